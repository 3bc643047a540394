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
		com.baidu.c.e.a(context);
	}

	public static void stopStats(Context context) {
		com.baidu.c.e.b(context);
	}
}
