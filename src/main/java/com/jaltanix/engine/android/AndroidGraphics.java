package com.jaltanix.engine.android;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Environment;

import com.jaltanix.engine.ColorFormat;
import com.jaltanix.engine.Graphics;
import com.jaltanix.engine.Image;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * DRAWS INTO A CANVAS OVER THE FRAMEBUFFER BITMAP; GAMEVIEW COPIES THAT BITMAP TO THE SCREEN.
 */
public final class AndroidGraphics implements Graphics {
	
	AssetManager assets;
	Bitmap bitmap;
	Canvas canvas;
	Paint paint;
	
	// SOURCE AND DESTINATION RECTANGLES FOR REGION DRAWING
	Rect srcRect = new Rect();
	/**
	 * SRCRECT, DSTRECT AND PAINT ARE SHARED AND REWRITTEN PER CALL, SO DRAW CALLS MUST COME FROM
	 * ONE THREAD.
	 */
	Rect dstRect = new Rect();
	
	Paint basePaint;
	Paint skyPaint;
	Paint grassPaint;
	Paint dirtPaint;
	
	
	public AndroidGraphics(AssetManager assets, Bitmap frameBuffer) {
		// INITIALISE OUR VARIABLES
		this.assets = assets;
		this.bitmap = frameBuffer;
		this.canvas = new Canvas(frameBuffer);
		this.paint = new Paint();
		
		// INITIALISE THE PAINT OBJECTS
		this.basePaint = new Paint();
		this.skyPaint = new Paint();
		// VERTICAL GRADIENTS IN CANVAS COORDINATES; REPEAT TILES THEM EVERY 380, 20 AND 80 PIXELS
		// DOWN THE FRAME.
		this.skyPaint.setShader(new LinearGradient(0, 0, 0, 380, Color.rgb(23, 163, 255), Color.WHITE,  Shader.TileMode.REPEAT));
		this.grassPaint = new Paint();
		this.grassPaint.setShader(new LinearGradient(0, 0, 0, 20, Color.rgb(62, 219, 0), Color.rgb(97, 188, 17),  Shader.TileMode.REPEAT));
		this.dirtPaint = new Paint();
		this.dirtPaint.setShader(new LinearGradient(0, 0, 0, 80, Color.rgb(255, 170, 69), Color.rgb(255, 237, 216),  Shader.TileMode.REPEAT));
	}

