/*
 * Stand-in for Google Play services' ad listener (not served by any registry here): the
 * interstitial calls b() once loaded and a() once closed.
 */
package com.google.android.gms.ads;

public class a_2 {

	public void a() {
	}

	public void b() {
	}

}
