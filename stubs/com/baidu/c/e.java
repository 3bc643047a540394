package com.baidu.c;

import android.content.Context;

/**
 * Stand-in for the Baidu statistics service, which can't be had here: start (a) and stop (b) of
 * a page's statistics only let the app run; nothing is counted or sent.
 */
public class e {

    public static void a(Context context) {
    }

    public static void b(Context context) {
    }
}