	@Override
	public final Uri saveScreenshot() {
		File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
	    FileOutputStream fOut = null;
	    // THE SAME FILE IS OVERWRITTEN ON EVERY SHARE.
	    final File f = new File(file, "MangoHunt.jpg");
	    try {
	    	fOut = new FileOutputStream(f);
	    } catch(FileNotFoundException e) {
	    	// NO PICTURES FOLDER TO WRITE TO: THERE IS NO SCREENSHOT TO ATTACH.
	    	e.printStackTrace();
	    	return null;
	    }
	    BufferedOutputStream bos = new BufferedOutputStream(fOut);
	    // JPEG AT QUALITY 80 OF THE CURRENT FRAMEBUFFER, SO THE SHOT IS AT VIRTUAL RESOLUTION, NOT
	    // DISPLAY SIZE.
	    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
	    try {
	    	bos.flush();
	    	bos.close();
	    	fOut.flush();
	    	fOut.close();
	    }
	    catch(IOException e) {
	    	e.printStackTrace();
	    	// THE FILE IS RELEASED EVEN WHEN WRITING IT FAILED.
	    	try {
	    		fOut.close();
	    	} catch(IOException e2) {e2.printStackTrace();}
	    }
	    // A FILE URI IN PUBLIC PICTURES, USED AS THE SHARE INTENT'S STREAM EXTRA.
	    return Uri.parse("file://" + f.getAbsolutePath());
	}

	
	@Override
	public final Image loadImage(String filename, ColorFormat format) {
		// DEFINE CONFIG
		Bitmap.Config config = null;
		if(format == ColorFormat.RGB565) {
			// EACH PIXEL IS STORED ON 2 BYTES AND ONLY THE RGB CHANNELS ARE USED
			 config = Bitmap.Config.RGB_565;
		}
		else if(format == ColorFormat.ARGB4444) {
			// EACH PIXEL IS STORED ON 2 BYTES
			 config = Bitmap.Config.ARGB_4444;
		}
		else {
			// EACH PIXEL IS STORED ON 4 BYTES
			 config = Bitmap.Config.ARGB_8888;
		}
		
		// MAKE OPTIONS
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = config;
		
		// FINALLY LOAD THE FILE AS INPUT STREAM TYPE
		InputStream in = null;
		Bitmap bitmap = null;
		
		try {
			// OPEN THE ASSET USING AN INPUT STREAM
			in = assets.open(filename);
			
			// DECODE THE INPUT STREAM
			bitmap = BitmapFactory.decodeStream(in, null, options);
			
			// DECODESTREAM RETURNS NULL FOR DATA IT CANNOT DECODE; THAT IS REPORTED LIKE AN IO
			// ERROR.
			if(bitmap == null) {
				throw new RuntimeException("Couldn't load bitmap from asset '" + filename + "'");
			}
			
			// DETERMINE THE FORMAT OF THE BITMAP ONCE LOADED
			if(bitmap.getConfig() == Bitmap.Config.RGB_565) {
				// EACH PIXEL IS STORED ON 2 BYTES AND ONLY THE RGB CHANNELS ARE USED
				 format = ColorFormat.RGB565;
			}
			else if(bitmap.getConfig() == Bitmap.Config.ARGB_4444) {
				// EACH PIXEL IS STORED ON 2 BYTES
				 format = ColorFormat.ARGB4444;
			}
			else {
				// EACH PIXEL IS STORED ON 4 BYTES
				 format = ColorFormat.ARGB8888;
			}
			
		} catch(IOException e) {
			throw new RuntimeException("Couldn't load bitmap from asset '" + filename + "'");
		} finally {
			// CLOSE THE STREAM OF INPUT
			if(in != null) {
				try {
					in.close();
				} catch(IOException e) {
					// SILENTLY SQUASH THE EXCEPTION AND CONTINUE
				}
			}
		}
		// FORMAT NOW REFLECTS THE DECODED BITMAP'S ACTUAL CONFIG, NOT THE ONE PASSED IN.
		return new AndroidSurface(bitmap, format);
	}

		
	
	
	@Override
	public final void drawDot(int x, int y) {
		paint.setColor(Color.GRAY);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(x, y, 2, paint);
	}

	@Override
	public final void fillSquare(int x, int y, int color) {
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		// AN 8X8 SQUARE: THE RECT RUNS FROM X TO X+7, E.G. 0 TO 7.
		canvas.drawRect(x, y, x + 8 - 1, y + 8 - 1, paint);
	}
	
	@Override
	public final void drawLine(int x1, int y1, int x2, int y2, int color) {
		paint.setColor(color);
		// STROKE WIDTH STAYS 10 ON THE SHARED PAINT AFTER THIS CALL.
		paint.setStrokeWidth(10);
		canvas.drawLine(x1, y1, x2, y2, paint);
	}
	
	@Override
	public final void drawImage(Image image, int x, int y) {
		// LOAD THE COPIES OF THE GIVEN BITMAP ONTO THE APP'S CANVAS
		canvas.drawBitmap(((AndroidSurface) image).bitmap, x, y, null);
	}
	
	@Override
	public final void drawImageAlpha(Image image, int x, int y, int value) {
		// LOAD THE COPIES OF THE GIVEN BITMAP ONTO THE APP'S CANVAS ALONG WITH PAINT OBJECT APPLIED AS A PARAMETER
		Paint p = new Paint();
		p.setColor(Color.WHITE);
		// ALPHA ABOVE 255 IS CLAMPED, E.G. 300 DRAWS AS 255.
		p.setAlpha(value > 255 ? 255 : value);
		canvas.drawBitmap(((AndroidSurface) image).bitmap, x, y, p);
	}
	
