package com.jaltanix.AppleHunt.net;

public final class ExitHelper {
	
	private static boolean enabled = true;
	
	/**
	 * ENDS THE PROCESS WITH STATUS 0 AND NEVER RETURNS; ENABLED IS ONLY EVER TRUE HERE, SO
	 * FINALIZERS ARE REQUESTED.
	 */
	public static void exitApp() {
		System.runFinalizersOnExit(enabled);
		System.exit(0);
	}

}
