/*
 * Handles the server reply to a level import. A first line of "1" means the second line is the
 * level data: it is stored in LevelManager.levelData, and the cached entries for key "0" are
 * dropped so that key is parsed again from the new data. A GameScreen is then started with -1. Any
 * other first line shows an error message instead.
 */
package com.jaltanix.AppleHunt;

import com.jaltanix.AppleHunt.net.Callback;

import java.io.BufferedReader;
import java.io.StringReader;

final class LevelFetchCallback implements Callback {
	final GameScreen2 screen;

    LevelFetchCallback(GameScreen2 gameScreen) {
        screen = gameScreen;
    }

    @Override
	public final void onResult(Object result) {
    	String input = (String)result;
        BufferedReader br = new BufferedReader(new StringReader(input));
        // Any exception, such as a null reply or a missing line, is swallowed without a message,
        // and the finally block still hides the progress dialog.
        try	{
        	String firstLine;
        	firstLine = br.readLine().trim();
        	if(firstLine.equals("1"))
        	{
        		LevelManager.levelData = br.readLine();        		
        		// The fetched level replaces the one cached under "0".
        		LevelManager.getInstance().levelObjects.remove("0");
        		LevelManager.getInstance().levelTrees.remove("0");
        		if(screen.progressDialog != null)
        		{
        			screen.progressDialog.hide();
        		} 
        		screen.host.setScreen( new GameScreen( screen.host, -1 ) );
        	}        	
        	else
        	{
        		GameScreen2.showMessage("Unable to load custom level.");
        	}
        }        
        catch (Exception e) {        
        }
        finally{        	
        	if(screen.progressDialog != null)
    		{
    			screen.progressDialog.hide();
    		}
        }
    }
}
