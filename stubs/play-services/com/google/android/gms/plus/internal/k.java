/*
 * Stand-in for Google Play services' Google+ client: there is no sign-in service here, so
 * connecting reports connected at once and disconnecting reports disconnected.
 */
package com.google.android.gms.plus.internal;

import com.google.android.gms.common.api.c;

public final class k {

	private final c callbacks;

	public k(c callbacks) {
		this.callbacks = callbacks;
	}

	public final void d() {
		callbacks.a_();
	}

	public final void g() {
		callbacks.b();
	}

}
