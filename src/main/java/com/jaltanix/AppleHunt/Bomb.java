package com.jaltanix.AppleHunt;

/**
 * Bombs use the base flight and hit-test rules without changes.
 */
public class Bomb extends Sprite {
	private int tag = 0;

	// Define constructor (initializes super, a Sprite)
	public Bomb() {
		super(0, 0, 50, 50, Images.bomb);		// super calls parent constructor(must be 1st statement in code)
		animated = true;
	}
	
	public Bomb(int x_pos, int y_pos) {
		super(x_pos, y_pos, 50, 50, Images.bomb);
		animated = true;
	}
	
	@Override
	public final Sprite copy() {
		return new Bomb(startX, startY);
	}
	
	@Override
	public final void setPosition(int x, int y) {
		// Repositioning restores the size and image and clears touched and finished.
		init(x, y, 50, 50, Images.bomb);
	}
}
