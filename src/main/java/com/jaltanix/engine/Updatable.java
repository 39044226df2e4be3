/*
 * A LOADED SOUND. ANDROIDSOUNDLOADER.LOADSOUND RETURNS ONE, AND PLAY PLAYS IT.
 */
package com.jaltanix.engine;

public interface Updatable {
	
	void play();

}
