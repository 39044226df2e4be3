/*
 * Runs one level of a slingshot game. The player drags a stone back from a fixed sling point, and
 * on release a parabolic path is computed that the stone then follows, hitting apples, birds,
 * bombs and special apples on a tree. update advances the flying stone, scores what it touches,
 * resolves finished shots, moves sprites and floating score texts, and handles touches according
 * to a state number (1 playing, 4 bonus countdown, 99 level won, 0 level failed, 9 quit dialog).
 * render draws the screen for that state, moves the stone one path point forward during play, and
 * runs the level clock with its freeze and time limit. Score, lives, hits and the clock are fields
 * shared by both methods; loadLevel resets them, and GameState carries totals, settings and the
 * clock start.
 */
package com.jaltanix.AppleHunt;

import android.graphics.Color;
import android.graphics.Point;

import com.jaltanix.engine.Graphics;
import com.jaltanix.engine.GameHost;
import com.jaltanix.engine.Image;
import com.jaltanix.engine.Screen;
import com.jaltanix.engine.TouchEvent;
import com.jaltanix.engine.android.AndroidSurface;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GameScreen extends Screen {

	/**
	 * Static, so the social-mode value of 10 set by applyModeSettings stays for later instances;
	 * loadLevel refills lives from it and the win panel rates stars against it.
	 */
	private static int maxLives = 5;
	ArrayList<Sprite> items;
	ArrayList<Sprite> levelItems;
	int hints;
	boolean hintActive;
	ArrayList<Point> path;
	Arrow target;
	private int elapsedSeconds;
	private long freezeStart;
	Point ballPos;
	Point leftBand;
	Point centerBand;
	Point rightBand;
	/**
	 * Why a failed level ended: 111 after lives run out, 112 after the time limit passes, 113
	 * after the bonus countdown of state 4; render picks the failure message from it.
	 */
	private int endCode = 111;
	/**
	 * Screen state: 1 playing, 4 bonus countdown, 99 level won, 0 level failed, 9 quit dialog;
	 * update and render both branch on it.
	 */
	private int state = 1;
	private int unusedTick = 0;
	private double stateTimer = 0.0;
	private boolean bonusActive = false;
	/**
	 * State to return to when the quit dialog is dismissed; only confirmQuit sets it.
	 */
	private int stateBeforePause = 1;
	/** When the quit dialog opened; the time it stays open is left out of the clock. */
	private long pauseStart;

	private int dragPhase = 0; // 0 = not touching, 1 = dragging, 2 = released
	int ballSize = 36;
	double aimAngle = 0.0;
	double launchPower = 0.0;
	/**
	 * Factor from pull length to the launchSpeed given to a hit sprite; a full pull of 140 gives
	 * 35.
	 */
	double impulseScale = 0.25;
	double unusedRate = 0.1;
	/**
	 * Longest pull in pixels; a touch further away still aims by its angle but launches with this
	 * power.
	 */
	double maxPull = 140.0;
	double flightTime = 0.0;
	/**
	 * Enters the path as gravity / 2 * step * step added to y, bending the trajectory downward on
	 * screen.
	 */
	double gravity = 9.81;
	int hits = 0;
	int shotScore = 0;
	int score = 0;
	int lives = 5;
	int level = 0;
	/**
	 * Index of the path point the stone is on; render increments it once per drawn frame during
	 * flight and update reads it, so flight speed follows frame rate.
	 */
	int pathIndex = 0;
	/**
	 * Seconds left for the miss or score popup; set to 8 and counted down in render.
	 */
	double popupTimer = 0.0;
	int popupKind = 0;
	int popupValue = 0;
	boolean unusedFlag = false;
	int unusedCount = 0;
	boolean unusedToggle = false;
	double unusedValue = 0.0;
	/**
	 * Apple hits needed to win the level.
	 */
	int targetHits = 10;
	int unusedStep = 2;
	double trailTimer = 0.0;
	double unusedTimer = 0.0;
	/**
	 * Whole seconds since GameState.clockStartTime, updated in render unless the clock is frozen.
	 */
	double clockSeconds = 0.0;
	int timeLimit = 0;
	int unusedTime = 0;
	long launchTime = 0L;
	/**
	 * Rest point of the stone and sling; the grab area, the pull distance and the band points are
	 * measured from it.
	 */
	Point slingOrigin = new Point(1008, 615);
	LevelManager levels = LevelManager.getInstance();
	ArrayList<ScoreText> particles;

	/**
	 * Registers the sprite classes with the shared LevelManager before loadLevel asks it for the
	 * level's objects; level is zero-based and the manager is given level + 1.
	 */
	public GameScreen(GameHost host, int level) {
		super(host);
		levels.addCommonType(AppleSprite.class);
		levels.addRandomType(Bird.class);
		levels.addExtraType(Arrow.class);
		levels.addRandomType(Apple2.class);
		levels.addRandomType(Bomb.class);
		levels.addRandomType(Apple3.class);
		this.level = level;
		loadLevel(false);
		particles = new ArrayList<ScoreText>();
		applyModeSettings();
	}

	/**
	 * Draws both bands from the outer points to the middle point and a small square on each of the
	 * three; the middle point is the band center, the stone or slingOrigin depending on the phase.
	 */
	private static void drawSling(Graphics g, Point left, Point center, Point right) {
		g.drawLine(left.x, left.y, center.x, center.y, Color.parseColor("#472309"));
		g.drawLine(right.x, right.y, center.x, center.y, Color.parseColor("#472309"));
		g.fillSquare(left.x - 4, left.y - 4, Color.parseColor("#472309"));
		g.fillSquare(center.x - 4, center.y - 4, Color.parseColor("#472309"));
		g.fillSquare(right.x - 4, right.y - 4, Color.parseColor("#472309"));
	}

	/**
	 * Draws a string from the glyph strip Images.numbers: a digit is 30 wide at offset digit * 30,
	 * '.' sits at 300 and ':' at 315 with width 15, and a space only moves x by 30. For "2:05" the
	 * regions start at 60, 315, 0 and 150 and x advances by 30, 15, 30 and 30.
	 */
	private static void drawNumber(Graphics g, String temp, int x, int y) {
		int len = temp.length();
		for (int i = 0; i < len; i++) {
			int c = temp.charAt(i);
			if (c == 32) {
				x += 30;
				continue;
			}
			int st = 0, w = 0;
			if (c == 46) {
				st = 30 * 10;
				w = 30 / 2;
			} else if (c == 58) {
				st = 30 * 10 + 15;
				w = 30 / 2;
			} else {
				// Any other character is taken as a digit; its ASCII code minus 48 gives the glyph
				// index.
				c -= 48;
				st = c * 30;
				w = 30;
			}
			g.drawImageRegion(Images.numbers, x, y, st, w, 36);
			x += w;
		}
	}

	/**
	 * With restart false it takes fresh objects from the LevelManager and keeps them as
	 * levelItems; with restart true it rebuilds items from copies of levelItems so a replay starts
	 * from the same layout. Either way lives, hits, hints, the stone, the clock start and state
	 * are reset.
	 */
	private void loadLevel(boolean restart) {
		applyModeSettings();
		GameState.clockFrozen = false;
		// Score resumes from the saved total, which the shot handling writes back after scoring
		// shots and at the end of a level.
		score = GameState.totalScore;
		lives = maxLives;
		if (!restart) {
			items = new ArrayList<Sprite>();
		} else {
			shotScore = 0;
			items = new ArrayList<Sprite>();
			for (int i = 0; i < levelItems.size(); i++) {
				items.add(levelItems.get(i).copy());
			}
		}
		// Tree numbers outside 1 to 5 keep whichever tree image was chosen before.
		switch (levels.getLevelTree(level + 1)) {
		case 1:
			Images.currentTree = Images.tree;
			break;
		case 2:
			Images.currentTree = Images.tree1;
			break;
		case 3:
			Images.currentTree = Images.tree2;
			break;
		case 4:
			Images.currentTree = Images.tree3;
			break;
		case 5:
			Images.currentTree = Images.tree4;
			break;
		default:
			break;
		}
		if (!restart) {
			items = levels.getLevelObjects(level + 1);
			// ArrayList.clone is shallow, so levelItems holds the same Sprite objects as items. A
			// restart builds fresh ones through copy().
			levelItems = (ArrayList<Sprite>) items.clone();
		}
		// A target is placed but marked finished, so none can be hit until a resolved shot
		// respawns it.
		spawnTarget();
		target.finished = true;
		hits = 0;
		resetBall();
		hints = 1;
		hintActive = false;
		unusedTimer = 0.0;
		timeLimit = GameState.timeLimitSeconds;
		GameState.clockStartTime = System.currentTimeMillis();
		state = 1;
		bonusActive = false;
	}

	/**
	 * Strict bounds: with x = 485 and width 71, only touches with x from 486 to 554 count.
	 */
	private static boolean hitsButton(TouchEvent event, int x, int y, int width, int height) {
		return event.x > x && event.x < x + width - 1 && event.y > y && event.y < y + height - 1;
	}

	/**
	 * Only changes values in social mode; otherwise maxLives and the time limit keep their current
	 * values.
	 */
	private static void applyModeSettings() {
		if (GameState.isSocial) {
			maxLives = 10;
			GameState.timeLimitSeconds = 180;
		}
	}

	/**
	 * Picks a spot with x from 13 to 572 and y from 65 to 664 and samples the current tree bitmap
	 * at (x, y - 36), repeating until green exceeds red plus blue there. If a later sample throws,
	 * the old pixel stays and the loop draws another spot.
	 */
	private void spawnTarget() {
		int x = (int) (Math.random() * 560.0) + 13;
		int y = (int) (Math.random() * 600.0) + 65;
		int pixel = ((AndroidSurface) Images.currentTree).bitmap.getPixel(x, y - 36);
		// keep picking spots until one lies on a mostly green pixel
		while (Color.green(pixel) <= Color.red(pixel) + Color.blue(pixel)) {
			x = (int) (Math.random() * 560.0) + 13;
			y = (int) (Math.random() * 600.0) + 65;
			try {
				pixel = ((AndroidSurface) Images.currentTree).bitmap.getPixel(x, y - 36);
			} catch (Exception e) {
			}
		}
		target = new Arrow(x, y, 2);
	}

	/**
	 * ballPos refers to the same Point as slingOrigin; the drag code assigns new Points to ballPos
	 * rather than changing it.
	 */
	private void resetBall() {
		ballPos = slingOrigin;
		leftBand = new Point(slingOrigin.x - 23, slingOrigin.y - 5);
		centerBand = new Point(slingOrigin.x, slingOrigin.y);
		rightBand = new Point(slingOrigin.x + 15, slingOrigin.y + 5);
		flightTime = 0.0;
		dragPhase = 0;
		hintActive = false;
		shotScore = 0;
	}

	/**
	 * Called by the host; here it only persists the settings.
	 */
	@Override
	public final void present() {
		GameState.saveSettings();
	}

	@Override
	public final void update(float deltaTime) {
		if (dragPhase == 2) {
			flightTime += deltaTime;
			if (path != null) {
				if (path.size() > pathIndex) {
					// pathIndex only moves in render, so repeated updates without a render read
					// the same point.
					ballPos = path.get(pathIndex);
					for (int i = 0; i < items.size(); i++) {
						// Only sprites not marked touched can score; each kind below changes
						// score, lives or state, and every hit adds a floating ScoreText and gives
						// the sprite a launch speed.
						if (!items.get(i).touched && items.get(i).containsPoint(ballPos.x, ballPos.y)) {
							int value = 0;
							if (items.get(i) instanceof AppleSprite) {
								score++;
								shotScore++;
								hits++;
								value = 1;
								if (GameState.soundEnabled) {
									Images.tapSound.play();
								}
							}
							if (items.get(i) instanceof Bird) {
								value = -2;
								// A bird costs two lives and a bomb three; reaching zero or below
								// fails the level with code 111 and saves the score.
								lives -= 2;
								if (lives <= 0) {
									state = 0;
									endCode = 111;
									GameState.totalScore = score;
									GameState.saveSettings();
								}
								if (GameState.soundEnabled) {
									Images.explodeSound.play();
								}
							}
							if (items.get(i) instanceof Bomb) {
								value = -3;
								lives -= 3;
								if (lives <= 0) {
									GameState.totalScore = score;
									GameState.saveSettings();
									state = 0;
									endCode = 111;
								}
								if (GameState.soundEnabled) {
									Images.explodeSound.play();
								}
							}
							// Freezes the clock, which render releases 12 seconds after
							// freezeStart; value 0 means this hit adds nothing to shotScore.
							if (items.get(i) instanceof Apple3) {
								freezeStart = System.currentTimeMillis();
								GameState.clockFrozen = true;
								value = 0;
							}
							if (items.get(i) instanceof Apple2) {
								// Starts bonus state 4: render shows the burning tree, and after 4
								// seconds update turns it into a failed level with code 113.
								state = 4;
								stateTimer = 0.0;
								bonusActive = true;
								if (GameState.soundEnabled) {
									Images.bonusSound.play();
								}
								GameState.totalScore = score;
								GameState.saveSettings();
							}
							ScoreText text = new ScoreText(items.get(i).posX, items.get(i).posY, value);
							particles.add(text);
							items.get(i).launchSpeed = launchPower * impulseScale;
						}
					}
					// The target pays 10 for variant 2 and 5 otherwise, shown by popup kind 3.
					if (!target.finished && target.containsPoint(ballPos.x, ballPos.y)) {
						int bonus = 5;
						if (target.variant == 2) {
							bonus = 10;
						}
						score += bonus;
						shotScore = bonus + shotScore;
						popupValue = 1;
						popupKind = 3;
						popupTimer = 8.0;
						if (GameState.soundEnabled) {
							Images.bonusSound.play();
						}
						ScoreText text = new ScoreText(target.posX, target.posY, 10);
						particles.add(text);
						target.finished = true;
					}
				} else {
					// The path is used up, so the shot is resolved. A shot that earned nothing,
					// including one that hit only birds, bombs or special apples, counts as a miss
					// and costs one more life.
					if (shotScore == 0) {
						if (GameState.soundEnabled) {
							Images.missedSound.play();
						}
						lives--;
						popupValue = 1;
						popupKind = 1;
						popupTimer = 8.0;
						// Only an exact zero is checked here; birds and bombs check for zero or
						// below when hit.
						if (lives == 0) {
							state = 0;
							endCode = 111;
							elapsedSeconds = (int) clockSeconds;
							if (GameState.soundEnabled) {
								Images.gameOverSound.play();
							}
							GameState.totalScore = score;
							GameState.saveSettings();
						}
						// (int)(random * 5) is 3 or 4 with chance 2/5, so a finished target
						// respawns on two misses in five; after a scoring shot the check against
						// 10 gives 4 in 10.
						if ((int) (Math.random() * 5.0) >= 3 && target.finished) {
							spawnTarget();
						}
					} else {
						popupValue = shotScore;
						popupKind = 2;
						popupTimer = 8.0;
						if (GameState.soundEnabled) {
							Images.tapSound.play();
						}
						if ((int) (Math.random() * 10.0) >= 6 && target.finished) {
							spawnTarget();
						}
						GameState.totalScore = score;
						GameState.saveSettings();
					}
					// With targetHits 10, the tenth apple wins the level; state 99 shows the
					// result panel with the time held in elapsedSeconds.
					if (hits >= targetHits) {
						GameState.totalScore = score;
						state = 99;
						elapsedSeconds = (int) clockSeconds;
						if (level + 1 < LevelManager.getInstance().getLevelCount()) {
							// level is zero-based, so level + 2 is the one-based number of the
							// next level, unlocked only when levels.dat holds it.
							GameState.reachedTillLevel = Math.max(GameState.reachedTillLevel, level + 2);
						}
						GameState.saveSettings();
						if (GameState.soundEnabled) {
							Images.nextLevelSound.play();
						}
					}
					// Clears dragPhase and shotScore and returns the stone for the next shot.
					resetBall();
				}
			}
		}
		// Sprites and the target advance every tick, in every state.
		for (int i = 0; i < items.size(); i++) {
			items.get(i).advance(deltaTime);
		}
		target.advance(deltaTime);
		if (state == 4) {
			stateTimer += deltaTime;
			if (stateTimer >= 4.0) {
				state = 0;
				endCode = 113;
				elapsedSeconds = (int) clockSeconds;
				stateTimer = 0.0;
			}
		}
		if (particles.size() > 0) {
			Iterator<ScoreText> it = particles.iterator();
			while (it.hasNext()) {
				ScoreText p = it.next();
				// The alpha used when drawing fades by fadeStep each frame, and the text is
				// dropped once it reaches zero.
				p.y -= p.riseStep;
				if (p.alpha > 0)
					p.alpha -= p.fadeStep;
				if (p.alpha <= 0)
					it.remove();
			}
		}

		// Event kind 0 starts a touch, 2 moves it and 1 lifts it, as the handlers below use them;
		// each state reacts only to its own buttons.
		List<TouchEvent> touchEvents = host.getInput().getTouchEvents();
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			try {
				TouchEvent event = touchEvents.get(i);
				// Win panel: replay restarts this level from its saved layout, share hands the
				// score to the host, and next loads the following level fresh.
				if (state == 99) {
					if (event.kind == 1) {
						if (hitsButton(event, 485, 590, 71, 73)) {
							if (GameState.soundEnabled) {
								Images.clickSound.play();
							}
							loadLevel(true);
						}
						if (hitsButton(event, 570, 460, 206, 58)) {
							if (GameState.soundEnabled) {
								Images.clickSound.play();
							}
							host.shareScore(score);
						}
						if (hitsButton(event, 565, 590, 71, 73)) {
							if (GameState.soundEnabled) {
								Images.clickSound.play();
							}
							level++;
							loadLevel(false);
						}
					}
				} else if (state == 0) {
					if (event.kind == 1) {
						if (hitsButton(event, 480, 600, 71, 73)) {
							if (GameState.soundEnabled) {
								Images.clickSound.play();
							}
							loadLevel(true);
						}
						if (hitsButton(event, 400, 600, 71, 73)) {
							if (GameState.soundEnabled) {
								Images.clickSound.play();
							}
							host.setScreen(new GameScreen2(host));
						}
					}
				} else if (state == 9) {
					if (event.kind == 0) {
						if (hitsButton(event, 790, 395, 80, 80)) {
							if (GameState.soundEnabled) {
								Images.clickSound.play();
							}
							state = stateBeforePause;
							GameState.clockStartTime += System.currentTimeMillis() - pauseStart;
						}
						if (hitsButton(event, 890, 395, 80, 80)) {
							if (GameState.soundEnabled) {
								Images.clickSound.play();
							}
							GameState.gameOver = true;
							GameState.activity.finish();
						}
					}
				} else if (state == 1) {
					if (event.kind == 0) {
						// Sound toggle; when switching on, the click plays after the flag is set.
						if (hitsButton(event, 980, 20, 71, 73)) {
							if (GameState.soundEnabled) {
								GameState.soundEnabled = false;
							} else {
								GameState.soundEnabled = true;
								Images.clickSound.play();
							}
							GameState.saveSettings();
						}
						if (hitsButton(event, 1160, 20, 71, 73)) {
							if (GameState.soundEnabled) {
								Images.clickSound.play();
							}
							host.setScreen(new GameScreen2(host));
						}
						// The hint and the start of a drag are accepted only while no stone is in
						// flight.
						if (dragPhase == 0) {
							if (hitsButton(event, 800, 20, 71, 73) && hints > 0) {
								if (GameState.soundEnabled) {
									Images.clickSound.play();
								}
								hintActive = true;
								hints--;
							}
							// The grab area is a 216-pixel square (6 * ballSize) centered on
							// slingOrigin.
							if (hitsButton(event, slingOrigin.x - (ballSize * 3), slingOrigin.y - (ballSize * 3),
									(ballSize * 6), (ballSize * 6))) {
								dragPhase = 1;
								// Example: a touch at (1108, 615) gives angle 0 and distance 100,
								// so the stone sits at (1108, 615) and the band middle 18 further
								// out at (1126, 615).
								aimAngle = Math.atan2(event.y - slingOrigin.y, event.x - slingOrigin.x);
								double dist = Math.sqrt((event.x - slingOrigin.x) * (event.x - slingOrigin.x)
										+ (event.y - slingOrigin.y) * (event.y - slingOrigin.y));
								if (dist > maxPull)
									launchPower = maxPull;
								else
									launchPower = dist;
								double ballPosDouble_x = (slingOrigin.x + launchPower * Math.cos(aimAngle));
								double ballPosDouble_y = (slingOrigin.y + launchPower * Math.sin(aimAngle));
								ballPos = new Point((int) ballPosDouble_x, (int) ballPosDouble_y);
								double centBandDouble_x = (slingOrigin.x
										+ (launchPower + (ballSize / 2)) * Math.cos(aimAngle));
								double centBandDouble_y = (slingOrigin.y
										+ (launchPower + (ballSize / 2)) * Math.sin(aimAngle));
								centerBand = new Point((int) centBandDouble_x, (int) centBandDouble_y);
								if (GameState.soundEnabled) {
									Images.whipSound.play();
								}
							}
						}
					}
					// Dragging recomputes the stone and band and builds a preview path that starts
					// at the band middle and runs opposite to the pull.
					if (event.kind == 2 && dragPhase == 1) {
						aimAngle = Math.atan2(event.y - slingOrigin.y, event.x - slingOrigin.x);
						double dist = Math.sqrt((event.x - slingOrigin.x) * (event.x - slingOrigin.x)
								+ (event.y - slingOrigin.y) * (event.y - slingOrigin.y));
						if (dist > maxPull)
							launchPower = maxPull;
						else
							launchPower = dist;
						double ballPosDouble_x = (slingOrigin.x + launchPower * Math.cos(aimAngle));
						double ballPosDouble_y = (slingOrigin.y + launchPower * Math.sin(aimAngle));
						ballPos = new Point((int) ballPosDouble_x, (int) ballPosDouble_y);
						double centBandDouble_x = (slingOrigin.x
								+ (launchPower + (ballSize / 2)) * Math.cos(aimAngle));
						double centBandDouble_y = (slingOrigin.y
								+ (launchPower + (ballSize / 2)) * Math.sin(aimAngle));
						centerBand = new Point((int) centBandDouble_x, (int) centBandDouble_y);
						double step = 0.0;
						int curX = centerBand.x;
						int curY = centerBand.y;
						// the hint shows the whole flight path, otherwise only its first half
						int min = 1280 / 2;
						if (hintActive)
							min = 0;
						path = new ArrayList<Point>();
						// step acts as time: x moves by launchPower * step * cos against the pull,
						// and y gains gravity / 2 * step^2 downward. With angle 0 and power 100, x
						// falls by 15 per point. The point that leaves the bounds is still added
						// before the loop stops.
						while ((curX > min) && (curY < 800) && (curX < 1280)) {
							curX = (int) (centerBand.x - launchPower * step * Math.cos(aimAngle));
							curY = (int) (centerBand.y - (launchPower * step * Math.sin(aimAngle)
									- gravity / 2.0 * step * step));
							step += 0.15;
							path.add(new Point(curX, curY));
						}
					}
					// Release builds the full path from the stone to the left edge and sets
					// dragPhase 2 so update steps along it; trailTimer 1 keeps the band on the
					// stone for one second.
					if (event.kind == 1 && dragPhase == 1) {
						aimAngle = Math.atan2(event.y - slingOrigin.y, event.x - slingOrigin.x);
						double dist = Math
								.sqrt((event.x - slingOrigin.x) * (event.x - slingOrigin.x)
										+ (event.y - slingOrigin.y)
												* (event.y - slingOrigin.y));
						if (dist > maxPull)
							launchPower = maxPull;
						else
							launchPower = dist;
						double ballPosDouble_x = (slingOrigin.x + launchPower * Math.cos(aimAngle));
						double ballPosDouble_y = (slingOrigin.y + launchPower * Math.sin(aimAngle));
						centerBand = new Point((int) ballPosDouble_x, (int) ballPosDouble_y);
						ballPos = centerBand;
						flightTime = 0.0;
						launchTime = System.currentTimeMillis();
						dragPhase = 2;
						trailTimer = 1.0;
						pathIndex = 0;
						double step = 0.0;
						int curX = centerBand.x;
						int curY = centerBand.y;
						path = new ArrayList<Point>();
						while ((curX > 0) && (curY < 800) && (curX < 1280)) {
							curX = (int) (centerBand.x - launchPower * step * Math.cos(aimAngle));
							curY = (int) (centerBand.y - (launchPower * step * Math.sin(aimAngle)
									- gravity / 2.0 * step * step));
							step += 0.15;
							path.add(new Point(curX, curY));
						}
						if (GameState.soundEnabled) {
							Images.whip1Sound.play();
						}
					}
				}
			} catch (Exception e) {
				// a failing event stops handling of the remaining ones
				break;
			}
		}
	}

	@Override
	public final void confirmQuit() {
		// Resuming from the quit dialog restores this state; a second back keeps the first one.
		if (state != 9) {
			stateBeforePause = state;
			pauseStart = System.currentTimeMillis();
		}
		state = 9;
	}

	/**
	 * Draws the screen for the current state, moves the flying stone one path point forward, and
	 * keeps the level clock, including the freeze and the time-limit check.
	 */
	@Override
	public final void render(float deltaTime) {
		Graphics g = host.getGraphics();

		if (popupTimer > 0.0) {
			popupTimer -= deltaTime;
			if (popupTimer < 0.0) {
				popupTimer = 0.0;
			}
		}

		g.drawImage(Images.background, 0, 0);
		g.drawImage(Images.catapult, 970, 590);

		// bonusActive stays true after state 4 ends, so the failed panel shows the burnt tree
		// until loadLevel clears it.
		if (!bonusActive) {
			g.drawImage(Images.currentTree, 10, 55);
		} else {
			if (state == 4) {
				g.drawImage(Images.treeBurning, 10, 55);
			} else {
				g.drawImage(Images.treeBurnt, 10, 55);
			}
		}

		NumberFormat formatLevelScore = new DecimalFormat("0");

		if (state == 1) {
			if (GameState.soundEnabled) {
				g.drawImage(Images.speakerOn, 980, 20);
			} else {
				g.drawImage(Images.speakerOff, 980, 20);
			}
			target.draw(g);

			for (int i = 0; i < items.size(); i++) {
				items.get(i).draw(g);
			}
			if (particles.size() > 0) {
				for (ScoreText particle : particles) {
					// Penalties of 2 and 3 have their own images and draw no text; other values
					// draw the plus or minus image followed by the text.
					if (particle.negative) {
						if (particle.absValue == 2) {
							g.drawImageAlpha(Images.scoreMinus2, particle.x, particle.y, particle.alpha);
						} else if (particle.absValue == 3) {
							g.drawImageAlpha(Images.scoreMinus3, particle.x, particle.y, particle.alpha);
						} else {
							g.drawImageAlpha(Images.scoreMinus, particle.x, particle.y, particle.alpha);
						}
					} else {
						g.drawImageAlpha(Images.scorePlus, particle.x, particle.y, particle.alpha);
					}
					if (!particle.negative || (particle.absValue != 2 && particle.absValue != 3)) {
						particle.drawText(g, particle.text, particle.x + 36, particle.y);
					}
				}
			}

			g.drawImage(Images.levelCountBackground, 960, 100);
			g.drawImage(Images.stoneBackground, 960, 740);
			g.drawImage(Images.applesBackground, 960, 165);
			g.drawImage(Images.timerBackground, 1030, 230);
			g.drawImage(Images.menuIcon, 1160, 20);
			String temp = formatLevelScore.format(score);
			// Digits are 30 wide, so this centers the score on x 1130; "42" spans 1100 to 1160.
			drawNumber(g, temp, 1130 - temp.length() * 15, 175);
			temp = formatLevelScore.format(lives);
			drawNumber(g, temp, 1100, 745);
			temp = formatLevelScore.format(level + 1);
			drawNumber(g, temp, 1160, 110);
			if (hints > 0) {
				g.drawImage(Images.fullPath, 800, 20);
			}

			// Before release, the preview path and the stone at ballPos are drawn; in flight, the
			// stone is drawn rotated with a trail of the points already passed.
			if (dragPhase != 2) {
				if (path != null) {
					for (int i = 0; i < path.size(); i++) {
						g.drawDot((path.get(i).x), path.get(i).y);
					}
				}
				g.drawImage(Images.stone, ballPos.x - (ballSize / 2), ballPos.y - (ballSize / 2));
				drawSling(g, leftBand, centerBand, rightBand);
			} else {
				g.drawRotatedImage(Images.stone, ballPos.x, ballPos.y);
				// Advancing only here, in state 1, sets the stone's speed to one path point per
				// drawn frame.
				pathIndex++;
				if (trailTimer > 0.0) {
					trailTimer -= deltaTime;
					if (trailTimer < 0.0) {
						trailTimer = 0.0;
					}
					drawSling(g, leftBand, ballPos, rightBand);
				} else
					drawSling(g, leftBand, slingOrigin, rightBand);
				for (int i = 0; i < pathIndex - 1; i++) {
					g.drawDot((path.get(i).x), path.get(i).y);
				}
			}

		} else if (state == 99) {
			g.drawImage(Images.panelBackground, 365, 155);
			Image rating = Images.star1;
			// Stars from lives left: with maxLives 5, five lives give three stars, 2 to 4 give two
			// (5 / 2 is 2 in integer division), and fewer give one.
			if (lives == maxLives) {
				rating = Images.star3;
			} else if (lives >= maxLives / 2) {
				rating = Images.star2;
			}
			g.drawImage(rating, 510, 240);

			g.drawImage(Images.scoreLabel, 540, 360);
			g.drawImage(Images.timeLabel, 540, 410);
			drawNumber(g, formatLevelScore.format(score), 720, 360);
			// Example: 125 seconds gives minutes 2, drawn as "02" ending at 780, then ":" and
			// "05".
			int seconds = elapsedSeconds;
			int minutes = seconds / 60;
			NumberFormat df = new DecimalFormat("00");
			String temp = df.format(minutes);
			drawNumber(g, temp, 780 - (temp.length() * 30), 410);
			drawNumber(g, ":", 780, 410);
			drawNumber(g, df.format(seconds - minutes * 60), 795, 410);
			g.drawImage(Images.share, 570, 460);
			g.drawImage(Images.replayIcon, 485, 590);
			g.drawImage(Images.nextLevelIcon, 565, 590);

		} else if (state == 0) {
			g.drawImage(Images.levelFailedBackground, 365, 125);
			g.drawImage(Images.greyStars, 510, 210);
			g.drawImage(Images.scoreLabel, 570, 320);
			drawNumber(g, formatLevelScore.format(score), 720, 320);

			// Social mode uses different artwork for code 111, and for code 112 it draws no
			// message.
			if (endCode == 111) {
				if (!GameState.isSocial)
					g.drawImage(Images.outOfStonesGplus, 400, 380);
				else
					g.drawImage(Images.outOfStones, 400, 380);
			} else if (endCode == 112) {
				if (!GameState.isSocial)
					g.drawImage(Images.timeOutGplus, 400, 380);
			} else if (endCode == 113) {
				g.drawImage(Images.dontCutTrees, 400, 380);
			}
			g.drawImage(Images.menuIconGreen, 400, 600);
			g.drawImage(Images.replayIcon, 480, 600);
		} else if (state == 9) {
			g.drawImage(Images.exitConfirmation, 400, 330);
		}

		// Popup kinds: 1 missed, 2 apples scored this shot, 3 target bonus.
		if (popupTimer > 0.0) {
			if (popupKind == 1) {
				g.drawImage(Images.missed, 500, 40);
			} else if (popupKind == 2) {
				drawNumber(g, formatLevelScore.format(popupValue), 610, 40);
				g.drawImage(Images.apples, 650, 40);
			} else if (popupKind == 3) {
				drawNumber(g, formatLevelScore.format(popupValue), 590, 40);
				g.drawImage(Images.goldenAppleSmall2, 640, 40);
			}
		}
		// While a freeze is pending clockSeconds is not updated, so the shown clock and the
		// time-limit check hold their last value.
		if (!GameState.clockFrozen)
			clockSeconds = (System.currentTimeMillis() - GameState.clockStartTime) / 1000L;
		else {
			// the clock stands still for 12 seconds; the paused span is then added to the start time
			long frozenSeconds = (System.currentTimeMillis() - freezeStart) / 1000L;
			// After 12 seconds the frozen span is added to clockStartTime, so the clock resumes
			// from its frozen value; with 13 seconds elapsed it adds 13000 ms.
			if (frozenSeconds >= 12L) {
				GameState.clockFrozen = false;
				GameState.clockStartTime = frozenSeconds * 1000L + GameState.clockStartTime;
			}
		}
		// The clock is drawn and the limit checked only in states 1 and 4; passing timeLimit
		// seconds fails the level with code 112.
		if (state != 0 && state != 99 && state != 9) {
			int seconds = (int) clockSeconds;
			int minutes = seconds / 60;
			NumberFormat df = new DecimalFormat("00");
			String temp = df.format(minutes);
			drawNumber(g, temp, 1110 - (temp.length() * 30), 250);
			drawNumber(g, ":", 1110, 250);
			drawNumber(g, df.format(seconds - minutes * 60), 1125, 250);
			if (clockSeconds > timeLimit) {
				state = 0;
				endCode = 112;
				elapsedSeconds = (int) clockSeconds;
				if (GameState.soundEnabled) {
					Images.gameOverSound.play();
				}
			}
		}
	}

}
