/*
 * Checks the splash with every public Images field cleared first. launch must leave a
 * LoadingScreen that has filled the fields, read five levels and restored the saved progress. Only
 * later does it hand over to the menu.
 */
package com.jaltanix.AppleHunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jaltanix.engine.Screen;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void splashLoadsEverythingThenTheMainMenuShows() throws Exception {
		// Cleared first, so a value left from another test cannot pass the null check.
		for (Field field : Images.class.getFields()) {
			field.set(null, null);
		}
		GameRunner game = new GameRunner();
		GameRunner.setting("reachedTillLevel", "3");
		game.launch();
		assertTrue(game.screen() instanceof LoadingScreen);
		for (Field field : Images.class.getFields()) {
			// the obfuscated holders stay unassigned
			if (!field.getName().matches("(image|clip|bigImage|inputStream)[A-Z].*")) {
				assertNotNull(field.getName(), field.get(null));
			}
		}
		assertEquals(5, LevelManager.getInstance().getLevelCount());
		assertEquals(3, GameState.reachedTillLevel);
		// Still the splash after 500 ms, so the hand-over waits at least that long.
		game.waitMs(500);
		assertTrue(game.screen() instanceof LoadingScreen);
		// Polls for the menu up to 200 times, 10 ms apart.
		for (int i = 0; i < 200 && !(game.screen() instanceof GameScene); i++) {
			game.waitMs(10);
		}
		Screen menu = game.screen();
		assertTrue(menu instanceof GameScene);
		// the splash hands over once
		game.waitMs(300);
		assertSame(menu, game.screen());
	}

}
