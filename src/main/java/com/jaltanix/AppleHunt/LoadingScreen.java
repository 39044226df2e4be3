/*
 * Startup screen. Its constructor loads every image and sound into the static Images fields, opens
 * levels.dat for LevelManager and loads the settings; after that the screen only draws the splash
 * image. The first update starts a TimeoutThread, which reads loading and timeoutMs and, once the
 * time runs out, switches the host to GameScene. Because all loading happens in the constructor,
 * nothing is drawn until it has finished.
 */
package com.jaltanix.AppleHunt;

import android.app.Activity;
import android.util.Log;

import com.jaltanix.engine.ColorFormat;
import com.jaltanix.engine.GameHost;
import com.jaltanix.engine.Graphics;
import com.jaltanix.engine.Screen;

public final class LoadingScreen extends Screen {
	
	/**
	 * Shared with TimeoutThread: the thread keeps counting while this is true and sets it to false
	 * when it ends.
	 */
	protected boolean loading = true;
	
	/**
	 * Splash duration in milliseconds, counted by TimeoutThread in 100 ms steps; 1000 gives about
	 * 1.1 seconds.
	 */
	protected int timeoutMs = 1000;

	/**
	 * Null until the first update, which is how later updates know not to start a second thread.
	 */
	private TimeoutThread timer;

