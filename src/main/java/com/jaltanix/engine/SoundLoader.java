/*
 * MAPS A SOUND FILE NAME TO AN UPDATABLE WHOSE PLAY() SOUNDS IT.
 */
package com.jaltanix.engine;

public interface SoundLoader {

	public abstract Updatable loadSound(String filename);

}
