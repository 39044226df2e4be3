/*
 * Level-select screen that shows twenty level cells per page in a 5-by-4 grid and turns the first
 * pending touch of each update into an action. In the normal mode, tapping an unlocked cell starts
 * that level. The bottom buttons toggle sound, move between pages, start a generated level beyond
 * the levels.dat count, or open the import dialog on the UI thread. The import flow passes through
 * LevelInputDialog, LevelInputClickListener and LevelFetchCallback, which share this screen's
 * httpTask and progressDialog fields. On a first run the screen opens in the how-to-play mode and
 * stays there until that overlay's back button is tapped.
 */
package com.jaltanix.AppleHunt;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.util.Log;

import com.jaltanix.AppleHunt.net.ScorePostTask;
import com.jaltanix.engine.GameHost;
import com.jaltanix.engine.Graphics;
import com.jaltanix.engine.Screen;
import com.jaltanix.engine.TouchEvent;
import com.jaltanix.engine.android.GameActivity;

import java.util.List;

public final class GameScreen2 extends Screen {

    /**
     * Sentinel mode value for the how-to-play overlay; any mode of 0 shows the level grid instead.
     */
    private static int howToPlayMode = -99;

    private LevelManager levels;

    /**
     * Holds either 0 or howToPlayMode; update and render both branch on it, so a third value would
     * draw the grid but ignore every tap.
     */
    private int mode;

    protected int delayMs = 1000;

    protected boolean active = true;

    private int levelCount;

    /**
     * Grid origin and cell size in screen pixels; update maps taps with the same values render
     * draws with, so changing one side alone would make taps hit the wrong cell.
     */
    private int gridX, gridY, cellWidth, cellHeight;

    private int columns;

    /**
     * The one-based page of twenty levels, which the back and next buttons keep within
     * 1..pageCount.
     */
    private int page, pageCount;

    boolean busy = false;
    
    /**
     * Assigned by LevelInputClickListener when a level import request is started.
     */
    ScorePostTask httpTask = null;
    
    /**
     * Shown by LevelInputClickListener and hidden by LevelFetchCallback once the server reply
     * arrives.
     */
    ProgressDialog progressDialog;

    public GameScreen2(GameHost host) {
        super(host);
        mode = GameState.firstTimeLoading ? howToPlayMode : 0;
        levels = LevelManager.getInstance();
        levelCount = levels.getLevelCount();
        gridX = 200;
        gridY = 100;
        cellWidth = 200;
        cellHeight = 120;
        columns = 5;
        page = 1;
        // Ceiling of levelCount / 20, computed in integers; for example 45 levels give 2 + 1 = 3
        // pages, while 40 give exactly 2.
        pageCount = levelCount / 20 + (levelCount % 20 > 0 ? 1 : 0);
    }

    /**
     * Builds an Android dialog on GameState.activity, so GameState.activity must be set and the
     * call must come from the UI thread; LevelFetchCallback uses it for failed imports.
     */
    static void showMessage( String message ) {
        AlertDialog.Builder builder = new AlertDialog.Builder(GameState.activity);
        builder.setMessage(message);
        builder.setNeutralButton("OK", null);
        builder.create().show();
    }

    /**
     * Uses strict bounds on both sides, so for x 80 and w 71 only ev.x from 81 to 149 counts as a
     * hit, and likewise for y.
     */
    static boolean isTouching(TouchEvent ev, int x, int y, int w,int h) {
        return (ev.x > x && ev.x < x + w - 1 && ev.y > y && ev.y < y + h - 1);
    }

