/*
 * Stand-in for Google Play services' ad request builder.
 */
package com.google.android.gms.ads;

public final class c_2 {

	public final b_2 a() {
		return new b_2();
	}

}
