/*
 * Floating score label that keeps its position, formatted text, sign, magnitude and fade and rise
 * state. drawText draws a string glyph by glyph from the numbers image at the label's current
 * alpha.
 */
package com.jaltanix.AppleHunt;

import java.text.DecimalFormat;

import com.jaltanix.engine.Graphics;

/**
 * Score text object.
 */
public final class ScoreText {
	public int x;
	public int y;
	public String text;
	public int absValue;
	public boolean negative;
	public int alpha;
	public int fadeStep;
	public int riseStep;

	/**
	 * The sign sets negative, and absValue holds the magnitude.
	 */
	public ScoreText(final int x, final int y, final int value) {
		this.x = x;
		this.y = y;
		// The "0" pattern formats the whole value with no grouping separators; for example 1500
		// becomes "1500".
		DecimalFormat df = new DecimalFormat("0");
		this.text = df.format(value);
		if (value < 0) {
			this.negative = true;
		} else {
			this.negative = false;
		}
		this.absValue = Math.abs(value);
		this.alpha = 500;
		this.fadeStep = 10;
		this.riseStep = 1;
	}

	public final void drawText(final Graphics g, final String s, int x,
			final int y) {
		int width = 30;
		int length = s.length();
		// For example, "42" draws source regions at 120 and 60 and moves x right by 60. A '.' uses
		// source 300 with width 15, and a space advances 30 without drawing.
		for (int i = 0; i < length; i++) {
			int c = s.charAt(i);
			if (c == 32) {
				x += 30;
				continue;
			}
			int index;
			if (c == 46) {
				index = 300;
				width = 15;
			} else {
				c = c - 48;
				index = 30 * c;
				width = 30;
			}
			g.drawImageRegionAlpha(Images.numbers, x, y, index, width,
					this.alpha);
			x += width;
		}
	}
}
