/*
 * Stand-in for Google Play services' connection result: it has no resolution to start.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public final class a {

	public final boolean a() {
		return false;
	}

	public final void a(Activity activity) throws IntentSender.SendIntentException {
	}

}
