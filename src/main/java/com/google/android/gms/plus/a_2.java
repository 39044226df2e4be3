/*
 * Adapts a k client to the com.google.android.gms.common.b interface by forwarding a() to the
 * client's d() and b() to its g().
 */
package com.google.android.gms.plus;

import com.google.android.gms.plus.internal.k;

public final class a_2 implements com.google.android.gms.common.b {
	final k a;
	
	a_2(k client) {
		a = client;
	}
	
	public final void a() {
		a.d();
	}

	public final void b() {
		a.g();
	}

}
