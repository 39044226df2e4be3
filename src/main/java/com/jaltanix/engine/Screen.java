/*
 * BASE FOR GAME SCREENS. GAMEVIEW CALLS UPDATE AND THEN RENDER ON EACH FRAME. PRESENT RUNS WHEN
 * SETSCREEN LEAVES THE SCREEN AND WHEN THE ACTIVITY PAUSES.
 */
package com.jaltanix.engine;

import android.app.AlertDialog;

import com.jaltanix.AppleHunt.GameState;

public abstract class Screen {
	
	public final GameHost host;
	
	public Screen(GameHost game) {
		this.host = game;
	}

	public abstract void update(float fElapsedTime);

	public abstract void render(float deltaTime);

	public abstract void present();
	
	/**
	 * THE "NO" BUTTON HAS NO LISTENER, SO IT ONLY CLOSES THE DIALOG.
	 */
	public void confirmQuit() {
		AlertDialog.Builder quitConfirm = new AlertDialog.Builder(GameState.activity)
	    .setIcon(android.R.drawable.ic_dialog_alert)
	    .setTitle("Quit")
	    .setMessage("Do you really want to quit?")
	    .setPositiveButton("Yes", new QuitListener(this))
	    .setNegativeButton("No", null);
		quitConfirm.show();
	}

	
}
