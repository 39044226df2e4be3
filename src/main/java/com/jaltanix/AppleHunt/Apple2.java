package com.jaltanix.AppleHunt;

/**
 * Animated sprite drawn with the nest image.
 */
public class Apple2 extends Sprite {
	/**
	 * Creates the sprite at the origin; it is animated
	 */
	public Apple2() {
		// No-argument form placed at the origin, as Class.newInstance requires. Uses a 64x43 frame
		// from the nest image.
		super(0, 0, 64, 43, Images.nest);
		this.animated = true;
	}
	
	public Apple2(int x, int y) {
		super(x, y, 64, 43, Images.nest);
		this.animated = true;
	}

	@Override
	public final Sprite copy() {
		// Copies restart at the start position, not the current one.
		return new Apple2(this.startX, this.startY);		
	}

	@Override
	public final void setPosition(int x, int y) {
		// Moving re-inits the whole sprite.
		init(x, y, 64, 43, Images.nest);
		
	}
}
