package com.jaltanix.engine.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * RUNS THE GAME LOOP ON ITS OWN THREAD AND COPIES THE FRAMEBUFFER BITMAP TO THE SURFACE EACH
 * FRAME.
 */
public final class GameView extends SurfaceView implements Runnable {

	// UPDATE, RENDER AND PRESENT TRIGGER THREAD
	Thread thread = null;
	
	// HOLDS THE GAME TO RENDER
	GameActivity activity;
	
	// FLAG TO KEEP THREAD RUNNING
	volatile boolean running = false;
	
	// BITMAP TO DRAW ONTO YOUR OWN CANVAS
	Bitmap bitmap;
	
	// HOLDER HOLDS THE CANVAS OF SURFACEVIEW
	SurfaceHolder holder;
	
	public GameView(GameActivity activity, Bitmap bitmap) {
		super(activity);
		
		// SAVE THE REFERENCE TO THE CURRENT SCREEN (GAME ACTIVITY)
		this.activity = activity;
			
		// SAVE THE REFERENCE TO THE BITMAP TO DRAW ONTO OUR OWN CANVAS
		this.bitmap = bitmap;
		
		// INIT THE SURFACE HOLDER TO HELP IN ACCESSING THE ANDROID'S SURFACEVIEW HOLDER
		holder = getHolder();
		
		// MAKE LONG CLICK SUPPORT
		setLongClickable(true);
	}
	
	/**
	 * EACH CALL STARTS A FRESH THREAD; PAIR IT WITH STOP() SO TWO LOOPS NEVER SHARE THE BITMAP.
	 */
	public final void start() {
		// SET THE RUNNING FLAG
		running = true;
		
		// NEW THREAD FOR THIS VIEW
		thread = new Thread(this);
		
		// START THE THREAD
		thread.start();
	}
	
	/**
	 * BLOCKS UNTIL THE LOOP THREAD ENDS, RETRYING JOIN ON INTERRUPT; MUST FOLLOW START(), SINCE
	 * THREAD IS NULL BEFORE THAT.
	 */
	public final void stop() {
		// CLEAR THE RUNNING FLAG
		running = false;
		
		// LOOP UNTIL THE THREAD HAS ENDED
		while(true) {
			try {
				thread.join();
				break;
			} catch(InterruptedException e) {
				// LOOP AGAIN
			}
		}
		
	}

	@Override
	public final void run() {
		// HOLDS THE CLIPPING RECT
		Rect dstRect = new Rect();
		
		// INITIAL TIME
		long startTime = System.nanoTime();
		
		// MAIN LOOP
		while(running) {
			// WHILE THE SURFACE IS INVALID THIS SPINS WITHOUT RESETTING STARTTIME, SO THE NEXT
			// DELTA INCLUDES THE WAIT.
			if(!holder.getSurface().isValid()) {
				continue;
			}
			
			// TIME SINCE LAST FRAME
			float deltaTime = (System.nanoTime() - startTime)/ 100000000.0f;
			
			// IF THE LAST FRAME WAS SHORT THEN SLEEP
			if(deltaTime < 15) {
				// NANOSECONDS / 1E8 GIVES 100 MS UNITS: A 16 MS FRAME IS 0.16, SO THE SLEEP IS
				// (LONG) 14.84 = 14 MS.
				try {
					Thread.sleep( (long) (15-deltaTime));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			// NEW STARTING TIME
			startTime = System.nanoTime();
			
			// UPDATE THE SCREEN
			activity.getScreen().update(deltaTime);
			
			// RENDER THE SCREEN
			activity.getScreen().render(deltaTime);
			
			// ONCE THE RENDER HAS BEEN COMPLETED WE NEED TO PUT THE CONTENTS OF OUR CREATED CANVAS (i.e. Bitmap) INTO HOLDER'S CANVAS
			Canvas canvas = holder.lockCanvas();
			// THE CLIP BOUNDS COVER THE SURFACE, SO THE BITMAP IS STRETCHED TO FIT, E.G. 1280X800
			// TO 1920X1200.
			canvas.getClipBounds(dstRect);
			canvas.drawBitmap(bitmap, null, dstRect, null);
			holder.unlockCanvasAndPost(canvas);
		}
		
	}


}
