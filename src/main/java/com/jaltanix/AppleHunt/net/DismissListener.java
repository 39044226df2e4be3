/*
 * CLOSES THE GIVEN DIALOG WHEN ITS BUTTON IS TAPPED. HELPDIALOG USES IT FOR "OK". UNLIKE
 * CONFIRMLISTENER, IT LEAVES THE SETTINGS UNCHANGED.
 */
package com.jaltanix.AppleHunt.net;

import android.app.Dialog;
import android.view.View;

final class DismissListener implements View.OnClickListener {
	
	private final Dialog dialog;
	final HelpDialog owner;

	DismissListener(HelpDialog owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
		
	}

}
