package com.jaltanix.AppleHunt;

import com.jaltanix.engine.Graphics;
import com.jaltanix.engine.Image;

// Class defines properties and behavior of a Sprite object for use in game
public abstract class Sprite {
	// Define properties and methods for Sprite class

	Image image;
	public int posX;
	public int posY;
	public int startX;
	public int startY;
	protected int width;
	protected int height;
	public boolean touched = false;
	public boolean finished = false;
	public boolean persistent = false;
	public boolean animated = false;
	public boolean spinning = false;
	
	double launchSpeed = 25;			// Constant launch speed
	double launchAngle = (Math.PI / 6);	// 30 degrees in radians
	double gravity = 9.81;			// Gravitational acceleration
	double elapsed = 0;				// The total time elapsed since launch
	
	// Define initialization method
	protected Sprite(int x, int y, int w, int h, Image i) {
		posX = x;
		posY = y;
		startX = x;
		startY = y;
		width = w;
		height = h;
		image = i;
		touched = false;
		finished = false;
	}
	
	public abstract Sprite copy();

	@Override
	public Object clone() {
		// copy() rebuilds from the start position, so the current position, touched flag and
		// elapsed time are not carried over.
		return copy();
	}

	/**
	 * Only touched sprites move. A later containsPoint() miss clears touched and stops the motion.
	 */
	public void advance(double dt) {
		if (touched && !finished) {
			elapsed += dt;

			// y grows downward, so the sprite rises and then falls. At elapsed 1: x drops by
			// 25·cos30° ≈ 21.7 and y by 12.5 − 4.9 ≈ 7.6, both truncated. The apex is at about
			// 25·0.5/9.81 ≈ 1.27.
			posX = (int) (startX - launchSpeed * elapsed * Math.cos(launchAngle)); 
			posY = (int) (startY - (launchSpeed * elapsed * Math.sin(launchAngle) - (gravity / 2) * elapsed * elapsed));
		
			// Check if sprite is off-screen or on ground
			if (posX < 0 || posY > 800) finished = true;   
		}
		
		
	}
	
	public abstract void setPosition(int x, int y);
	
	protected final void init(int x, int y, int w, int h, Image i) {
		posX = x;
		posY = y;
		startX = x;
		startY = y;
		width = w;
		height = h;
		image = i;
		touched = false;
		finished = false; 
	}
	
	public void draw(Graphics g) {
		if (!finished) {
			// Draw image
			g.drawImage(image, posX - width/2, posY);

		}
	}	// End method draw()
		
	public boolean containsPoint(int x, int y) {
		// Touchable area spans the width around posX and the height below posY
		boolean contains_point = (((posX - width/2) < x) && (posX + width/2) > x && posY < y && (posY + height) > y);
		touched = contains_point;
		return contains_point;
	}
	
	

}
