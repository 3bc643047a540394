/*
 * A started service that initializes the native Speex codec when it is created and releases it
 * when it is destroyed, so the codec lives as long as the service. onBind returns null, so clients
 * cannot bind to it. START_NOT_STICKY keeps the system from restarting it after it is killed.
 */
package com.android.recordernote.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.android.recordernote.jni.Speex;

public class RecordService extends Service {

    private static final String TAG = "RecordService";

    @Override
    public IBinder onBind(Intent intent) {
        Log.v(TAG, "onBind");
        return null;
    }

    @Override
    public void onCreate() {
        Log.v(TAG, "onCreate");
        Speex.init(this);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Log.v(TAG, "onDestroy");
        Speex.release();
        super.onDestroy();
    }

    @Override
    public void onRebind(Intent intent) {
        Log.v(TAG, "onRebind");
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.v(TAG, "onStartCommand");
        handleIntent(intent);
        return Service.START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.v(TAG, "onUnbind");
        return super.onUnbind(intent);
    }

    private void handleIntent(Intent intent) {

    }
}
