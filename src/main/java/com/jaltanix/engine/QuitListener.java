/*
 * POSITIVE BUTTON OF THE QUIT DIALOG. IT SETS GAMEOVER, SO GAMEACTIVITY.FINISH SAVES THE SETTINGS
 * AND THEN ENDS THE PROCESS.
 */
package com.jaltanix.engine;

import android.content.DialogInterface;

import com.jaltanix.AppleHunt.GameState;

final class QuitListener implements android.content.DialogInterface.OnClickListener {
	
	final Screen owner;
	
	QuitListener(Screen screen) {
		this.owner = screen;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		GameState.gameOver = true;
		GameState.activity.finish();
	}

}
