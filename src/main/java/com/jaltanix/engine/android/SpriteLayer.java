/*
 * TURNS MOTION EVENTS ON ONE VIEW INTO TOUCHEVENTS SCALED TO THE FRAME BUFFER. IT QUEUES THEM
 * UNTIL THE GAME DRAINS THEM. ONLY DOWN, UP, CANCEL AND MOVE ARE QUEUED.
 */
package com.jaltanix.engine.android;

import android.view.MotionEvent;
import android.view.View;

import com.jaltanix.engine.TouchEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * LISTENS FOR TOUCHES ON THE GAME VIEW AND KEEPS THEM IN FRAMEBUFFER POINTS. THE UI THREAD ADDS,
 * THE LOOP THREAD TAKES, SO BOTH LOCK THE LIST.
 */
final class SpriteLayer implements Layered, View.OnTouchListener {

	final float scaleX;
	final float scaleY;
	final List events = new ArrayList();

	SpriteLayer(View view, float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		// SETONTOUCHLISTENER REPLACES ANY EARLIER LISTENER, SO A SECOND LAYER ON THE SAME VIEW
		// TAKES OVER FROM THIS ONE.
		view.setOnTouchListener(this);
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		TouchEvent touch = new TouchEvent();
		switch(event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touch.kind = 0;
			break;
		case MotionEvent.ACTION_UP:
		// A CANCEL COUNTS AS AN UP, SO A GESTURE THE SYSTEM CUTS OFF STILL ENDS FOR THE SCREEN.
		case MotionEvent.ACTION_CANCEL:
			touch.kind = 1;
			break;
		case MotionEvent.ACTION_MOVE:
			touch.kind = 2;
			break;
		default:
			// OTHER ACTIONS ARE CONSUMED BUT QUEUE NOTHING.
			return true;
		}
		// DISPLAY PIXELS TIMES THE SCALE GIVE FRAMEBUFFER PIXELS, E.G. 235 * (1280 / 470) = 640.
		touch.x = (int) (event.getX() * scaleX);
		touch.y = (int) (event.getY() * scaleY);
		synchronized(events) {
			events.add(touch);
		}
		// RETURNING TRUE KEEPS THE MOVES AND THE UP OF A GESTURE COMING TO THIS LISTENER.
		return true;
	}

	/**
	 * THE EVENTS SINCE THE LAST CALL, OLDEST FIRST; EACH IS HANDED OUT ONCE.
	 */
	@Override
	public final List getTouchEvents() {
		synchronized(events) {
			// COPY AND CLEAR HAPPEN UNDER ONE LOCK, SO AN EVENT ADDED MEANWHILE IS NEITHER LOST
			// NOR RETURNED TWICE.
			List list = new ArrayList(events);
			events.clear();
			return list;
		}
	}

}
