/*
 * An animated 50×50 sprite that draws one frame from a horizontal strip in its image. Type 0
 * selects yellowBird, type 1 selects redBird, and any other type keeps yellowBird.
 */
package com.jaltanix.AppleHunt;

import com.jaltanix.engine.Graphics;

public class Bird extends Sprite {
	public int variant = 0;
	
	private int animFrame = 0;

		
	// Define constructor (initializes super, a Sprite)
	public Bird() {
		super(0, 0, 50, 50, Images.yellowBird);
		animated = true;
	}
	
	public Bird(int x_pos, int y_pos, int type) {
		super(x_pos, y_pos, 50, 50, Images.yellowBird);
		animated = true;
		variant = type;
		
		// Gives each bird a start frame of 0, 1 or 2, while draw cycles through 0 to 3.
		animFrame = (int) (Math.random() * 3);
		switch (type) {
		case 0:
			image = Images.yellowBird;
			break;
		case 1:
			image = Images.redBird;
			break;
		default:
			break;
		}	
	}
	
	@Override
	public final Sprite copy() {
		// Passing variant lets the copy keep the same image.
		return new Bird(startX, startY, variant);
	}
	
	@Override
	public final void setPosition(int x, int y) {
		// This always resets the image to yellowBird, whatever the variant.
		init(x, y, 50, 50, Images.yellowBird);
	}
	
	@Override
	public final void draw(Graphics g) {
		if (!finished) {
			
			// Occasionally step to the next animation frame
			double r = Math.random() * 2;
			// r lies in [0, 2), so each draw call moves to the next frame with a chance of about
			// one in ten.
			if (r >= 1.8) {
				animFrame++;
				if (animFrame > 3) animFrame = 0;
			}
			// The source x offset is width times animFrame, so frame 2 reads strip columns 100 to
			// 149.
			g.drawImageRegion(image, posX - width/2, posY, width*animFrame, width, height);
		}
	}

}
