/*
 * PIXEL FORMATS AN IMAGE CAN BE DECODED IN; ANDROIDSURFACE KEEPS ONE.
 */
package com.jaltanix.engine;

public enum ColorFormat {
	RGB565, ARGB4444, ARGB8888
}
