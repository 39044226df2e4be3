/*
 * Stand-in for Google Play services' Google+ client builder.
 */
package com.google.android.gms.plus;

import android.content.Context;

import com.google.android.gms.plus.internal.k;

public final class b {

	private final com.google.android.gms.common.api.c callbacks;

	/**
	 * Unlike Play services, this stub ignores the context and the failure listener.
	 */
	public b(Context context, com.google.android.gms.common.api.c callbacks,
			com.google.android.gms.common.c failedListener) {
		this.callbacks = callbacks;
	}

	public final a_2 a() {
		return new a_2(new k(callbacks));
	}

}
