/*
 * Draws the menu each frame and reacts only to the first touch-down of an update. A press inside
 * the Play image's area switches to level select. A press inside the help icon's area counts only
 * while the icon is shown, and posts the help dialog to the UI thread. Both taps play the click
 * sound when sound is on.
 */
package com.jaltanix.AppleHunt;

import java.util.List;

import com.jaltanix.AppleHunt.net.HelpDialog;
import com.jaltanix.engine.GameHost;
import com.jaltanix.engine.Graphics;
import com.jaltanix.engine.Screen;
import com.jaltanix.engine.TouchEvent;

/**
 * Main menu. Play opens level select; the help icon, shown until the player is social or says
 * "No, thanks", opens the +1 prompt.
 */
public final class GameScene extends Screen {

	public GameScene(GameHost host) {
		super(host);
	}

	/**
	 * The icon and its tap area depend on the same two flags, so hiding the icon always disables
	 * its area too.
	 */
	private static boolean showsHelp() {
		return !GameState.isSocial && !GameState.dontShowGPlusRatingAgain;
	}

	@Override
	public final void update(float deltaTime) {
		List touchEvents = host.getInput().getTouchEvents();
		// Only the first queued event is examined in each update.
		if (touchEvents.size() > 0) {
			TouchEvent event = (TouchEvent) touchEvents.get(0);
			// Kind 0 is a touch down, so the buttons fire on press, not on release.
			if (event.kind == 0) {
				// The area starts at the same top-left as the drawn play image; e.g. the tests'
				// tap at (640, 450) lands inside it.
				if (GameScreen2.isTouching(event, 498, 400, 284, 100)) {
					if (GameState.soundEnabled) {
						Images.clickSound.play();
					}
					host.setScreen(new GameScreen2(host));
				}
				if (showsHelp() && GameScreen2.isTouching(event, 1180, 20, 71, 73)) {
					if (GameState.soundEnabled) {
						Images.clickSound.play();
					}
					// The dialog must be built on the UI thread.
					GameState.activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							new HelpDialog().show();
						}
					});
				}
			}
		}
	}

	@Override
	public final void render(float deltaTime) {
		Graphics g = host.getGraphics();
		g.drawImage(Images.background, 0, 0);
		g.drawImage(Images.logo, 340, 150);
		g.drawImage(Images.play, 498, 400);
		if (showsHelp()) {
			g.drawImage(Images.helpIcon, 1180, 20);
		}
	}

	@Override
	public final void present() {

	}

}
