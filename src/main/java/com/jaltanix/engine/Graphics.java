/*
 * DRAWING CALLS A SCREEN MAKES, PLUS IMAGE LOADING AND SCREENSHOT SAVING. IN ANDROIDGRAPHICS EACH
 * CALL PAINTS INTO THE OFF-SCREEN FRAME BUFFER, AND GAMEVIEW THEN COPIES THAT BUFFER TO THE
 * DISPLAY.
 */
package com.jaltanix.engine;

import android.net.Uri;

public interface Graphics {
	
	public abstract Image loadImage(String filename, ColorFormat format);

	public abstract void drawDot(int x, int y);
	
	public abstract void fillSquare(int x, int y, int color);

	public abstract void drawLine(int x, int y, int x2, int y2, int color);

	public abstract void drawImage(Image image, int x, int y);
	
	public abstract void drawImageAlpha(Image image, int x, int y, int value);
	
	public abstract void drawImageRegion(Image image, int x, int y, int srcX, int imageWidth, int imageHeight);
	
	public abstract void drawImageRegionAlpha(Image image, int x, int y, int srcX, int imageWidth, int alphaValue);

	public abstract void drawProgressArc(int x, int y, int sweepAngle);
	
	public abstract void drawRotatedImage(Image image, int x, int y);
	
	/**
	 * ANDROIDGRAPHICS RETURNS A FILE URI FOR SHARING, OR NULL WHEN THE FILE COULD NOT BE OPENED.
	 */
	public abstract Uri saveScreenshot();
	
}
