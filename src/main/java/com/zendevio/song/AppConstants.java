/*
 * Holds constants the app shares; so far only the success status.
 */
package com.zendevio.song;

public class AppConstants {
	/**
	 * The HTTP status of a successful reply, as the response handlers receive it.
	 */
	public static final int SUCCESS_CODE = 200;
}
