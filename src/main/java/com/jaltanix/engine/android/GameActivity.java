package com.jaltanix.engine.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.plus.PlusOneButton;
import com.jaltanix.AppleHunt.GameScene;
import com.jaltanix.AppleHunt.GameScreen2;
import com.jaltanix.AppleHunt.GameState;
import com.jaltanix.AppleHunt.net.ExitHelper;
import com.jaltanix.engine.GameHost;
import com.jaltanix.engine.Graphics;
import com.jaltanix.engine.Scene;
import com.jaltanix.engine.Screen;
import com.jaltanix.engine.SoundLoader;

import java.text.DecimalFormat;

/**
 * HOSTS ONE SCREEN AT A TIME, OWNS THE FRAMEBUFFER, GAME LOOP AND WAKE LOCK, AND LAYS THE BANNER
 * AND G+ BUTTON OVER THE GAME VIEW.
 */
public abstract class GameActivity extends Activity implements com.google.android.gms.common.api.c,
		com.google.android.gms.common.c, GameHost {
	
	Graphics graphics;
	SoundLoader soundLoader;
    Scene input;
    GameView gameView;
    
    protected Screen screen;
    PowerManager.WakeLock wakeLock;
    protected com.google.android.gms.plus.a_2 plusClient;
    private PlusOneButton plusOneButton;
    private com.google.android.gms.common.a connectionResult;
    private ProgressDialog progressDialog;
    
    private com.google.android.gms.ads.e bannerAd;
    public com.google.android.gms.ads.f interstitial;
    
	/**
	 * THE SCREENSHOT IS SAVED FIRST SO IT CAN BE ATTACHED; THE CHOOSER LETS THE PLAYER PICK THE
	 * TARGET APP.
	 */
	@Override
	public final void shareScore(int score) {
		Uri uri = graphics.saveScreenshot();
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("*/*");
		i.putExtra(Intent.EXTRA_SUBJECT, "AppleHunt");
		// PATTERN "0" PRINTS WHOLE NUMBERS WITHOUT GROUPING, E.G. 12345 STAYS 12345.
		DecimalFormat df = new DecimalFormat("0");
		String formatScore = df.format(score);
		i.putExtra(Intent.EXTRA_TEXT, "I got " + formatScore + " apples in " + "AppleHunt. Check out" + " " +"'https://play.google.com/store/apps/details?id=com.jaltanix.AppleHunt' for how much you can get");
		i.putExtra(Intent.EXTRA_STREAM, uri);
		startActivity(Intent.createChooser(i, "Share Score"));
	}
	
	@Override
	public final void a_() {
		
	}

	@Override
	public final void b() {
		
	}

	/**
	 * THE RESULT IS STORED EVEN WHEN THE PROGRESS DIALOG IS NOT SHOWING; ONACTIVITYRESULT CLEARS
	 * IT.
	 */
	@Override
	public final void a(com.google.android.gms.common.a result) {
		if(progressDialog.isShowing()) {
			if(result.a()) {
				try {
					result.a(this);
				} catch(IntentSender.SendIntentException e) {
					// PROBLEM RESOLVING YOUR CONNECTION, TRY AGAIN
					plusClient.a();
				}
				
			}
		}
		// SAVE THE RESULT AND RESOLVE THE CONNECTION ON START
		connectionResult = result;
	}
	
	/**
	 * SUBCLASSES MUST RETURN A SCREEN; SETSCREEN, ONPAUSE AND THE LOOP CALL INTO IT WITHOUT A NULL
	 * CHECK.
	 */
	public Screen createInitialScreen() {
		return null;
	}

	@Override
	public final void setScreen(Screen screen) {
		if(screen == null) {
			throw new IllegalArgumentException("Screen must not be null");
		}
		
		// THE OUTGOING SCREEN IS PRESENTED BEFORE ANY SWITCH.
		this.screen.present();
		// CURRENTSCREEN IS SET FIRST SO INTERSTITIALLISTENER CAN INSTALL IT LATER.
		GameState.currentScreen = screen;
		// LEAVING A GAMESCREEN2 WITH INTERSTITIALLOADED AND NOT FIRSTTIMELOADING RUNS
		// INTERSTITIALRUNNABLE ON THE UI THREAD; THE NEW SCREEN IS THEN INSTALLED ONLY BY
		// INTERSTITIALLISTENER.A(), AND THE OLD ONE STAYS ACTIVE UNTIL THEN.
		if( GameState.interstitialLoaded && (!GameState.firstTimeLoading && this.screen instanceof GameScreen2) ) {
			this.runOnUiThread(new InterstitialRunnable(this));
		}
		else {
			// UPDATE(0) PREPARES THE NEW SCREEN BEFORE THE LOOP SEES IT.
			screen.update(0);
			this.screen = screen;
		}
		
	}
	
	// RETURN THE TOUCH INPUT
	@Override
	public final Scene getInput() {
		return input;
	}
	
	@Override
	public final Graphics getGraphics() {
		return graphics;
	}
	
	@Override
	public final SoundLoader getSounds() {
		return soundLoader;
	}
	
	/**
	 * FIRSTTIMELOADING IS CLEARED AND SAVED BEFORE FINISHING; IF GAMEOVER IS SET THE PROCESS EXITS
	 * RIGHT AFTER.
	 */
	@Override
	public void finish() {
		GameState.firstTimeLoading = false;
		GameState.saveSettings();
	    super.finish();
	    if(GameState.gameOver) {
	    	ExitHelper.exitApp();
	    }
	}
	
	public final Screen getScreen() {
		return screen;
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ON SUCCESS FOR REQUEST 9998 THE SOCIAL FLAG IS SAVED BEFORE THE GAMESCENE SWITCH, AND
        // THE STORED CONNECTION RESULT IS DROPPED.
        if (requestCode == 9998 && resultCode == RESULT_OK) {
    		GameState.isSocial = true;
    		GameState.saveSettings();
    		GameScene gameScreen = new GameScene(this);
    		this.setScreen(gameScreen);
            connectionResult = null;
            plusClient.a();
        }
    }
	
    // CALLED WHEN THE ACTIVITY IS FIRST CREATED
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// WINDOW FEATURES MUST BE REQUESTED BEFORE SETCONTENTVIEW, WHICH COMES LATER IN THE TRY
		// BLOCK.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// TO CHECK WHETER DEVICE IS IN LANDSCAPE MODE
		boolean isLandscape = this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		
		// CALCULATE THE VIRTUAL PIXELS WIDTH AND HEIGHT
		int frameBufferWidth = isLandscape ? 1280 : 800;
		// FIXED VIRTUAL RESOLUTION: 1280X800 IN LANDSCAPE, 800X1280 OTHERWISE; RGB_565 HAS NO
		// ALPHA CHANNEL.
		int frameBufferHeight = isLandscape ? 800 : 1280;
		
		// CREATE A BITMAP TO ENABLE DRAWING WITHIN THE ACTIVITY OF A CUSTOM SURFACE/SCREEN
		Bitmap frameBuffer = Bitmap.createBitmap(frameBufferWidth, frameBufferHeight, Bitmap.Config.RGB_565);
		
		// CAPTURE SCALING FACTORS
		float scaleX = (float) frameBufferWidth/ getWindowManager().getDefaultDisplay().getWidth();
		// RATIO OF FRAMEBUFFER TO DISPLAY PIXELS, E.G. 1280 / 1920 = 0.667 ON A 1920-WIDE
		// LANDSCAPE DISPLAY.
		float scaleY =  (float) frameBufferHeight/ getWindowManager().getDefaultDisplay().getHeight();
		
		// INITIALISE OUR SURFACE VIEW
		gameView = new GameView(this, frameBuffer);
		
		// INITIALISE AND PASS IN THE CANVAS OBJECT TO GRAPHICS
		graphics = new AndroidGraphics(getAssets(), frameBuffer);
	
		// INITIALISE ANY SOUNDS THAT MAY BE USED
		soundLoader = new AndroidSoundLoader(this);
		
		// INITIALISE THE TOUCH HANDLING CLASS
		input = new RenderScene(this, gameView, scaleX, scaleY);
		 
		// INITIALISE THE INITIAL SCREEN (i.e. First Screen)
		screen = createInitialScreen();
		
		// CHECKED WHILE RESOLVING A FAILED G+ CONNECTION
		progressDialog = new ProgressDialog(this);
		
		// IF A STEP HERE THROWS, THE VIEWS AND THE PLUS CLIENT SET AFTER IT STAY UNSET; THE CATCH
		// THEN SHOWS THE GAME VIEW ALONE AND STILL MAKES THE WAKE LOCK.
		try {
			//////////////////////////////////////////////////////
			// INITIALISE THE ADS BEGIN -================================================
			// CREATE THE BANNER AD FOR THE VIEW
			bannerAd = new com.google.android.gms.ads.e(this);
			 
			// SET THE AD UNIT ID
			bannerAd.a("AD_UNIT_ID_PLACEHOLDER");
			 
			// SET THE AD SIZE
			bannerAd.a(d_2.a);
			 
			// CREATE THE BASIC AD REQUEST
			b_2 adRequest = new c_2().a();
			 
			// LOAD THE BANNER AD
			bannerAd.a(adRequest);
			 
			// LAYOUT PARAMETERS
			RelativeLayout.LayoutParams params = new RelativeLayout.    LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// THESE WRAP_CONTENT PARAMS ARE REUSED FOR THE BANNER'S LINEAR LAYOUT BELOW.
			params.alignWithParent = true;
			bannerAd.setLayoutParams(params);
			
			// INITIALISE INTERSTITIAL AD OBJECT
			interstitial = new com.google.android.gms.ads.f(this);
			 
			// SET THE AD UNIT ID FOR THE INTERSTITIAL AD
			interstitial.a("AD_UNIT_ID_PLACEHOLDER");
			// INITIALISE THE INTERSTITIAL LISTENER
			InterstitialListener interstitialListener = new InterstitialListener(this);
			interstitial.a(interstitialListener);
			// CREATE AD REQUEST FOR THE INTERSTITIAL AD
			b_2 adRequest2 = new c_2().a();
			interstitial.a(adRequest2);
			
			///////////////////////////////////
			// CREATE THE LAYOUT OF THE VIEW
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		
			// CREATE THE BOTTOM-ALIGNED LAYOUT
			RelativeLayout layout = new RelativeLayout(this);
			// BOTTOM GRAVITY KEEPS THE BANNER AT THE BOTTOM OF THE SCREEN.
			layout.setGravity(android.view.Gravity.BOTTOM);
			layout.setLayoutParams(params2);
			
			// CREATE THE LAYOUT HOLDING THE BANNER AD
			LinearLayout bannerAdLayout = new LinearLayout(this);
			bannerAdLayout.setOrientation(LinearLayout.HORIZONTAL);
			bannerAdLayout.setLayoutParams(params);
			bannerAdLayout.addView(bannerAd);
			
			//////////////////////ADD CUSTOM VIEW///////////////////////////////////////
			
			RelativeLayout layout2 = new RelativeLayout(this);
			
			//// GOOGLE PLUS LOGIC START
			// CREATE A CONNECTING PLUS CLIENT
			plusClient = new com.google.android.gms.plus.b(getApplicationContext(), this, this).a();
			
			//// GOOGLE PLUS LOGIC ENDS
			
			//// GOOGLE PLUS BUTTON LOGIC START
			// CREATE THE GOOGLE PLUS ONE BUTTON
			plusOneButton = new PlusOneButton(this);
			plusOneButton.a();
			//// GOOGLE PLUS BUTTON LOGIC ENDS
		
			layout2.addView(gameView);
			RelativeLayout rootViewRelativeLayout = new RelativeLayout(this);
			rootViewRelativeLayout.setGravity(android.view.Gravity.TOP);
			rootViewRelativeLayout.setLayoutParams(params2);
			// 10 PX PADDING INSETS THE BUTTON FROM THE TOP-LEFT CORNER.
			rootViewRelativeLayout.setPadding(10, 10, 0, 0);
			 
			//adding our plus button
			if(!GameState.isSocial)
			rootViewRelativeLayout.addView(plusOneButton);
			// CHILDREN ADDED LATER DRAW ON TOP: GAME VIEW FIRST, THEN THE BUTTON OVERLAY, THEN THE
			// BANNER.
			layout2.addView(rootViewRelativeLayout);
			
			
			layout.addView(bannerAdLayout);
			layout2.addView(layout);
			
			////////////////////////////////////////////////////////
			
			// SET THE LAYOUT HOLDING OUR CUSTOM SURFACE VIEW AS THE MAIN VIEW OF THE ACTIVITY
			this.setContentView(layout2);
			
			// TO KEEP THE BACKGROUND OF BANNER AD TRANSPARENT (i.e. SHOULD BE DONE AFTER setContentView otherwise does not work)
			bannerAd.setBackgroundColor(getResources().getColor(android.R.color.transparent));
			
			// GET A WAKE LOCK FROM THE POWER MANAGER SERVICE
			PowerManager powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
			// FULL_WAKE_LOCK KEEPS THE SCREEN ON; IT IS ACQUIRED IN ONRESUME AND RELEASED IN
			// ONPAUSE.
			wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "GLGame");
		}
		catch(Exception e){
			Log.e("AppleHunt:", "Error setting up ads and G+", e);
			if(gameView.getParent() != null) {
				((ViewGroup) gameView.getParent()).removeView(gameView);
			}
			this.setContentView(gameView);
			PowerManager powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
			wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "GLGame");
		}
			
	}
	
	// FOR GOOGLE PLUS CLIENT START
	
	@Override
	protected void onStart(){
		super.onStart();
		if(!GameState.isSocial && plusClient != null)
		// CONNECT YOUR G+ CLIENT
		plusClient.a();
		
	}
	
	@Override
	protected void onStop(){
		super.onStop();
		// DISCONNECT WHAT ONSTART OR A +1 CONNECTED
		if(plusClient != null)
		plusClient.b();
	}
	
	// FOR GOOGLE PLUS CLIENT END
	
	
	// CALLED WHEN YOUR APP YIELDS THE FOCUS
	@Override
	public void onPause() {
		GameState.clockFrozen = true;
		// PAUSE TIME MINUS CLOCKSTARTTIME, IN SECONDS; ONRESUME USES IT TO ADD THE PAUSE LENGTH.
		GameState.pausedClockSeconds = (System.currentTimeMillis() - GameState.clockStartTime) / 1000;
		super.onPause();
		wakeLock.release();
		// THE LOOP THREAD IS JOINED BEFORE PRESENT(), SO PRESENT() NEVER RUNS ALONGSIDE UPDATE OR
		// RENDER.
		gameView.stop();
		screen.present();
		// A FINISHING ACTIVITY ENDS THE WHOLE PROCESS HERE.
		if(this.isFinishing()) {
			ExitHelper.exitApp();
		}
	}
	
	// CALLED WHEN THE APP GETS THE FOCUS
	@Override
	public void onResume() {
		GameState.clockFrozen = false;
		// ADDS THE PAUSE LENGTH TO CLOCKSTARTTIME: WITH CLOCKSTARTTIME 5000, PAUSE AT 100000
		// (PAUSEDCLOCKSECONDS 95) AND RESUME AT 130000, IT BECOMES (125 - 95) * 1000 + 5000 = 35000.
		GameState.clockStartTime = ((System.currentTimeMillis() - GameState.clockStartTime) / 1000 - GameState.pausedClockSeconds) * 1000 + GameState.clockStartTime;
		super.onResume();
		wakeLock.acquire();		// PREVENT THE SLEEP (i.e. SCREEN GOES OFF)
		
		// A NEW LOOP THREAD STARTS ON EVERY RESUME, MATCHING THE STOP IN ONPAUSE.
		gameView.start();
		if(!GameState.isSocial && plusOneButton != null)
		plusOneButton.a("https://market.android.com/details?id=com.jaltanix.AppleHunt");
	}

}
