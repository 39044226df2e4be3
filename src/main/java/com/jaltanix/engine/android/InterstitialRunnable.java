package com.jaltanix.engine.android;

import com.jaltanix.AppleHunt.GameState;

final class InterstitialRunnable implements Runnable {
	
	final GameActivity gameActivity;
	
	InterstitialRunnable(GameActivity activity) {
		this.gameActivity = activity;
	}
	
	@Override
	public final void run() {
		gameActivity.interstitial.a();
		// CLEARING MUSICENABLED STOPS SETSCREEN RUNNING THIS AGAIN UNTIL RESTORED.
		GameState.musicEnabled = false;
	}

}
