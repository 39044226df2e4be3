/*
 * Hands the back key to whatever screen the activity currently shows.
 */
package com.jaltanix.AppleHunt;

/**
 * The back key asks the current screen to confirm quitting.
 */
final class BackKeyHandler {

	static void onBackPressed() {
		GameState.activity.getScreen().confirmQuit();
	}

}
