/*
 * A PLAIN MUTABLE RECORD THAT SPRITELAYER FILLS IN FIELD BY FIELD.
 */
package com.jaltanix.engine;

/**
 * ONE TOUCH IN FRAMEBUFFER PIXELS; KIND IS 0 DOWN, 1 UP, 2 DRAGGED.
 */
public final class TouchEvent {

	public int x;

	public int y;

	public int kind;

}
