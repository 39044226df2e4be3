/*
 * WIDTH AND HEIGHT ARE READ FROM THE BITMAP ON EACH CALL RATHER THAN STORED, SO THEY ALWAYS MATCH
 * IT.
 */
package com.jaltanix.engine.android;

import android.graphics.Bitmap;

import com.jaltanix.engine.ColorFormat;
import com.jaltanix.engine.Image;

/**
 * AN IMAGE OVER A DECODED BITMAP AND THE FORMAT IT WAS DECODED IN.
 */
public final class AndroidSurface implements Image {

	public final Bitmap bitmap;
	/**
	 * PACKAGE-PRIVATE, UNLIKE THE BITMAP, SO ONLY CODE IN THIS PACKAGE CAN READ IT.
	 */
	final ColorFormat format;

	public AndroidSurface(Bitmap bitmap, ColorFormat format) {
		this.bitmap = bitmap;
		this.format = format;
	}

	@Override
	public final int getWidth() {
		return bitmap.getWidth();
	}

	@Override
	public final int getHeight() {
		return bitmap.getHeight();
	}

}
