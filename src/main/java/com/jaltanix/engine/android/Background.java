/*
 * HOLDS NO STATE; ITS CONSTRUCTOR IGNORES THE CONTEXT IT IS GIVEN.
 */
package com.jaltanix.engine.android;

import android.content.Context;

/**
 * BUILT BY RENDERSCENE; NOTHING READS IT.
 */
final class Background {

	Background(Context context) {
	}

}
