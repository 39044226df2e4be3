/*
 * Stand-in for Google Play services' interstitial ad: loading tells the listener b() at once,
 * showing closes at once and tells it a(). It fetches and shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class f {

	private a_2 listener = new a_2();

	public f(Context context) {
	}

	public final void a(String adUnitId) {
	}

	public final void a(a_2 adListener) {
		listener = adListener;
	}

	/**
	 * b() runs before returning; Play services calls it later.
	 */
	public final void a(b_2 request) {
		listener.b();
	}

	public final void a() {
		listener.a();
	}

}
