/*
 * Runnable that GameScreen2 posts with runOnUiThread to build and show the import dialog. The
 * dialog stacks a prompt TextView above an EditText in a vertical LinearLayout and has one OK
 * button, handled by LevelInputClickListener. The dialog is cancelable, and cancelling it sends
 * nothing.
 */
package com.jaltanix.AppleHunt;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class LevelInputDialog implements Runnable {
	final GameScreen2 screen;

    LevelInputDialog(GameScreen2 gameScreen) {
        screen = gameScreen;
    }

    @Override
    public final void run() {
    	AlertDialog.Builder builder;
    	TextView textView ; EditText editBox; 
    	 builder = new AlertDialog.Builder(GameState.activity);
		  
		  textView=new TextView(GameState.context); 
		  textView.setText( "Enter the 5 digit level string that you have generated from URL http://www.server.example/lb/" ); 
		  editBox=new EditText (GameState.context); 
		  RelativeLayout.LayoutParams
		    relativeParams=new RelativeLayout.LayoutParams(
		      RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT); 
		  LinearLayout internalLayout=new LinearLayout(GameState.activity); 
		  //Tell it to set layout as vertical (column)
		  internalLayout.setOrientation(LinearLayout.VERTICAL);
		  internalLayout.setLayoutParams(relativeParams); 
		  internalLayout.addView(textView); 
		  internalLayout.addView(editBox); 

		  builder.setView(internalLayout);
		  builder.setCancelable(true);
		  builder.setTitle( "Enter level string" );
		 
		  // The listener is given this instance so it can reach screen, and the same EditText so
		  // it can read the typed text once OK is tapped.
		  builder.setPositiveButton("OK", new LevelInputClickListener(this,editBox)); 
		 
		  builder.create().show();    		
    }
}
