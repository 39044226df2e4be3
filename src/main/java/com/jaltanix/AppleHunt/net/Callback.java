/*
 * RECEIVES WHAT AN ASYNCHRONOUS TASK PRODUCES; SCOREPOSTTASK PASSES IT ITS RESPONSE STRING.
 */
package com.jaltanix.AppleHunt.net;

public interface Callback {
	
	void onResult(Object object);

}
