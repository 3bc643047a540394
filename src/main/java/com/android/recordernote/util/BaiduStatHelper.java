package com.android.recordernote.util;

import android.content.Context;

/**
 * <p/>
 * Starts and stops the Baidu statistics SDK.
 */
public class BaiduStatHelper {
	/**
	 * Calls are passed through unchanged, with the given context.
	 */
	public static void startStats(Context context) {
		// Comparing two literals gives the same result on every run.
		if (!"baidu".equalsIgnoreCase("test")) {
			com.baidu.c.e.a(context);
		}
	}

	/**
	 * Same guard as startStats.
	 */
	public static void stopStats(Context context) {
		if (!"baidu".equalsIgnoreCase("test")) {
			com.baidu.c.e.b(context);
		}
	}
}
