/*
 * Holds the game's global state in static fields that every screen reads and writes, with no
 * locking. loadSettings copies seven values from the "AppleHunt" preferences into the fields, and
 * saveSettings writes the same seven back. Every other field starts again from its initializer in
 * each new process. context must be set before either call.
 */
package com.jaltanix.AppleHunt;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltanix.engine.Screen;
import com.jaltanix.engine.android.GameActivity;

/**
 * State shared by every screen. The player's settings and progress are kept in the
 * "AppleHunt" preferences under the names of their fields.
 */
public final class GameState {

	/**
	 * Used here only to open the preferences; both methods throw while it is null.
	 */
	public static Context context;
	/**
	 * BackKeyHandler reaches the current screen through it, and GameScene posts UI-thread work
	 * through it.
	 */
	public static GameActivity activity;
	public static Screen currentScreen;
	public static boolean gameOver = false;
	/**
	 * Opens the interstitial on leaving level select; set when an ad has loaded, cleared once shown.
	 */
	public static boolean interstitialLoaded = false;
	public static boolean firstTimeLoading = true;
	public static boolean isSocial = false;
	public static boolean dontShowGPlusRatingAgain = false;
	public static boolean soundEnabled = true;
	/**
	 * Set while the clock is frozen, and while the activity is paused.
	 */
	public static boolean clockFrozen = false;
	public static long pausedClockSeconds = 0L;
	/**
	 * When the level clock started, in ms; a pause moves it on by the pause length.
	 */
	public static long clockStartTime = 0L;
	public static int difficulty = 1;
	/**
	 * Levels unlocked, one-based.
	 */
	public static int reachedTillLevel = 1;
	public static int totalScore = 0;
	/**
	 * Not saved; MenuTest sees 180 here once the player is social.
	 */
	public static int timeLimitSeconds = 120;
	/**
	 * Host, and port if any, of the server that custom levels are fetched from.
	 */
	public static String levelServerHost = "server.example";

	/**
	 * The fallbacks match the field initializers, so a first run with no saved file leaves the
	 * values as they start.
	 */
	public static void loadSettings() {
		SharedPreferences prefs = context.getSharedPreferences("AppleHunt", Context.MODE_PRIVATE);
		soundEnabled = prefs.getBoolean("soundEnabled", true);
		firstTimeLoading = prefs.getBoolean("firstTimeLoading", true);
		isSocial = prefs.getBoolean("isSocial", false);
		dontShowGPlusRatingAgain = prefs.getBoolean("dontShowGPlusRatingAgain", false);
		reachedTillLevel = prefs.getInt("reachedTillLevel", 1);
		totalScore = prefs.getInt("totalScore", 0);
		levelServerHost = prefs.getString("levelServerHost", "server.example");
	}

	public static void saveSettings() {
		// commit writes synchronously, so values saved just before the process ends are already on
		// disk.
		context.getSharedPreferences("AppleHunt", Context.MODE_PRIVATE).edit()
			.putBoolean("soundEnabled", soundEnabled)
			.putBoolean("firstTimeLoading", firstTimeLoading)
			.putBoolean("isSocial", isSocial)
			.putBoolean("dontShowGPlusRatingAgain", dontShowGPlusRatingAgain)
			.putInt("reachedTillLevel", reachedTillLevel)
			.putInt("totalScore", totalScore)
			.putString("levelServerHost", levelServerHost)
			.commit();
	}

}
