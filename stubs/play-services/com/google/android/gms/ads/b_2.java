/*
 * Stand-in for Google Play services' ad request: it carries nothing.
 */
package com.google.android.gms.ads;

public final class b_2 {
}
