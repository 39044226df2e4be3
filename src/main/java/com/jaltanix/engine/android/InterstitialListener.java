package com.jaltanix.engine.android;

import com.google.android.gms.ads.a_2;
import com.jaltanix.AppleHunt.GameState;

final class InterstitialListener extends a_2 {
	
	final GameActivity gameActivity;
	
	InterstitialListener(GameActivity activity) {
		this.gameActivity = activity;
	}
	
	/**
	 * COMPLETES A DEFERRED SETSCREEN: CURRENTSCREEN BECOMES THE SCREEN, UPDATED WITH 0.
	 */
	@Override
	public final void a() {
		gameActivity.screen = GameState.currentScreen;
		gameActivity.screen.update(0);
	}
	/**
	 * RESTORING INTERSTITIALLOADED REOPENS THE INTERSTITIAL PATH IN SETSCREEN.
	 */
	@Override
	public final void b() {
		GameState.interstitialLoaded = true;
		
	}
}
