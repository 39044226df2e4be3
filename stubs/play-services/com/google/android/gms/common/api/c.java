/*
 * Stand-in for Google Play services' connection callbacks: a_() connected, b() disconnected.
 */
package com.google.android.gms.common.api;

public interface c {

	void a_();

	void b();

}
