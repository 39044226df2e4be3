/*
 * Robolectric tests that play levels through GameRunner with taps, drags and single frames, then
 * check the current GameScreen, partly by reflection on its private fields, and the static
 * GameState. Each test begins with play, which rewrites the shared statics it relies on and taps
 * into the level, so level is set before any helper runs. The asserts expect state 1 in play, 0 at
 * game over with an endCode, and 99 on level complete.
 */
package com.jaltanix.AppleHunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Environment;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	final GameRunner game = new GameRunner();
	/**
	 * Null until play sets it, so get and land throw if called before play.
	 */
	GameScreen level;

	/** Starts a level from level select, with five stones and two minutes. */
	void play(int number) throws Exception {
		// Passing null as the target works only because maxLives is static; the tests'
		// expectations of 5 stones rest on this value.
		field(GameScreen.class, "maxLives").setInt(null, 5);
		GameState.isSocial = false;
		GameState.timeLimitSeconds = 120;
		GameRunner.setting("reachedTillLevel", "" + number);
		GameRunner.setting("firstTimeLoading", "false");
		game.launch();
		game.waitMs(1500);
		game.tap(640, 450);
		// Level buttons are taken as 200 pixels apart from x 290, so level 1 is tapped at 290 and
		// level 2 at 490.
		game.tap(290 + (number - 1) * 200, 150);
		level = (GameScreen) game.screen();
	}

	static Field field(Class type, String name) throws Exception {
		// getDeclaredField sees only fields declared on type itself, not inherited ones;
		// setAccessible lets private fields be read and written.
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	int get(String name) throws Exception {
		return field(GameScreen.class, name).getInt(level);
	}

	/** Runs until the stone is back in the sling, or the game has left play. */
	void land() throws Exception {
		// Capped at 150 frames so a stone that never comes back cannot hang the test; leaving
		// state 1 also ends the wait.
		for (int i = 0; i < 150 && level.ballPos != level.slingOrigin && get("state") == 1; i++) {
			game.frame();
		}
	}

	/** Pulls the stone back to (x, y) and lets go. */
	void shoot(int x, int y) throws Exception {
		// (1008, 615) is the press point every test uses for the stone; land then runs frames
		// until the shot is over.
		game.drag(1008, 615, x, y);
		land();
	}

	/** The blue of the rating image on the level complete panel: gold 0, bronze 50, silver 192. */
	int ratingBlue() throws Exception {
		return Color.blue(game.frameBuffer().getPixel(515, 245));
	}

	@Test
	public void applesShotOffTheTreeScoreAndTenCompleteTheLevel() throws Exception {
		play(1);
		// Pressing, moving and releasing by hand, with a frame after each, lets the path be
		// checked both while aiming and after release.
		game.touch(MotionEvent.ACTION_DOWN, 1008, 615);
		game.frame();
		game.touch(MotionEvent.ACTION_MOVE, 1118, 730);
		game.frame();
		Point end = level.path.get(level.path.size() - 1);
		assertTrue(end.x <= 640 && end.x > 600);
		game.touch(MotionEvent.ACTION_UP, 1118, 730);
		game.frame();
		assertTrue(level.path.get(level.path.size() - 1).x < 100);
		land();
		// One shot scores 5 and costs no stone, so lives stay at the 5 that play set.
		assertEquals(5, level.hits);
		assertEquals(5, level.score);
		assertEquals(5, level.lives);
		ScoreText badge = level.particles.get(level.particles.size() - 1);
		assertFalse(badge.negative);
		assertEquals("1", badge.text);

		shoot(1128, 700);
		// The second shot completes level 1: state 99, and level 2 unlocked both in GameState and
		// in the saved preferences.
		assertEquals(99, get("state"));
		assertTrue(ratingBlue() < 30);
		assertEquals(2, GameState.reachedTillLevel);
		assertEquals(2, RuntimeEnvironment.getApplication().getSharedPreferences("AppleHunt", Context.MODE_PRIVATE)
				.getInt("reachedTillLevel", 0));
		// This tap replays level 1: the level number stays 1 while state and hits reset.
		game.tap(600, 626);
		assertEquals(1, level.level);
		assertEquals(1, get("state"));
		assertEquals(0, level.hits);
	}

	@Test
	public void aBirdCostsTwoStonesTheBombThreeAndNoneLeftEndsTheGame() throws Exception {
		play(2);
		// Starting from 5, this shot leaves 3 stones, and the next one takes the last 3, ending
		// play with endCode 111.
		shoot(1118, 730);
		assertEquals(4, level.hits);
		assertEquals(3, level.lives);
		shoot(1128, 700);
		assertEquals(0, level.lives);
		assertEquals(0, get("state"));
		assertEquals(111, get("endCode"));
		game.tap(515, 636);
		assertEquals(1, get("state"));
		assertEquals(5, level.lives);
		assertEquals(0, level.hits);
	}

	@Test
	public void aMissCostsAStoneAndTheHourglassStopsTheClockForTwelveSeconds() throws Exception {
		play(2);
		shoot(1148, 615);
		assertEquals(4, level.lives);
		assertEquals(1, level.popupKind);
		shoot(1138, 665);
		assertTrue(GameState.clockFrozen);
		double frozen = level.clockSeconds;
		Field since = field(GameScreen.class, "freezeStart");
		// 5 plus 7 seconds makes the 12 of the freeze: the clock must hold after each step, and
		// the freeze must be over after the second.
		for (long passed : new long[] {5000, 7000}) {
			// time passes for the level clock and for the freeze alike
			GameState.clockStartTime -= passed;
			since.setLong(level, since.getLong(level) - passed);
			game.frame();
			assertEquals(frozen, level.clockSeconds, 1);
		}
		assertFalse(GameState.clockFrozen);
	}

	@Test
	public void theNestBurnsTheTreeAndThenTheGameIsOver() throws Exception {
		play(2);
		shoot(1108, 760);
		assertEquals(4, get("state"));
		game.waitMs(600);
		assertEquals(0, get("state"));
		assertEquals(113, get("endCode"));
		game.tap(435, 636);
		assertTrue(game.screen() instanceof GameScreen2);
	}

	@Test
	public void theGoldenAppleGivesTenAndSpinsOut() throws Exception {
		play(1);
		level.target = new Arrow(515, 282, 2);
		shoot(1118, 730);
		assertEquals(15, level.score);
		Arrow target = new Arrow(515, 282, 2);
		// 360 steps of 0.16 hand 57.6 in all to advance, and the arrow must be finished by then.
		for (int i = 0; i < 360; i++) {
			target.advance(0.16);
		}
		assertTrue(target.finished);
	}

	@Test
	public void hintShowsTheWholePathOnceAndTheButtonsWork() throws Exception {
		play(1);
		game.tap(835, 56);
		game.touch(MotionEvent.ACTION_DOWN, 1008, 615);
		game.frame();
		game.touch(MotionEvent.ACTION_MOVE, 1148, 615);
		game.frame();
		assertTrue(level.path.get(level.path.size() - 1).y >= 800);
		game.touch(MotionEvent.ACTION_UP, 1148, 615);
		land();
		game.tap(835, 56);
		assertFalse(level.hintActive);
		game.tap(1015, 56);
		assertFalse(GameState.soundEnabled);
		game.tap(1195, 56);
		assertTrue(game.screen() instanceof GameScreen2);
	}

	@Test
	public void theClockLeavesOutPausesAndEndsTheGameAtTheLimit() throws Exception {
		play(1);
		game.waitMs(1100);
		double before = level.clockSeconds;
		assertTrue(before >= 1);
		game.pause(3000);
		game.frame();
		assertEquals(before, level.clockSeconds, 1);
		// Moving the start back by the 120 seconds that play set reaches the limit on the next
		// frame.
		GameState.clockStartTime -= 120 * 1000L;
		game.frame();
		assertEquals(0, get("state"));
		assertEquals(112, get("endCode"));
	}

	@Test
	public void backShowsTheQuitPanelAndNoResumes() throws Exception {
		play(1);
		game.back();
		// a second back keeps what No returns to
		game.back();
		assertEquals(9, get("state"));
		game.tap(830, 435);
		assertEquals(1, get("state"));
	}

	@Test
	public void theRatingFollowsTheStonesLeftAndRetryPlaysAgain() throws Exception {
		play(1);
		// Two stones left must rate silver (blue over 150) and one stone bronze (blue between 30
		// and 100).
		level.lives = 2;
		shoot(1118, 730);
		shoot(1128, 700);
		assertTrue(ratingBlue() > 150);
		game.tap(520, 626);
		assertEquals(5, level.lives);
		level.lives = 1;
		shoot(1118, 730);
		shoot(1128, 700);
		assertTrue(ratingBlue() > 30 && ratingBlue() < 100);
	}

	@Test
	public void shareSavesTheFrameAndOffersTheScore() throws Exception {
		File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MangoHunt.jpg");
		// Deleted first so a file left by an earlier run cannot pass the check.
		picture.delete();
		play(1);
		shoot(1118, 730);
		shoot(1128, 700);
		game.tap(673, 489);
		try (FileInputStream jpeg = new FileInputStream(picture)) {
			assertEquals(1280, BitmapFactory.decodeStream(jpeg).getWidth());
		}
		Intent chooser = game.started.get(game.started.size() - 1);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("I got " + level.score + " apples"));
	}

}
