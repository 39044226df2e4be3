/*
 * THE LIST IS RAW, SO CALLERS CAST EACH ELEMENT TO TOUCHEVENT.
 */
package com.jaltanix.engine;

import java.util.List;

/**
 * HANDS OUT THE TOUCH EVENTS RECEIVED SINCE THE LAST CALL.
 */
public interface Scene {

	public abstract List getTouchEvents();

}
