/*
 * Runs imports end to end against a level server process on this machine. Before all tests it
 * starts that program in a new JVM on a free port and waits for its first output line; after them
 * it destroys the process. Each test points levelServerHost at that port, opens level select and
 * enters an id in the import dialog. It then checks the screen, the items and the tree that
 * resulted.
 */
package com.jaltanix.AppleHunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Imports against the level server stand-in, started on this machine as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class ImportTest {

	static Process server;
	static int port;
	final GameRunner game = new GameRunner();

	/**
	 * Binding port 0 asks the system for a free port; the socket is closed again so the server can
	 * bind that port.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"stubs/level-server/LevelServer.java", "" + port).redirectErrorStream(true).start();
		// it prints a line once it listens
		new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
	}

	@AfterClass
	public static void stopServer() {
		server.destroy();
	}

	/**
	 * Settings go in before launch so loadSettings reads the server address. With firstTimeLoading
	 * false the how-to panel stays away, and the tap lands on Play.
	 */
	void levelSelect() throws Exception {
		GameRunner.setting("levelServerHost", "localhost:" + port);
		GameRunner.setting("firstTimeLoading", "false");
		game.launch();
		game.waitMs(1500);
		game.tap(640, 450);
	}

	/** Enters the id in the import dialog and waits until the answer has come. */
	void importLevel(String id) throws Exception {
		// Waits at most 100 times 50 ms, until the progress dialog exists and has closed again,
		// which covers both a level and a failure.
		GameScreen2 select = (GameScreen2) game.screen();
		game.tap(958, 637);
		game.type(id);
		game.press("OK");
		for (int i = 0; i < 100 && (select.progressDialog == null || select.progressDialog.isShowing()); i++) {
			game.waitMs(50);
		}
	}

	@Test
	public void aKnownIdPlaysThatLevel() throws Exception {
		levelSelect();
		importLevel("12345");
		GameScreen level = (GameScreen) game.screen();
		assertEquals(-1, level.level);
		assertEquals(10, level.items.size());
		assertTrue(Images.currentTree == Images.tree2);
	}

	@Test
	public void anUnknownIdSaysSo() throws Exception {
		levelSelect();
		importLevel("99999");
		assertTrue(game.screen() instanceof GameScreen2);
		assertEquals("Unable to load custom level.", shadowOf((AlertDialog) GameRunner.dialog()).getMessage());
	}

	@Test
	public void aSecondImportPlaysTheNewLevel() throws Exception {
		levelSelect();
		importLevel("12345");
		// This tap leaves the level, since the next import expects level select again.
		game.tap(1195, 56);
		importLevel("54321");
		assertEquals(12, ((GameScreen) game.screen()).items.size());
		assertTrue(Images.currentTree == Images.tree3);
	}

}
