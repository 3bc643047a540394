/*
 * Static native entry points into the speex-jni library, which is loaded once when the class is
 * first initialized.
 */
package com.android.recordernote.jni;

/**
 * 此类实现声音数据编解码（native实现）
 */
public class Speex {

    static {
        System.loadLibrary("speex-jni");
    }

    public static native int encode(short[] data, byte[] bytes);

    public static native int decode(byte[] bytes, short[] data);

    public static native void init(Object context);

    public static native void release();

}
