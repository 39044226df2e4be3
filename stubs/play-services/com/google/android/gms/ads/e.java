/*
 * Stand-in for Google Play services' banner ad: a plain view that shows "Ad" once its request
 * is loaded. It fetches nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

public final class e extends TextView {

	public e(Context context) {
		super(context);
	}

	public final void a(String adUnitId) {
	}

	public final void a(d_2 size) {
	}

	/**
	 * Loads without a unit id or size; Play services throws then.
	 */
	public final void a(b_2 request) {
		setText("Ad");
	}

}