	/**
	 * The host must already provide graphics and sounds, and it must be an Activity, because it is
	 * cast for asset access below.
	 */
	public LoadingScreen(GameHost gameHost) {
		
		/**
		 * Call Screen constructor
		 */
		super(gameHost);
		
		/**
		 * Graphics object used to load the images
		 */
		Graphics g = gameHost.getGraphics();
		
		/**
		 * Load all images and sounds
		 */
		
		Images.splash = g.loadImage("jaltanix.png", ColorFormat.RGB565);
		// RGB565 has no alpha channel and is used here for opaque images; ARGB4444 keeps a 4-bit
		// alpha for images drawn over others.
		Images.apple = g.loadImage("apple.png", ColorFormat.RGB565);		
		Images.stone = g.loadImage("stone.png", ColorFormat.RGB565);
		Images.numbers = g.loadImage("numbers.png", ColorFormat.RGB565);		
		Images.logo = g.loadImage("logo.png", ColorFormat.ARGB4444);
		Images.background = g.loadImage("background.png", ColorFormat.RGB565);
		Images.tree = g.loadImage("tree.png", ColorFormat.ARGB4444);
        Images.tree1 = g.loadImage("tree1.png", ColorFormat.ARGB4444);
        Images.tree2 = g.loadImage("tree2.png", ColorFormat.ARGB4444);
        Images.tree3 = g.loadImage("tree3.png", ColorFormat.ARGB4444);
        Images.tree4 = g.loadImage("tree4.png", ColorFormat.ARGB4444);
        Images.treeBurnt = g.loadImage("tree_burnt.png", ColorFormat.ARGB4444);     
        Images.moreGames = g.loadImage("moregames.png", ColorFormat.ARGB4444);          
        // The base tree is the starting current tree; LevelManager places random objects on green
        // pixels of whatever currentTree holds.
        Images.currentTree = Images.tree;
        Images.catapult = g.loadImage("catapult.png", ColorFormat.RGB565);
        Images.speakerOn = g.loadImage("speakeron.png", ColorFormat.RGB565);       
        Images.speakerOff = g.loadImage("speakeroff.png", ColorFormat.RGB565);
                
        Images.missed = g.loadImage("missed.png", ColorFormat.RGB565);
        Images.play = g.loadImage("play.png", ColorFormat.RGB565);
        Images.share = g.loadImage("share.png", ColorFormat.RGB565);        
        Images.settingsIcon = g.loadImage("settingsicon.png", ColorFormat.ARGB4444);
        Images.goldenAppleSmall = g.loadImage("golden_apple_small.png", ColorFormat.ARGB4444);
        Images.goldenAppleLarge = g.loadImage("golden_apple_large.png", ColorFormat.ARGB4444);
        // golden_apple_small.png is loaded a second time into its own field, as play.png is for
        // playAlpha and next_level_icon.png is for nextPageIcon.
        Images.goldenAppleSmall2 = g.loadImage("golden_apple_small.png", ColorFormat.ARGB4444);
        
        Images.playAlpha = g.loadImage("play.png", ColorFormat.ARGB4444);
        Images.importButton = g.loadImage("import_button.png", ColorFormat.ARGB4444);
        Images.randomButton = g.loadImage("random_button.png", ColorFormat.ARGB4444);
        Images.levelScreenBackground = g.loadImage("level_screen_bg.png", ColorFormat.ARGB4444);         
        
        Images.stoneBackground = g.loadImage("stone_bg.png", ColorFormat.ARGB4444);        
        Images.applesBackground = g.loadImage("apples_bg.png", ColorFormat.ARGB4444);        
        Images.scoreLabel = g.loadImage("score_text.png", ColorFormat.ARGB4444);        
        Images.timeLabel = g.loadImage("time_text.png", ColorFormat.ARGB4444);
        Images.outOfStonesGplus = g.loadImage("out_of_stones_gplus.png", ColorFormat.ARGB4444);
        Images.timeOutGplus = g.loadImage("time_out_gplus.png", ColorFormat.ARGB4444);
        Images.dontCutTrees = g.loadImage("dont_cut_trees.png", ColorFormat.ARGB4444);        
        Images.hourglass = g.loadImage("hourglass.png", ColorFormat.ARGB4444);
        
        Images.replayIcon = g.loadImage("replay_icon.png", ColorFormat.ARGB4444);
        Images.nextLevelIcon = g.loadImage("next_level_icon.png", ColorFormat.ARGB4444);
        Images.panelBackground = g.loadImage("panel_bg.png", ColorFormat.ARGB4444);
        Images.levelFailedBackground = g.loadImage("level_failed_bg.png", ColorFormat.ARGB4444);        
        Images.greyStars = g.loadImage("grey_stars.png", ColorFormat.ARGB4444);        
        Images.outOfStones = g.loadImage("out_of_stones.png", ColorFormat.ARGB4444);
        Images.menuIcon = g.loadImage("menu_icon.png", ColorFormat.ARGB4444);
        Images.levelCountBackground = g.loadImage("level_count_bg.png", ColorFormat.ARGB4444);      
        
        Images.star1 = g.loadImage("star1.png", ColorFormat.ARGB4444);
        Images.star2 = g.loadImage("star2.png", ColorFormat.ARGB4444);
        Images.star3 = g.loadImage("star3.png", ColorFormat.ARGB4444);        
        Images.howToPlay = g.loadImage("how_to_play.png", ColorFormat.ARGB4444);
        Images.yellowBird = g.loadImage("yellowbird.png", ColorFormat.ARGB4444);
        Images.redBird = g.loadImage("redbird.png", ColorFormat.ARGB4444);
        Images.bomb = g.loadImage("bomb.png", ColorFormat.ARGB4444);        
        
        Images.scorePlus=g.loadImage("scoreplus.png", ColorFormat.ARGB4444);
        Images.scoreMinus=g.loadImage("scoreminus.png", ColorFormat.ARGB4444);
        Images.scoreMinus2=g.loadImage("scoreminus2.png", ColorFormat.ARGB4444);
        Images.scoreMinus3=g.loadImage("scoreminus3.png", ColorFormat.ARGB4444);
        Images.menuIconGreen=g.loadImage("menu_icon_green.png", ColorFormat.ARGB4444);
                        
        Images.levelBackground = g.loadImage("level_bg.png", ColorFormat.ARGB4444);        
        Images.levelLock = g.loadImage("level_lock.png", ColorFormat.ARGB4444);        
        Images.levelNumbers = g.loadImage("level_numbers.png", ColorFormat.ARGB4444);        
        Images.backIcon = g.loadImage("back_icon.png", ColorFormat.ARGB4444);
        Images.nextPageIcon = g.loadImage("next_level_icon.png", ColorFormat.ARGB4444);
        Images.howToPlayInstructions = g.loadImage("how_to_play_ins.png", ColorFormat.ARGB4444);
                
        Images.apples = g.loadImage("apples.png", ColorFormat.ARGB4444);
        // Apple2's constructors read Images.nest, so no Apple2 may be created before this line has
        // run.
        Images.nest=g.loadImage("nest.png", ColorFormat.ARGB4444);
               
        Images.treeBurning = g.loadImage("tree_burning.png", ColorFormat.ARGB4444);
        Images.timerBackground = g.loadImage("timer_bg.png", ColorFormat.ARGB4444);
        Images.fullPath=g.loadImage("full_path.png", ColorFormat.ARGB4444);
        Images.exitConfirmation=g.loadImage("exit_confirmation.png", ColorFormat.ARGB4444);
        Images.helpIcon = g.loadImage("help_icon.png", ColorFormat.ARGB4444);
        Images.plusOne =  g.loadImage("gplusone.png", ColorFormat.ARGB4444);
                
        // Sounds come from the host's sound loader; GameScreen2 plays clickSound whenever sound is
        // enabled.
        Images.clickSound = gameHost.getSounds().loadSound("click.ogg");
        Images.whipSound = gameHost.getSounds().loadSound("whip.ogg");        
        Images.whip1Sound = gameHost.getSounds().loadSound("whip1.ogg");
        Images.tapSound = gameHost.getSounds().loadSound("tap.ogg");
        Images.missedSound = gameHost.getSounds().loadSound("missed.ogg");        
        Images.gameOverSound = gameHost.getSounds().loadSound("gameover.ogg");
        Images.nextLevelSound = gameHost.getSounds().loadSound("nextlevel.ogg");
        Images.bonusSound = gameHost.getSounds().loadSound("bonus1.wav");
        Images.explodeSound = gameHost.getSounds().loadSound("explode.ogg");
        
        Activity activity = (Activity)gameHost;
     
        
        try {
        	// The stream is left open here; LevelManager reads and closes it when its single
        	// instance is first created. A failure to open is only logged.
        	Images.levelsStream = activity.getAssets().open("levels.dat");
        } catch (Exception e) {
            Log.e("AppleHunt:", "Error reading levels.dat");
        }
        // Settings are loaded once here, during startup, before any later screen is created.
        GameState.loadSettings();
   }

	@Override
	public final void update(float deltaTime) {
		// Only the first call starts the TimeoutThread.
		if (timer == null) {
			timer = new TimeoutThread(this);

			// The thread runs independently of the game loop, so render keeps drawing the splash
			// while it counts.
			timer.start();
		}
	}

	@Override
	public final void render(float deltaTime) {
		// Each frame draws only the splash image at the origin.
		Graphics g = host.getGraphics();

        //Splash screen
        g.drawImage(Images.splash, 0, 0);
	}

	@Override
	public final void present() {

	}

}
