package com.android.recordernote.util;

import android.content.Context;

/**
 * <p/>
 * Runs the Baidu auto update check.
 */
public class BaiduUpdateHelper {
    /**
     * The callback is wrapped, so it may be null without harm.
     */
    public static void checkUpdate(Context context, UpdateCallback callback) {
        com.baidu.autoupdatesdk.d.a(context, new UpdateCallbackAdapter(callback));
    }
}
