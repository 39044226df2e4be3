/*
 * WRAPS A SOUNDPOOL AND A SOUND ID THAT IT RETURNED; EACH PLAY STARTS A NEW PLAYBACK.
 */
package com.jaltanix.engine.android;

import android.media.SoundPool;

import com.jaltanix.engine.Updatable;

/**
 * ONE SOUND LOADED INTO THE SHARED SOUNDPOOL; PLAYING IT PLAYS ITS ID AT FULL VOLUME, ONCE.
 */
final class SoundEffect implements Updatable {

	final SoundPool soundPool;
	final int soundId;

	SoundEffect(SoundPool soundPool, int soundId) {
		this.soundPool = soundPool;
		this.soundId = soundId;
	}

	@Override
	public final void play() {
		// LEFT AND RIGHT VOLUME 1, PRIORITY 0, NO LOOP, NORMAL RATE 1.
		soundPool.play(soundId, 1, 1, 0, 0, 1);
	}

}