	@Override
	public final void update(float deltaTime) {
		try{
			// Only the first event in the list is examined on each update, and only events of kind
			// 0 lead to any action.
			List touchEvents = host.getInput().getTouchEvents();
			if (touchEvents.size() > 0) {
				TouchEvent event = (TouchEvent)touchEvents.get(0);
				if (event.kind == 0) {
					if (mode == 0) {
                        // Floor keeps a tap left of or above the grid out of it. For example, x 150
                        // gives floor((150-200)/200.0) = -1.
                        int col = (int)( Math.floor( (event.x - gridX) / (double)cellWidth ) );
                        int row = (int)( Math.floor( (event.y - gridY) / (double)cellHeight ) );

                        // The limits columns 5 and rows 4 restrict taps to the twenty cells drawn
                        // on the current page.
                        boolean validTap = (col>=0 && row>=0 && col<columns && row<4);

                        if (validTap) {
                            int levelIdx = (page - 1) * 20;
                            // Zero-based level index; for example, on page 2 a tap in column 3,
                            // row 1 gives 20 + 3 + 1 * 5 = 28. Plain integer division matches the
                            // floored col and row here, because validTap guarantees non-negative
                            // offsets.
                            int index  = (
                                 levelIdx + ((event.x - gridX) / cellWidth) + ((event.y - gridY) / cellHeight) * columns
                            );
                            // Matches render's unlock test: cell index 28 is labelled 29, and it
                            // is drawn unlocked exactly when 29 <= reachedTillLevel, i.e. when 28
                            // < reachedTillLevel.
                            if (index < GameState.reachedTillLevel ) {
                            	if(GameState.soundEnabled){
                    				Images.clickSound.play();
                    			}
                                GameScreen game = new GameScreen(host, index);
                                host.setScreen(game);
                            }
                        }	
                        // Turning sound on plays the click as confirmation; turning it off stays
                        // silent because the flag is already cleared.
                        if(isTouching(event, 460, 720, 71, 73)){
                			if(GameState.soundEnabled){
                				GameState.soundEnabled = false;
                			}
                			else{
                				GameState.soundEnabled = true;
                				Images.clickSound.play();
                			}
                        }
                        if (isTouching(event, 80, 600, 71, 73)) {
                            if(GameState.soundEnabled){
                				Images.clickSound.play();
                			}
                            if (page == 1) {
                            	// on the first page return to the main menu, else go to the previous page
                            	host.setScreen(new GameScene(host));
                            } else {
                                page--;
                            }
                        }
                        if (isTouching(event, 1200, 600, 71, 73)) {
                            if(GameState.soundEnabled){
                            	Images.clickSound.play();
                        	}
                            // The next button does nothing on the last page, so page never exceeds
                            // pageCount.
                            if (page < pageCount) {
                                page++;
                            }
                        }
                        
                        //random level
                        if (isTouching(event, 500, 600, 284, 75)) {
                            if(GameState.soundEnabled){
                            	Images.clickSound.play();
                        	}
                            // One past the last levels.dat level: for any level above its count,
                            // LevelManager spawns random objects and picks a random tree.
                            int levelNum = LevelManager.getInstance().getLevelCount() + 1;
                            GameScreen game = new GameScreen(host, levelNum);
                            host.setScreen(game);
                        }
                      //import a level by its level string
                        if(isTouching(event, 800, 600, 316, 76)){
                            if(GameState.soundEnabled){
                            	Images.clickSound.play();
                        	}
                            // The host must be a GameActivity, otherwise the cast throws and the
                            // catch below logs it. The dialog is built through runOnUiThread
                            // because Android views must be created on the UI thread.
                            GameActivity activity = (GameActivity)host;
                            activity.runOnUiThread(new LevelInputDialog(this));                            
                        }
                    }else if (mode == howToPlayMode) { 
					//back button pressed in how to play screen
					if(isTouching(event, 650, 520, 120, 120)){
						// how to play screen is showed for the first time
							GameState.firstTimeLoading = false;
							// Clears the first-run flag and saves settings, then switches to the
							// grid mode so the next frame draws the level cells.
							GameState.saveSettings();
							mode = 0;
							}
					}
				}
                
            }
        }catch(Exception e){
        	// Any exception raised while handling the tap is logged, and the screen keeps running
        	// on the next update.
        	Log.e("Apple Hunt Error:", e.getMessage());
        }
	}

	@Override
	public final void render(float deltaTime) {
		Graphics g = host.getGraphics();
        g.drawImage(Images.background, 0, 0);
        // In how-to-play mode only the background, the overlay and its back button are drawn, and
        // the grid is skipped.
        if (mode == howToPlayMode) {
            g.drawImage(Images.howToPlay, 190, 40); //Draw how to play screen
            g.drawImage(Images.howToPlayInstructions, 650, 520); //Draw its back button
            return;
        }
        g.drawImage(Images.levelScreenBackground, 160, 5);
        g.drawImageAlpha(Images.currentTree, 10, 50, 100); //Draw tree
        g.drawImageAlpha(Images.apples, 40, 120, 100); //Draw apple
        g.drawImageAlpha(Images.catapult, 970, 610, 100); //Draw catapult
        
        // Cell i sits at row i / 5 and column i % 5; for example, i = 7 is row 1, column 2, drawn
        // at (600, 220).
        for (int i=0; i<20; i++) {
            int row = i / columns ;
            int x = gridX + (i - row * columns) * cellWidth;
            int y = gridY + row * cellHeight;

            // The one-based label, always one more than the index that update computes for the
            // same cell.
            int levelNumber = ((page-1) * 20) + i + 1;

            if (levels.isLevelValid(levelNumber)) {
                g.drawImage(Images.levelBackground, x, y);
                /**
                 * Draws level number
                 */
                String str = Integer.toString(levelNumber) ;
                int strLength = str.length();
                // Indents the number inside the cell based on its digit count; for example "7"
                // gets 30 and "12" gets 15.
                int offset = 30 / strLength;

                for (int j=0; j < strLength; j++) {
                    int c = str.charAt(j);
                    // Character code 32 (space) only advances x. Code 46 ('.') uses the 15-pixel
                    // glyph at source x 500. A digit d uses source x 35 * d, so '3' is taken from
                    // 105.
                    if (c == 32) {
                        x += 35;
                        continue;
                    }
                    int sx;
                    int wStr;
                    if (c == 46) {
                        sx = 500;
                        wStr = 15;
                    } else {
                        c = c - 48;
                        sx = c * 35;
                        wStr = 35;
                    }
                    g.drawImageRegion(Images.levelNumbers, x + offset, y+30, sx, wStr, 40);
                    x += wStr;
                }
            } else {
                g.drawImage(Images.levelLock, x, y);
            }
        }
        g.drawImage(Images.backIcon, 80, 600); //Draw back button
        g.drawImage(Images.importButton, 800, 600); //Draw import button
        g.drawImage(Images.randomButton, 500, 600); //Draw random button
        g.drawImage(Images.nextPageIcon, 1200, 600); //Draw next page button
        // The speaker icon reflects the current sound flag, which update toggles.
        if (GameState.soundEnabled) {
            g.drawImage(Images.speakerOn, 460, 720); //Draw speaker toggle
        } else {
            g.drawImage(Images.speakerOff, 460, 720);
        }

	}

	@Override
	public final void present() {
		
	}

}
