/*
 * BUILDS AND SHOWS A G+1 PROMPT: A TEXT BLOCK ABOVE TWO BUTTONS, STACKED VERTICALLY. "OK" ONLY
 * CLOSES THE PROMPT THROUGH DISMISSLISTENER. "NO, THANKS" ALSO SETS AND SAVES THE DON'T-SHOW-AGAIN
 * FLAG THROUGH CONFIRMLISTENER. EVERY VIEW USES GAMESTATE.ACTIVITY AS ITS CONTEXT, SO THAT MUST BE
 * SET BEFORE SHOW IS CALLED.
 */
package com.jaltanix.AppleHunt.net;

import android.app.Dialog;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltanix.AppleHunt.GameState;

public final class HelpDialog {
	
	public final void show() {
		final Dialog dialog = new Dialog(GameState.activity);
		dialog.setTitle("G+1 Apple Hunt");
		
		LinearLayout linearLayout = new LinearLayout(GameState.activity);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		
		String str = "G+1 will get you 10 stones per game FREE. To get 10 stones per game click on the g+1 icon available on the top left corner. Thanks for your support!";
		TextView textView = new TextView(GameState.activity);
		textView.setText(str);
		// SETWIDTH TAKES RAW PIXELS, SO THE TEXT WRAPS AT 240 PX ON EVERY SCREEN DENSITY.
		textView.setWidth(240);
		textView.setPadding(4, 0, 4, 10);
		
		linearLayout.addView(textView);
		
		Button closeButton = new Button(GameState.activity);
		closeButton.setText("OK");
		closeButton.setOnClickListener(new DismissListener(this, dialog));
		linearLayout.addView(closeButton);
		
		Button noThanksButton = new Button(GameState.activity);
		noThanksButton.setText("No, thanks");
		noThanksButton.setOnClickListener(new ConfirmListener(this, dialog));
		linearLayout.addView(noThanksButton);
		
		dialog.setContentView(linearLayout);
		dialog.show();

	}

}
