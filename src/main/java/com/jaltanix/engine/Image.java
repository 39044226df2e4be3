/*
 * PIXEL SIZE OF AN IMAGE RETURNED BY GRAPHICS.LOADIMAGE.
 */
package com.jaltanix.engine;

public interface Image {
	
	int getWidth();
	
	int getHeight();

}
