/*
 * Builds the Apple activity and runs screen update and render in frames itself. It feeds touches
 * and keys through the real view and dialogs. Every action is followed by frames and looper
 * idling, so posted UI work and started activities show up before the next step. A System.exit
 * that comes from the game's ExitHelper becomes a recorded status and a ProcessExit error, after
 * which frames and idling stop. exitStatus is static, and preferences written with setting survive
 * a relaunch within one test.
 */
package com.jaltanix.AppleHunt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltanix.engine.Screen;
import com.jaltanix.engine.android.GameView;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the game in Robolectric, does the display's part (the loop GameView runs on a phone) and
 * plays a player's input: the start command runs play() with -Dscript=FILE, the tests call the
 * actions themselves. Coordinates are frame-buffer points.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRunner {

	/**
	 * About 60 frames a second: waitMs sleeps out whatever part of these 16 ms a frame did not
	 * use.
	 */
	static final int FRAME_MS = 16;

	/** What the game passed to System.exit, once it has ended its process. */
	static volatile Integer exitStatus;

	/** Thrown in place of ending the JVM; an Error, so the game's catch blocks let it pass. */
	static final class ProcessExit extends Error {
		ProcessExit(int status) {
			super("process exit " + status);
		}
	}

	/**
	 * Replaced by each launch; view is the first GameView found in the window.
	 */
	ActivityController<Apple> controller;
	Apple activity;
	GameView view;
	/**
	 * nanoTime of the last frame, so the next delta measures only the time since then.
	 */
	long lastFrame;
	/**
	 * Latest start for a result, kept so answer() can reply with its request code.
	 */
	Intent lastForResult;
	int lastRequestCode;
	/**
	 * Plain starts since the last report, which prints and clears them.
	 */
	final List<Intent> started = new ArrayList<Intent>();

	/**
	 * Leading "setting KEY VALUE" lines are stored before launch so loadSettings reads them; the
	 * split limit of 3 keeps spaces inside the value. With no script it waits, with no bound, for
	 * the menu, then saves a shot and reports. Otherwise the remaining lines run in order until
	 * the game exits. A ProcessExit thrown by an action is swallowed so the report can print the
	 * status.
	 */
	@Test
	public void play() throws Exception {
		String script = System.getProperty("script");
		List<String> lines = script == null || script.isEmpty() ? new ArrayList<String>()
				: Files.readAllLines(Paths.get(script));
		int i = 0;
		for (; i < lines.size() && lines.get(i).startsWith("setting "); i++) {
			String[] p = lines.get(i).split(" ", 3);
			setting(p[1], p[2]);
			System.out.println("> " + lines.get(i));
		}
		launch();
		if (lines.isEmpty()) {
			while (!(screen() instanceof GameScene)) {
				waitMs(100);
			}
			waitMs(500);
			shot("menu");
			report("start");
			return;
		}
		for (; i < lines.size() && exitStatus == null; i++) {
			String line = lines.get(i).trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			try {
				// A limit of 2 keeps the action word apart from the rest; e.g. "press No, thanks"
				// gives press and "No, thanks".
				perform(line.split("\\s+", 2));
			} catch (ProcessExit e) {
				// reported below
			}
			report(line);
		}
	}

	/**
	 * The argument is parsed as numbers even for text actions, where words just become 0 and go
	 * unused. answer takes "ok" as RESULT_OK and any other word as RESULT_CANCELED; an unknown
	 * action throws and ends the run.
	 */
	void perform(String[] cmd) throws Exception {
		String arg = cmd.length > 1 ? cmd[1] : "";
		int[] n = numbers(arg);
		switch (cmd[0]) {
		case "wait": waitMs(n[0]); break;
		case "tap": tap(n[0], n[1]); break;
		case "drag": drag(n[0], n[1], n[2], n[3]); break;
		case "back": back(); break;
		case "press": press(arg); break;
		case "type": type(arg); break;
		case "answer": answer(arg.equals("ok") ? Activity.RESULT_OK : Activity.RESULT_CANCELED); break;
		case "pause": pause(n[0]); break;
		case "relaunch": relaunch(); break;
		case "shot": shot(arg); break;
		default: throw new IllegalArgumentException("unknown action: " + cmd[0]);
		}
	}

	/**
	 * Every integer word is parsed and any other word gives 0; e.g. "10 x -3" gives 10, 0, -3, and
	 * "" gives a single 0. Actions index the array directly, so a script line needs as many words
	 * as its action reads.
	 */
	static int[] numbers(String arg) {
		String[] p = arg.trim().split("\\s+");
		int[] n = new int[p.length];
		for (int i = 0; i < p.length; i++) {
			n[i] = p[i].matches("-?\\d+") ? Integer.parseInt(p[i]) : 0;
		}
		return n;
	}

	/** Stores a preference as an earlier run would have left it: true/false, a number or text. */
	static void setting(String key, String value) {
		// It writes to the same "AppleHunt" file that GameState uses and commits at once, so the
		// next launch reads the value. A text made only of digits is always stored as an int.
		SharedPreferences.Editor edit = RuntimeEnvironment.getApplication()
				.getSharedPreferences("AppleHunt", Context.MODE_PRIVATE).edit();
		if (value.equals("true") || value.equals("false")) {
			edit.putBoolean(key, Boolean.parseBoolean(value));
		} else if (value.matches("-?\\d+")) {
			edit.putInt(key, Integer.parseInt(value));
		} else {
			edit.putString(key, value);
		}
		edit.commit();
	}

	/**
	 * The manager allows every permission, so only exits are affected. It is installed before the
	 * activity starts, because the game may exit at any point after that.
	 */
	void launch() {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkPermission(Permission perm, Object context) {
			}

			@Override
			public void checkExit(int status) {
				// Only the game's own exit is held; the test JVM still ends as usual.
				for (StackTraceElement caller : new Throwable().getStackTrace()) {
					if (caller.getClassName().equals(com.jaltanix.AppleHunt.net.ExitHelper.class.getName())) {
						exitStatus = status;
						throw new ProcessExit(status);
					}
				}
			}
		});
		// Cleared here so that a relaunch after an exit runs frames again.
		exitStatus = null;
		// setup() takes the activity through create, start and resume to a visible window, so the
		// view tree exists for find.
		controller = Robolectric.buildActivity(Apple.class).setup();
		activity = controller.get();
		view = find(activity.getWindow().getDecorView(), GameView.class, null);
		// Reset so the first frame's delta does not include the launch time.
		lastFrame = System.nanoTime();
	}

	Screen screen() {
		return activity.getScreen();
	}

	/** One pass of GameView's loop with the time since the last one, then the UI thread's work. */
	void frame() {
		if (exitStatus != null) {
			return;
		}
		long now = System.nanoTime();
		float deltaTime = (now - lastFrame) / 100000000.0f;
		lastFrame = now;
		try {
			Screen screen = screen();
			// Update runs first, so render draws the state this frame's input produced.
			screen.update(deltaTime);
			screen.render(deltaTime);
		} catch (ProcessExit e) {
			// exitStatus tells
		}
		idle();
	}

	/** Runs the UI thread's work that is due; nothing runs once the game has ended its process. */
	void idle() {
		try {
			if (exitStatus == null) {
				// This runs the runnables already due, e.g. the HelpDialog that GameScene posts
				// through runOnUiThread.
				ShadowLooper.idleMainLooper();
			}
		} catch (ProcessExit e) {
			// exitStatus tells
		}
		// This runs even after an exit, so report still lists what was started before it.
		collectStarted();
	}

	/**
	 * Runs frames for about ms of wall time, each padded to FRAME_MS; e.g. a frame that took 5 ms
	 * sleeps 11. The looper clock then moves on by the whole frame's time, so delayed posts fall
	 * due as they would on a device.
	 */
	void waitMs(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end && exitStatus == null) {
			long begin = System.currentTimeMillis();
			frame();
			long left = FRAME_MS - (System.currentTimeMillis() - begin);
			if (left > 0) {
				Thread.sleep(left);
			}
			ShadowLooper.idleMainLooper(System.currentTimeMillis() - begin, TimeUnit.MILLISECONDS);
		}
	}

	void touch(int action, int x, int y) {
		// Display pixels; half a point more so scaling back lands on the same frame-buffer point.
		float scaleX = 1280f / activity.getWindowManager().getDefaultDisplay().getWidth();
		float scaleY = 800f / activity.getWindowManager().getDefaultDisplay().getHeight();
		long t = SystemClock.uptimeMillis();
		// Frame-buffer size 1280 by 800 over the display size gives the scale. E.g. on a display
		// 470 wide, x 640 becomes 640.5 / 2.723, about 235.2. Scaling back by the same factor
		// truncates to 640, where 640 alone could come back as 639.
		MotionEvent event = MotionEvent.obtain(t, t, action, (x + 0.5f) / scaleX, (y + 0.5f) / scaleY, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * A frame runs after each event, so each one is taken in an update of its own; GameScene, for
	 * one, looks only at the first event of an update.
	 */
	void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frame();
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	/**
	 * Ten moves on the straight line, computed in integer maths; e.g. 0 to 100 goes 10, 20, and so
	 * on up to 100, with a frame after each. The last move already reaches the end point before
	 * the up.
	 */
	void drag(int x1, int y1, int x2, int y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		frame();
		for (int step = 1; step <= 10; step++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * step / 10, y1 + (y2 - y1) * step / 10);
			frame();
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		frame();
	}

	/** The dialog on screen, or null. */
	static Dialog dialog() {
		// Only the most recent dialog is checked: once it is dismissed, an older dialog that is
		// still showing is not found.
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/**
	 * The key goes to a showing dialog first, as a real back key would, so it closes that dialog
	 * instead of reaching the activity. Idle and a frame then let the Quit dialog or the screen
	 * change appear.
	 */
	void back() {
		Dialog dialog = dialog();
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		if (dialog != null) {
			dialog.dispatchKeyEvent(down);
			dialog.dispatchKeyEvent(up);
		} else {
			activity.dispatchKeyEvent(down);
			activity.dispatchKeyEvent(up);
		}
		idle();
		frame();
	}

	/**
	 * The showing dialog is searched before the activity, so its "OK" wins over one behind it. The
	 * text must equal the view's text exactly, and a missing label throws, which stops a script.
	 */
	void press(String text) {
		Dialog dialog = dialog();
		View target = dialog == null ? null : find(dialog.getWindow().getDecorView(), View.class, text);
		if (target == null) {
			target = find(activity.getWindow().getDecorView(), View.class, text);
		}
		if (target == null) {
			throw new IllegalStateException("nothing on screen shows " + text);
		}
		target.performClick();
		idle();
		frame();
	}

	/**
	 * Sets the first EditText of the showing dialog, and throws when no dialog shows. Nothing is
	 * pressed, so a press of OK must follow.
	 */
	void type(String text) {
		find(dialog().getWindow().getDecorView(), EditText.class, null).setText(text);
	}

	/**
	 * Replies to the latest activity started for a result with its recorded request code and no
	 * data, as if that page had closed.
	 */
	void answer(int resultCode) {
		activity.onActivityResult(lastRequestCode, resultCode, null);
		idle();
		frame();
	}

	/**
	 * Takes the activity through pause and stop and lets real time pass, so the game's millisecond
	 * clock sees the gap. The looper clock moves on by the same amount before restart and resume.
	 * lastFrame is reset, so the next frame does not get the whole pause as its delta.
	 */
	void pause(long ms) throws InterruptedException {
		controller.pause().stop();
		Thread.sleep(ms);
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
		controller.restart().resume();
		lastFrame = System.nanoTime();
		idle();
	}

	/** After the game has ended its process this is a fresh start. */
	void relaunch() {
		// After an exit the old activity is not torn down; launch simply builds a new one.
		if (exitStatus == null) {
			controller.pause().stop().destroy();
		}
		launch();
	}

	/**
	 * Reads GameView's private field bitmap, which every pixel check samples; renaming that field
	 * breaks them all.
	 */
	Bitmap frameBuffer() throws Exception {
		Field field = GameView.class.getDeclaredField("bitmap");
		field.setAccessible(true);
		return (Bitmap) field.get(view);
	}

	/**
	 * Writes target/NAME.png, so the target directory has to exist; PNG is lossless, so the
	 * quality of 100 has no effect.
	 */
	void shot(String name) throws Exception {
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			frameBuffer().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** The first view of that type under root, showing that text when one is given. */
	static <T extends View> T find(View root, Class<T> type, String text) {
		// Depth-first in child order, with root tested before its children, so the match nearest
		// the top of the tree wins. Text is compared only on TextView and its subclasses such as
		// Button; when a text is given, any other view never matches.
		if (type.isInstance(root) && (text == null
				|| root instanceof TextView && ((TextView) root).getText().toString().equals(text))) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				T found = find(group.getChildAt(i), type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Drains both Robolectric queues. Of the starts for a result only the latest is kept, for
	 * answer(), while plain starts pile up in started.
	 */
	void collectStarted() {
		ShadowActivity shadow = shadowOf(activity);
		ShadowActivity.IntentForResult forResult;
		while ((forResult = shadow.getNextStartedActivityForResult()) != null) {
			lastForResult = forResult.intent;
			lastRequestCode = forResult.requestCode;
		}
		Intent intent;
		while ((intent = shadow.getNextStartedActivity()) != null) {
			started.add(intent);
		}
	}

	/**
	 * The action comes first, then each text extra as key="value" and each Intent extra described
	 * inside brackets, recursively; extras of other types are left out. The data URI, if any,
	 * comes last.
	 */
	static String describe(Intent intent) {
		StringBuilder text = new StringBuilder(String.valueOf(intent.getAction()));
		if (intent.getExtras() != null) {
			for (String key : intent.getExtras().keySet()) {
				Object value = intent.getExtras().get(key);
				if (value instanceof CharSequence) {
					text.append(" ").append(key).append("=\"").append(value).append("\"");
				} else if (value instanceof Intent) {
					text.append(" ").append(key).append("=[").append(describe((Intent) value)).append("]");
				}
			}
		}
		if (intent.getData() != null) {
			text.append(" ").append(intent.getData());
		}
		return text.toString();
	}

	/**
	 * Prints the line and then either the exit status or the screen class. After the screen come
	 * the showing dialog's title, with " / " and its message when it has one, and the starts since
	 * the last report. A message is read only from an AlertDialog.
	 */
	void report(String line) {
		System.out.println("> " + line);
		if (exitStatus != null) {
			System.out.println("  the game ended its process with status " + exitStatus);
			return;
		}
		System.out.println("  screen: " + screen().getClass().getSimpleName());
		Dialog dialog = dialog();
		if (dialog != null) {
			CharSequence message = dialog instanceof AlertDialog
					? ((ShadowAlertDialog) shadowOf((AlertDialog) dialog)).getMessage() : null;
			System.out.println("  dialog: " + shadowOf(dialog).getTitle() + (message == null || message.length() == 0 ? "" : " / " + message));
		}
		for (Intent intent : started) {
			System.out.println("  started: " + describe(intent));
		}
		started.clear();
	}

}
