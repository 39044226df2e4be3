/*
 * Splash timer. It sleeps in 100 ms steps while loading is true until the count passes timeoutMs.
 * Its finally block then ends loading, sets difficulty to 1 and opens GameScene, which also
 * happens after an interrupt.
 */
package com.jaltanix.AppleHunt;

final class TimeoutThread extends Thread {
    final LoadingScreen screen;

    TimeoutThread(LoadingScreen loadingScreen) {
        screen = loadingScreen;
    }

    @Override
    public final void run()
    {
        int i = 0;
        try
        {
            // With timeoutMs 1000, i runs from 0 to 1000 in steps of 100, giving 11 sleeps, or
            // about 1.1 seconds.
            while (screen.loading && i <= screen.timeoutMs)
            {
                sleep(100L);
                if (screen.loading)
                {
                    i += 100;
                }
            }
        }
        catch (InterruptedException e)
        {
            return;
        }
        finally
        {
        	// Clearing loading ends the splash.
        	screen.loading = false;   
        	GameState.difficulty = 1;
        	screen.host.setScreen(new GameScene(screen.host));
        }
    }
}
