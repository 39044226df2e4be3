/*
 * Stand-in for Google Play services' client: a() connects, b() disconnects.
 */
package com.google.android.gms.common;

public interface b {

	void a();

	void b();

}
