/*
 * Small helpers that need a Context: a package's version name, and dp or sp values turned into
 * whole pixels using the display's density factors.
 */
package com.zendevio.song.tools;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

	/**
	 * The installed version name of the package, or "" when that package is not installed.
	 */
	public static String getVersionName(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 +
		// 0.5, which gives 5 pixels instead of 4.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int spToPx(Context context, float sp) {
		return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}
}
