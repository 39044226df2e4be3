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
		// CLEARING INTERSTITIALLOADED STOPS SETSCREEN RUNNING THIS AGAIN UNTIL RESTORED.
		GameState.interstitialLoaded = false;
	}

}
