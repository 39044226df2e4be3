package com.jaltanix.AppleHunt.net;

public final class ExitHelper {
	
	/**
	 * ENDS THE PROCESS WITH STATUS 0 AND NEVER RETURNS.
	 */
	public static void exitApp() {
		System.exit(0);
	}

}
