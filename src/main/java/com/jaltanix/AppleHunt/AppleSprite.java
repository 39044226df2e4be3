/*
 * A 46×46 apple sprite drawn with Images.apple and flagged persistent. Both copy and setPosition
 * rebuild it at a start point.
 */
package com.jaltanix.AppleHunt;

public class AppleSprite extends Sprite {

	public AppleSprite(int x_pos, int y_pos) {
		super(x_pos, y_pos, 46, 46, Images.apple);
		persistent = true;
	}
	
	/**
	 * Size stays 0 and the image stays null until setPosition calls init.
	 */
	public AppleSprite() {
		super(0, 0, 0, 0, null);
	}

	@Override
	public final Sprite copy() {
		return new AppleSprite(startX, startY);
	}
	
	@Override
	public final void setPosition(int x, int y) {
		init(x, y, 46, 46, Images.apple);
		// init does not touch persistent, so it has to be set again here.
		persistent = true;
	}

}
