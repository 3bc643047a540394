/*
 * Guards the native Speex calls with a static initialized flag. encode and decode run only between
 * init and release; otherwise they log and return 0. Repeated init or release calls are logged and
 * ignored.
 */
package com.android.recordernote.jni;

import android.content.Context;
import android.util.Log;

/**
 * 此类实现声音数据编解码类调用native方法的封装
 */
public class SpeexWrapper {

    private final static String TAG = "SpeexWrap";

    /**
     * Shared process-wide; set by init and cleared by release.
     */
    private static boolean initialized = false;

    public static int encode(short[] data, byte[] bytes) {
        int res = 0;
        if (initialized) {
            res = Speex.encode(data, bytes);
        } else {
            Log.e(TAG, "encode error");
        }
        return res;
    }

    public static int decode(byte[] bytes, short[] data) {
        int res = 0;
        if (initialized) {
            res = Speex.decode(bytes, data);
        } else {
            Log.e(TAG, "decode error");
        }
        return res;
    }

    public static void release() {
        if (initialized) {
            Speex.release();
            initialized = false;
        } else {
            Log.e(TAG, "release error");
        }
    }

    public static void init(Context ctx) {
        if (initialized) {
            Log.e(TAG, "init error");
        } else {
            Speex.init(ctx);
            initialized = true;
        }
    }
}
