/*
 * THE TOUCH QUERY THAT SPRITELAYER IMPLEMENTS BY DRAINING ITS QUEUE.
 */
package com.jaltanix.engine.android;

import java.util.List;

interface Layered {

	public abstract List getTouchEvents();

}
