/*
 * Tests level select by tapping frame-buffer points and sampling frame-buffer pixels. It covers
 * which cells are open, the first-visit how-to panel, paging, the speaker spot, the random level
 * and the import prompt. Progress comes from preferences written before launch.
 */
package com.jaltanix.AppleHunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;

import com.jaltanix.engine.android.AndroidSurface;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelSelectTest {

	final GameRunner game = new GameRunner();

	/**
	 * Sets progress and clears firstTimeLoading before launch, then waits 1500 ms for the splash
	 * to give way to the menu.
	 */
	void menu(int reachedTillLevel) throws Exception {
		GameRunner.setting("reachedTillLevel", "" + reachedTillLevel);
		GameRunner.setting("firstTimeLoading", "false");
		game.launch();
		game.waitMs(1500);
	}

	void levelSelect(int reachedTillLevel) throws Exception {
		menu(reachedTillLevel);
		game.tap(640, 450);
	}

	/** Whether the cell shows a number; a locked one is grey. */
	boolean open(int cell) throws Exception {
		// One sample point per cell on a five-column grid, 200 px apart from x 370 and 120 px
		// apart from y 190; e.g. cell 12 is column 2, row 2, at (770, 430). An open cell reads red
		// above 200 there.
		return Color.red(game.frameBuffer().getPixel(370 + cell % 5 * 200, 190 + cell / 5 * 120)) > 200;
	}

	@Test
	public void cellsUpToTheReachedLevelAreOpenAndOnlyThoseStart() throws Exception {
		// With 13 reached, cells 0 to 12 are open and cell 13 is grey. A tap on a locked cell
		// keeps level select, while a tap on an open cell starts that level.
		levelSelect(13);
		assertTrue(open(0));
		assertTrue(open(12));
		assertFalse(open(13));
		game.tap(890, 390);
		assertTrue(game.screen() instanceof GameScreen2);
		game.tap(690, 390);
		assertEquals(12, ((GameScreen) game.screen()).level);
	}

	@Test
	public void aFirstVisitShowsHowToPlayUntilItsBackButtonShowsTheGrid() throws Exception {
		// Fresh preferences leave firstTimeLoading true, so the panel covers the grid and a tap on
		// a cell does nothing.
		game.launch();
		game.waitMs(1500);
		game.tap(640, 450);
		assertTrue(Color.blue(game.frameBuffer().getPixel(370, 190)) < 150); // the panel, not the sky
		assertTrue(Color.green(game.frameBuffer().getPixel(710, 580)) < 100); // its Back button
		assertFalse(open(0));
		game.tap(290, 150);
		assertTrue(game.screen() instanceof GameScreen2);
		game.tap(710, 580);
		assertTrue(open(0));
		// Closing the panel saves firstTimeLoading as false at once.
		assertFalse(MenuTest.saved().getBoolean("firstTimeLoading", true));
		game.tap(290, 150);
		assertTrue(game.screen() instanceof GameScreen);
	}

	@Test
	public void nextAndBackMoveWithinThePagesAndBackLeavesFromTheFirst() throws Exception {
		menu(21);
		// LevelManager is a shared instance, so levels 6 to 25, copies of level 1, are removed in
		// finally for the other tests.
		Map lines = LevelManager.getInstance().levelLines;
		for (int level = 6; level <= 25; level++) {
			lines.put("" + level, lines.get("1"));
		}
		try {
			game.tap(640, 450);
			// Next is at the bottom right. On the page it opens, the first cell is open and the
			// second grey, and a second Next stays on that page. Back at the bottom left returns
			// one page, and from the first page it goes to the menu.
			game.tap(1235, 636);
			assertTrue(open(0));
			assertFalse(open(1));
			game.tap(1235, 636);
			assertTrue(open(0));
			game.tap(115, 636);
			assertTrue(open(1));
			game.tap(115, 636);
			assertTrue(game.screen() instanceof GameScene);
		} finally {
			for (int level = 6; level <= 25; level++) {
				lines.remove("" + level);
			}
		}
	}

	@Test
	public void theSpeakerSpotTurnsSoundOffAndOn() throws Exception {
		levelSelect(1);
		// Each tap on the speaker spot flips GameState.soundEnabled.
		game.tap(495, 755);
		assertFalse(GameState.soundEnabled);
		game.tap(495, 755);
		assertTrue(GameState.soundEnabled);
	}

	@Test
	public void randomPlaysTenApplesAndUpToFourItemsOnTheTree() throws Exception {
		levelSelect(1);
		// The button at (640, 637) starts a random level, numbered 6 here.
		game.tap(640, 637);
		GameScreen level = (GameScreen) game.screen();
		assertEquals(6, level.level);
		int apples = 0;
		for (Sprite item : level.items) {
			apples += item instanceof AppleSprite ? 1 : 0;
			// Each item's position is sampled on the tree bitmap, and green must outweigh red plus
			// blue there.
			int pixel = ((AndroidSurface) Images.currentTree).bitmap.getPixel(item.posX, item.posY);
			assertTrue(Color.green(pixel) > Color.red(pixel) + Color.blue(pixel));
		}
		assertEquals(10, apples);
		// At most 14 items, so there are at most four besides the ten apples.
		assertTrue(level.items.size() <= 14);
	}

	@Test
	public void importAsksForALevelString() throws Exception {
		levelSelect(1);
		game.tap(958, 637);
		assertEquals("Enter level string", shadowOf(GameRunner.dialog()).getTitle());
	}

}
