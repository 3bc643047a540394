/*
 * Carries AudioPlayer's events from the playback thread to the main looper and calls the matching
 * PlayerListener method. The listener is read as each message is handled, so setting or clearing
 * it mid-playback affects messages already queued. Messages handled with no listener set are
 * dropped.
 */
package com.android.recordernote.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 此类实现录音笔记播放Handler实现
 */
class PlayerHandler extends Handler {

    public static final int MSG_DURATION = 100;

    public static final int MSG_LEVEL_CHANGED = 101;

    public static final int MSG_POSITION = 103;

    public static final int MSG_PROGRESS = 102;

    public static final int MSG_FINISHED = 104;

    public static final int MSG_PAUSED = 105;

    final AudioPlayer audioPlayer;

    public PlayerHandler(AudioPlayer player) {
        super(Looper.getMainLooper());
        audioPlayer = player;
    }

    @Override
    public void handleMessage(Message msg) {
        PlayerListener l = audioPlayer.listener;
        if (l != null) {
            switch (msg.what) {
                case MSG_LEVEL_CHANGED:
                    l.onLevel(msg.arg1);
                    break;
                case MSG_DURATION:
                    // Duration and position arrive as boxed Long objects and progress as a Float,
                    // matching the values run passes to obtainMessage.
                    l.onDuration((Long) (msg.obj));
                    break;
                case MSG_FINISHED:
                    l.onFinished();
                    break;
                case MSG_PAUSED:
                    l.onPaused();
                    break;
                case MSG_PROGRESS:
                    l.onProgress((Float) (msg.obj));
                    break;
                case MSG_POSITION:
                    l.onPosition((Long) (msg.obj));
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
