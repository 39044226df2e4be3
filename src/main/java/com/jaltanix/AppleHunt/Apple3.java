/*
 * Builds a 40 by 50 animated sprite with the hourglass image; copy rebuilds it at Sprite's start
 * coordinates, and setPosition re-runs init at the new spot.
 */
package com.jaltanix.AppleHunt;

/**
 * The clock-freeze item, drawn with the hourglass image.
 */
public class Apple3 extends Sprite {

	public Apple3() {
		super(0, 0, 40, 50, Images.hourglass);
		this.animated = true;
	}

	public Apple3(int x, int y) {
		super(x, y, 40, 50, Images.hourglass);
		this.animated = true;
	}

	@Override
	public final Sprite copy() {
		return new Apple3(this.startX, this.startY);
	}

	@Override
	public final void setPosition(int x, int y) {
		init(x, y, 40, 50, Images.hourglass);
	}
}
