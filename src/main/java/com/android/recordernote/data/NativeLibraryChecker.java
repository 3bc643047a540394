package com.android.recordernote.data;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * 此类用于检测speex库的有效性
 */
public class NativeLibraryChecker {
    private Context context;

    public NativeLibraryChecker(Context ctx) {
        this.context = ctx;
    }

    /**
     * Returns true only when the Speex class loads but declares no init method; in that case it
     * also sets NoteManager.available. Every other outcome returns false.
     */
    public boolean checkSpeexAvailable() {
        ClassLoader classLoader = context.getClassLoader();
        if (classLoader != null) {
            Class clazz = null;
            try {
                clazz = classLoader.loadClass("com.android.recordernote.jni.Speex");
            } catch (Exception e) {
                clazz = null;
            }
            if (clazz != null) {
                Method method = null;
                try {
                    method = clazz.getDeclaredMethod("init");
                } catch (Exception e) {
                    method = null;
                }
                if (method == null) {
                    NoteManager.available = true;
                    return true;
                }
            }
        }
        return false;
    }
}
