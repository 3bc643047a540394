package com.baidu.autoupdatesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Baidu auto update service, which can't be had here: the check offers no
 * update and reports, on the main thread, that it is over.
 */
public class d {

    public static void a(Context context, final i callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.a();
            }
        });
    }
}
