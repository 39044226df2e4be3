package com.jaltanix.AppleHunt;

import com.jaltanix.engine.Graphics;

public class Arrow extends Sprite {
	int variant = 0;		// Selects the arrow image
	float spin = 0;			// Grows by spinRate on each advance; the arrow is finished at 360
	int spinRate = 0;		// Initialized to a random number between 1 and 5

	
	// Define constructor (initializes super, a Sprite)
	public Arrow() {
		super(0, 0, 50, 51, Images.goldenAppleSmall);		// super calls parent constructor(must be 1st statement in code)
		spinning = true;
	}
	
	public Arrow(int x_pos, int y_pos, int color) {
		super(x_pos, y_pos, 50, 51, Images.goldenAppleSmall);
		variant = color;
		// Colors other than 1 and 2 keep goldenAppleSmall.
		switch( color) {
		case 1:
			image = Images.goldenAppleSmall;
			break;
		case 2:
			image = Images.goldenAppleLarge;
			break;
		default:
			break;
		}

		spin = 0;
		spinRate = (int) (1 + (Math.random()*5));
	}
	
	@Override
	public final Sprite copy() {
		return new Arrow(startX, startY, variant);
	}
	
	@Override
	public final void setPosition(int x, int y) {
		init(x, y, 50, 51, Images.goldenAppleSmall);
	}
	
	@Override
	public final boolean containsPoint(int x, int y) {
		// Touchable area is centred on the position
		boolean contains_point = (((posX - width/2) < x) && (posX + width/2) > x && (posY - height/2) < y && (posY + height/2) > y);
		touched = contains_point;
		return contains_point;
	}
	
	@Override
	public final void draw(Graphics g) {
		if (!finished) {
			// Draw indicator arc
			g.drawProgressArc(posX, posY, (int) spin);
		
			// Draw arrow image
			g.drawImage(image, posX - width/2, posY - height/2);

		}
	}
	
	@Override 
	public final void advance(double dt) {
		if (touched && !finished) {
			elapsed += dt;

			// The minus sign sends the arrow leftward, which is why only posX < 0 counts as
			// off-screen. The ground here is at 480, not the base class's 800.
			posX = (int) (startX - launchSpeed * elapsed * Math.cos(launchAngle)); 
			posY = (int) (startY - (launchSpeed * elapsed * Math.sin(launchAngle) - (gravity / 2) * elapsed * elapsed));
		
			// Check if arrow is off-screen or on ground
			if (posX < 0 || posY > 480) finished = true;   
		}
		
		// Spin grows whether or not the arrow was touched, so every arrow expires. At rate 5 that
		// takes 72 advances; at rate 1 it takes 360.
		spin = spin + spinRate; 
		if (spin >= 360) finished = true;
	}

}
