/*
 * OK-button handler of the import dialog. It sends the typed text as the levelid parameter to the
 * level server through ScorePostTask, and a LevelFetchCallback receives the reply. It then closes
 * the input dialog and shows an indeterminate progress dialog, which it stores on the screen so
 * the callback can hide it.
 */
package com.jaltanix.AppleHunt;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.jaltanix.AppleHunt.net.ScorePostTask;

import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

final class LevelInputClickListener implements android.content.DialogInterface.OnClickListener {
	final LevelInputDialog inputDialog;
	private final EditText input;

    LevelInputClickListener(LevelInputDialog inputDialog, EditText editText) {
        this.inputDialog = inputDialog;
        input = editText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    	String levelname = input.getText().toString() ;
    	GameScreen2 screen = this.inputDialog.screen;
    	
    	// The typed text is sent unchanged, empty or not; the server's reply decides whether a
    	// level is found.
    	List params = new ArrayList(1);
        params.add(new BasicNameValuePair("levelid", levelname));
        screen.httpTask = new ScorePostTask(new LevelFetchCallback(screen));
        screen.httpTask.setParams(params);
        screen.httpTask.execute("http://" + GameState.levelServerHost + "/levels/getlevelbyid.php");
        dialog.cancel();
        screen.progressDialog = ProgressDialog.show(GameState.activity, "Please wait...", "Fetching custom level from server ...", true);
    }
}
