/*
 * HOLDS NO STATE; ITS CONSTRUCTOR IGNORES THE VIEW IT IS GIVEN.
 */
package com.jaltanix.engine.android;

import android.view.View;

/**
 * BUILT BY RENDERSCENE; NOTHING READS IT. SPRITELAYER HANDLES THE TOUCHES.
 */
final class TouchInput {

	TouchInput(View view) {
	}

}
