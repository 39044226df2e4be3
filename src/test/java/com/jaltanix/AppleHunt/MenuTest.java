/*
 * Exercises the main menu through GameRunner: the help icon and its prompt, the +1 button and its
 * result, and the view of type e. It also covers the interstitial flag, quitting with back, and
 * settings across a relaunch. saved() reads the preferences the game writes, so a test can tell a
 * value that reached storage from one held only in GameState.
 */
package com.jaltanix.AppleHunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;

import com.google.android.gms.plus.PlusOneButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	final GameRunner game = new GameRunner();

	void menu() throws Exception {
		game.launch();
		game.waitMs(1500);
	}

	static SharedPreferences saved() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("AppleHunt", Context.MODE_PRIVATE);
	}

	View view(Class<? extends View> type, String text) {
		return GameRunner.find(game.activity.getWindow().getDecorView(), type, text);
	}

	/** Whether the help icon is drawn at the top right. */
	boolean helpIcon() throws Exception {
		// (1190, 80) lies inside the icon, which is drawn from (1180, 20); with the icon hidden,
		// that pixel is not red above 200.
		return Color.red(game.frameBuffer().getPixel(1190, 80)) > 200;
	}

	@Test
	public void theHelpIconShowsThePromptUntilTheAnswerIsNoThanks() throws Exception {
		menu();
		assertTrue(helpIcon());
		game.tap(1215, 56);
		assertEquals("G+1 Apple Hunt", shadowOf(GameRunner.dialog()).getTitle());
		// OK closes the prompt without setting the flag, so the icon stays.
		game.press("OK");
		assertNull(GameRunner.dialog());
		assertFalse(GameState.dontShowGPlusRatingAgain);
		game.tap(1215, 56);
		// No, thanks saves dontShowGPlusRatingAgain, which hides the icon and, through showsHelp,
		// makes its area ignore taps.
		game.press("No, thanks");
		assertNull(GameRunner.dialog());
		assertTrue(saved().getBoolean("dontShowGPlusRatingAgain", false));
		assertFalse(helpIcon());
		game.tap(1215, 56);
		assertNull(GameRunner.dialog());
	}

	@Test
	public void plusOneTurnsOnSocialModeWhenItsPageAnswersOk() throws Exception {
		GameRunner.setting("firstTimeLoading", "false");
		menu();
		// +1 starts a page for a result with request code 9998, and a cancelled answer leaves
		// isSocial false.
		game.press("+1");
		Intent page = game.lastForResult;
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("https://market.android.com/details?id=com.jaltanix.AppleHunt", page.getDataString());
		assertEquals(9998, game.lastRequestCode);
		game.answer(android.app.Activity.RESULT_CANCELED);
		assertFalse(GameState.isSocial);
		game.press("+1");
		// An OK answer saves isSocial, which hides the help icon. In a level it gives 10 lives and
		// a 180 s limit instead of the default 120.
		game.answer(android.app.Activity.RESULT_OK);
		assertTrue(saved().getBoolean("isSocial", false));
		assertTrue(game.screen() instanceof GameScene);
		assertFalse(helpIcon());
		game.tap(640, 450);
		game.tap(290, 150);
		assertEquals(10, ((GameScreen) game.screen()).lives);
		assertEquals(180, GameState.timeLimitSeconds);
		// After a relaunch with isSocial saved, no PlusOneButton is in the window.
		game.relaunch();
		assertNull(view(PlusOneButton.class, null));
	}

	@Test
	public void theBannerSitsAtTheBottomAndTheInterstitialShowsOnceOnLeavingLevelSelect() throws Exception {
		GameRunner.setting("firstTimeLoading", "false");
		menu();
		// The view of type e showing "Ad" must end at the bottom edge of the decor view.
		View banner = view(com.google.android.gms.ads.e.class, "Ad");
		int[] at = new int[2];
		banner.getLocationInWindow(at);
		assertEquals(game.activity.getWindow().getDecorView().getHeight(), at[1] + banner.getHeight());
		// The flag is set by the time the menu shows and is cleared when the first level starts.
		// The second start, with the flag cleared, still goes straight into the level.
		assertTrue(GameState.interstitialLoaded);
		game.tap(640, 450);
		game.tap(290, 150);
		assertTrue(game.screen() instanceof GameScreen);
		assertFalse(GameState.interstitialLoaded);
		game.tap(1195, 56);
		game.tap(290, 150);
		assertTrue(game.screen() instanceof GameScreen);
	}

	@Test
	public void backAsksBeforeQuittingAndQuittingSavesAndEndsTheProcess() throws Exception {
		menu();
		// On the menu, back opens a Quit dialog: No closes it, and Yes saves and ends the process
		// with status 0.
		game.back();
		assertEquals("Quit", shadowOf(GameRunner.dialog()).getTitle());
		game.press("No");
		assertNull(GameRunner.dialog());
		game.back();
		game.press("Yes");
		assertEquals(Integer.valueOf(0), GameRunner.exitStatus);
		// Saved as false by the time the process ends, though this run never opened level select.
		assertFalse(saved().getBoolean("firstTimeLoading", true));

		game.relaunch();
		game.waitMs(1500);
		game.tap(640, 450);
		game.tap(290, 150);
		// In a level the quit question is answered by a tap at (930, 435), not by a dialog button.
		game.back();
		game.tap(930, 435);
		assertEquals(Integer.valueOf(0), GameRunner.exitStatus);
	}

	@Test
	public void settingsAndProgressOutliveARelaunch() throws Exception {
		menu();
		// The values are set straight on GameState and saved, so only the preferences can carry
		// them over.
		GameState.soundEnabled = false;
		GameState.reachedTillLevel = 4;
		GameState.totalScore = 37;
		GameState.isSocial = true;
		GameState.firstTimeLoading = false;
		GameState.dontShowGPlusRatingAgain = true;
		GameState.saveSettings();
		// a new process starts from the defaults
		GameState.soundEnabled = true;
		GameState.reachedTillLevel = 1;
		GameState.totalScore = 0;
		GameState.isSocial = false;
		GameState.firstTimeLoading = true;
		GameState.dontShowGPlusRatingAgain = false;
		// The relaunch must read every value back from the preferences.
		game.relaunch();
		assertFalse(GameState.soundEnabled);
		assertEquals(4, GameState.reachedTillLevel);
		assertEquals(37, GameState.totalScore);
		assertTrue(GameState.isSocial);
		assertFalse(GameState.firstTimeLoading);
		assertTrue(GameState.dontShowGPlusRatingAgain);
	}

}
