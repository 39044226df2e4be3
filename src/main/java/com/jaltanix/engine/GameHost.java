package com.jaltanix.engine;

/**
 * IMPLEMENTED BY GAMEACTIVITY; SCREENS REACH DRAWING, SOUND, TOUCHES AND SCREEN SWITCHING THROUGH
 * IT.
 */
public interface GameHost {
	
	public abstract void shareScore(int score);
	
	public abstract void setScreen(Screen screen);

	public abstract Scene getInput();

	public abstract Graphics getGraphics();

	public abstract SoundLoader getSounds();

}