	@Override
	public final void drawImageRegion(Image image, int x, int y, int srcX, int imageWidth, int imageHeight) {
		// DETERMINE PART OF THE IMAGE TO DRAW
		srcRect.left = srcX;
		srcRect.top = 0;
		// SRCX 64, WIDTH 32 GIVES LEFT 64, RIGHT 95; THE DESTINATION USES THE SAME SIZE, SO
		// NOTHING IS SCALED.
		srcRect.right = srcX + imageWidth - 1;
		srcRect.bottom = imageHeight - 1;
		
		// DETERMINE THE PART OF CANVAS TO DRAW ONTO
		dstRect.left = x;
		dstRect.top = y;
		dstRect.right = x + imageWidth - 1;
		dstRect.bottom = y + imageHeight - 1;
		
		// MAKE A DRAW CALL
		canvas.drawBitmap(((AndroidSurface) image).bitmap, srcRect, dstRect, null);
	}
	
	@Override
	public final void drawImageRegionAlpha(Image image, int x, int y, int srcX, int imageWidth, int alphaValue) {
		// DETERMINE PART OF THE IMAGE TO DRAW
		srcRect.left = srcX;
		srcRect.top = 0;
		srcRect.right = srcX + imageWidth - 1;
		// ONLY SOURCE ROWS 0 TO 35 ARE USED, WHATEVER THE IMAGE HEIGHT.
		srcRect.bottom = 35;
		
		// DETERMINE THE PART OF CANVAS TO DRAW ONTO
		dstRect.left = x;
		dstRect.top = y;
		dstRect.right = x + imageWidth - 1;
		// Y + 35 MATCHES THE SOURCE STRIP, SO THERE IS NO VERTICAL SCALING.
		dstRect.bottom = y + 36 - 1;
		
		// MAKE A DRAW CALL
		Paint p = new Paint();
		p.setColor(Color.WHITE);
		p.setAlpha(alphaValue > 255 ? 255 : alphaValue);
		canvas.drawBitmap(((AndroidSurface) image).bitmap, srcRect, dstRect, p);
	}
	
	@Override
	public final void drawProgressArc(int x, int y, int sweepAngle) {
		RectF oval = new RectF();
        // 60X60 BOUNDS CENTRED ON (X, Y), GIVING A RADIUS OF 30.
        oval.set(x-30, y-30, x+30, y+30);

        Paint noise = new Paint();
        noise.setColor(Color.argb(122, 255, 255, 255));
        noise.setStrokeWidth(10f);
        noise.setAntiAlias(false);
        noise.setStrokeCap(Paint.Cap.SQUARE);
        noise.setStyle(Paint.Style.STROKE);

        // LIGHT PAINT
        Paint light = new Paint();
        light.set(noise);
        light.setColor(Color.argb(255, 50, 50, 255));
        light.setStrokeWidth(10);
        light.setMaskFilter(new BlurMaskFilter(5, BlurMaskFilter.Blur.SOLID));
       
        // THE ARC STARTS AT 3 O'CLOCK AND RUNS CLOCKWISE; SWEEPANGLE 90 LEAVES A 270 DEGREE ARC.
        // THE BLURRED BLUE PASS GOES FIRST SO THE TRANSLUCENT WHITE ONE SITS ON TOP.
        canvas.drawArc(oval, 0, 360-sweepAngle, false, light);
        canvas.drawArc(oval, 0, 360-sweepAngle, false, noise);
        
	}
	
	
	
	@Override
	public final void drawRotatedImage(Image image, int x, int y) {
		// GENERATE A ANGLE OF ROTATION
		float angle = (float) (Math.random() * 360);
		Matrix matrix = new Matrix();
        matrix.reset();
        // CENTRE THE IMAGE ON THE ORIGIN, ROTATE, THEN MOVE IT SO ITS CENTRE LANDS ON (X, Y); THE
        // ORDER MATTERS.
        matrix.postTranslate(-((AndroidSurface) image).bitmap.getWidth() / 2, -((AndroidSurface) image).bitmap.getHeight() / 2);
        // A NEW RANDOM ANGLE EACH CALL, SO THE SAME IMAGE TURNS DIFFERENTLY EVERY FRAME.
        matrix.postRotate(angle);
        matrix.postTranslate(x, y);
        canvas.drawBitmap(((AndroidSurface) image).bitmap, matrix, null);
	}

		
	
}
