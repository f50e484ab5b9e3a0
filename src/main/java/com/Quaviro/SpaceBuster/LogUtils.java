/*
 * Thin wrappers that write warning-level log lines under two fixed tags.
 */
package com.Quaviro.SpaceBuster;

import android.util.Log;

public class LogUtils {
	public static void out(String message) {
		Log.w("doodle", message);
	}

	public static void purchase(String message) {
		Log.w("purchase", message);
	}
}
