/*
 * HANDLES THE "NO, THANKS" BUTTON OF HELPDIALOG. IT SETS DONTSHOWGPLUSRATINGAGAIN, CALLS
 * SAVESETTINGS AND THEN DISMISSES THE DIALOG IT WAS GIVEN.
 */
package com.jaltanix.AppleHunt.net;

import android.app.Dialog;
import android.view.View;

import com.jaltanix.AppleHunt.GameState;

final class ConfirmListener implements View.OnClickListener {
	
	final HelpDialog owner;

	ConfirmListener(HelpDialog owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	private final Dialog dialog;
	
	@Override
	public final void onClick(View v) {
		GameState.dontShowGPlusRatingAgain = true;
		GameState.saveSettings();
		this.dialog.dismiss();
		
	}

}
