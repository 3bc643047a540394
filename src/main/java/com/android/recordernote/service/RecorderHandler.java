/*
 * Carries AudioRecorder's level, duration and finish events from the recording thread to the main
 * looper and calls the matching RecorderListener method. Duration values arrive as boxed Long
 * objects; without a listener the message is ignored.
 */
package com.android.recordernote.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 此类实现录音笔记录音Handler实现
 */
class RecorderHandler extends Handler {

    public static final int MSG_FINISHED = 101;

    public static final int MSG_LEVEL_CHANGED = 100;

    public static final int MSG_DURATION = 102;

    final AudioRecorder recorder;

    public RecorderHandler(AudioRecorder re) {
        super(Looper.getMainLooper());
        recorder = re;
    }

    @Override
    public void handleMessage(Message msg) {
        // Read per message, so a listener set after startRecording still receives later events.
        RecorderListener l = recorder.listener;
        if (l != null) {
            switch (msg.what) {
                case MSG_LEVEL_CHANGED:
                    l.onLevel(msg.arg1);
                    break;
                case MSG_FINISHED:
                    l.onFinished((Long) (msg.obj));
                    break;
                case MSG_DURATION:
                    l.onDurationChanged((Long) (msg.obj));
                    break;
                default:
                    break;
            }
        }
        super.handleMessage(msg);
    }
}
