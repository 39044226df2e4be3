/*
 * Serves as the game's activity. It publishes itself and the application context through
 * GameState's static fields, then hands back LoadingScreen as the first screen. It routes the back
 * key to BackKeyHandler and passes on only some activity results.
 */
package com.jaltanix.AppleHunt;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import com.jaltanix.engine.Screen;
import com.jaltanix.engine.android.GameActivity;

public class Apple extends GameActivity {

	
	@Override
	public final Screen createInitialScreen() {
		// These are assigned before LoadingScreen is built, so code that runs during its
		// construction can already read them.
		GameState.context = getApplicationContext();
		GameState.activity = this;

		return new LoadingScreen(this);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results of request 9998 are passed on
		if (requestCode == 9998) { 
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
		
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the superclass never sees it and its default
		// back handling does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			BackKeyHandler.onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		LevelManager.getInstance().getLevelCount();
	}
}
