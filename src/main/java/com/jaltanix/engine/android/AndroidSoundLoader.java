package com.jaltanix.engine.android;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.jaltanix.engine.SoundLoader;
import com.jaltanix.engine.Updatable;

import java.io.IOException;

/**
 * ONE SOUNDPOOL ON THE MUSIC STREAM SERVES EVERY EFFECT; AT MOST 20 STREAMS PLAY AT ONCE, AND THE
 * VOLUME KEYS CONTROL THAT SAME STREAM.
 */
public final class AndroidSoundLoader implements SoundLoader {
	
	// INITIALISE AND HOLD THE SOUND POOL OBJECTS
	SoundPool soundPool;
	
	// HOLDS THE REFERENCE TO ASSETS FOLDER
	AssetManager assets;

	// INITIALISE ANYTHING USED BY SOUND
	public AndroidSoundLoader(Activity activity) {
		// SET THE VOLUME OF THE APP FOR MEDIA
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// GET THE FILE HANDLER OF ASSETS FOLDER
		assets = activity.getAssets();
		
		// SET THE SOUND POOL WITH SPECIFIC NO OF SOUNDS THAT WILL LOAD INTO IT AT ONCE
		soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);		
	}

	@Override
	public final Updatable loadSound(String filename) {
		try {
			// GET A FILE DESCRIPTOR FROM THE FILENAME PASSED
			AssetFileDescriptor assetDescriptor = assets.openFd(filename);
			
			// LOAD THE SOUND FILE INTO THE SPECIFIED SOUND POOL
			int soundId = soundPool.load(assetDescriptor, 0);
			assetDescriptor.close();
			
			// CONSTRUCT SOUND EFFECT AND RETURN 
			return new SoundEffect(soundPool, soundId);
		} catch (IOException e) {
			// A MISSING OR UNREADABLE ASSET BECOMES AN UNCHECKED ERROR NAMING THE FILE, SO CALLERS
			// NEED NO TRY BLOCK.
			throw new RuntimeException("Couldn't load sound '" + filename + "'");
		}		
	}

}
