/*
 * Plays one recording on its own thread. play starts run, which decodes the file frame by frame
 * through SpeexFileInputStream and writes 160-sample PCM frames to a streaming AudioTrack at 8000
 * Hz. Other threads steer it through shared fields: seeks are posted under positionLock, setPaused
 * flips a flag under pauseLock, and stopPlayback interrupts. Level, progress, position, pause and
 * finish events go to PlayerHandler, which calls the listener on the main thread.
 */
package com.android.recordernote.service;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class AudioPlayer extends Thread {

    private AudioTrack track = null;

    private SpeexFileInputStream decoder = null;

    private Context context;

    private File file;

    /**
     * Set by run once the decoder opens, so it reads 0 until then.
     */
    private long duration;

    private Handler handler = new PlayerHandler(this);

    private long lastLevelTime;

    private long lastProgressTime;

    private long lastPositionTime;

    //seek to percent [0, 1]
    private Object positionLock = new Object();

    /**
     * A value of -1 means no seek is pending; run consumes any value in [0, 1] after the next
     * frame it writes.
     */
    private float seekPercent = -1;

    //pause and paused
    private boolean paused = false;

    private Object pauseLock = new Object();

    PlayerListener listener;

    public AudioPlayer(Context ctx) {
        this.context = ctx;
    }

    public void stopPlayback() {
        if (!isInterrupted()) {
            interrupt();
        }
    }

    public void seekToPercent(float percent) {
        if (percent < 0 || percent > 1) {
            Log.e("AudioPlayer", "seek percent:" + percent);
            return;
        }
        synchronized (positionLock) {
            seekPercent = percent;
        }
    }

    public void seekToTime(long time) {
        // Also rejects calls made before run has read the duration; time 30 of duration 120
        // becomes seekPercent 0.25.
        if (time < 0 || time > duration || duration <= 0) {
            Log.e("AudioPlayer", "seek time:" + time);
            return;
        }
        synchronized (positionLock) {
            seekPercent = time * 1f / duration;
        }
    }

    public void setListener(PlayerListener l) {
        this.listener = l;
    }

    public void play(File f) {
        // Only starts the thread when it is not running; the file is opened later by run.
        if (!isAlive()) {
            this.file = f;
            start();
        }
    }

    public void setPaused(boolean pause) {
        synchronized (pauseLock) {
            this.paused = pause;
            // Only resuming needs a notify, since run checks the flag itself after each frame and
            // waits there.
            if (!paused) {
                pauseLock.notifyAll();
            }
        }
    }

    public long getDuration() {
        return duration;
    }

    public long getPosition() {
        // Copied to a local because run replaces decoder on seeks and clears it on exit.
        SpeexFileInputStream current = decoder;
        return (current != null) ? current.getElapsedSeconds() : 0;
    }

    @Override
    public void run() {
        final int kSampleRate = 8000;
        int minBufferSize = AudioTrack.getMinBufferSize(kSampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        track = new AudioTrack(AudioManager.STREAM_MUSIC, kSampleRate,
                AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize,
                AudioTrack.MODE_STREAM);
        track.setStereoVolume(1, 1);
        track.play();
        try {
            decoder = new SpeexFileInputStream(context, file, 0);
            duration = decoder.getDurationSeconds();
            handler.sendMessage(handler.obtainMessage(PlayerHandler.MSG_DURATION, duration));
            // 160 samples at 8000 Hz is one 20 ms frame.
            short[] pcmArr = new short[160];
            // interrupted() clears the interrupt flag as it reads it, so one stopPlayback ends the
            // loop at its next check.
            while (!interrupted()) {
                if (decoder.readFrame(pcmArr)) {
                    track.write(pcmArr, 0, pcmArr.length);
                    final long current = System.currentTimeMillis();
                    if (current - lastLevelTime > 50) {
                        lastLevelTime = current;
                        // A rough level from the first, middle and last samples; samples of 100,
                        // -40 and 20 give 80.
                        int level = pcmArr[0] + pcmArr[pcmArr.length / 2] + pcmArr[pcmArr.length - 1];
                        handler.sendMessage(handler.obtainMessage(PlayerHandler.MSG_LEVEL_CHANGED, level, 0));
                    }
                    if (current - lastProgressTime > 100) {
                        lastProgressTime = current;
                        handler.sendMessage(handler.obtainMessage(PlayerHandler.MSG_PROGRESS, decoder.getProgress()));
                    }
                    if (current - lastPositionTime > 500) {
                        lastPositionTime = current;
                        handler.sendMessage(handler.obtainMessage(PlayerHandler.MSG_POSITION,
                                decoder.getElapsedSeconds()));
                    }
                    // A seek reopens the decoder at the requested fraction of the file rather than
                    // skipping within the open stream, then reports the new position at once.
                    synchronized (positionLock) {
                        if (seekPercent >= 0 && seekPercent <= 1) {
                            try {
                                if (decoder != null) {
                                    decoder.release();
                                    decoder = null;
                                }
                            } catch (IOException e) {
                                Log.e("error", "e:" + e);
                            }
                            decoder = new SpeexFileInputStream(context, file, seekPercent);
                            seekPercent = -1;
                            handler.sendMessage(handler.obtainMessage(PlayerHandler.MSG_POSITION,
                                    decoder.getElapsedSeconds()));
                        }
                    }
                    synchronized (pauseLock) {
                        if (paused) {
                            handler.sendMessage(handler.obtainMessage(PlayerHandler.MSG_PAUSED));
                            // Waits until setPaused(false) notifies; an interrupt during the wait
                            // throws, which leaves the loop through the catch and finally.
                            pauseLock.wait();
                        }
                    }
                } else {
                    break;
                }
            }
        } catch (final Exception e) {
            Log.e("AudioPlayer", "e:" + e);
        } finally {
            // Runs once the try is entered, whether the file ended, a stop was requested or an
            // error occurred, so MSG_FINISHED is sent and the track is released on each of those
            // exits.
            handler.sendMessage(handler.obtainMessage(PlayerHandler.MSG_FINISHED));
            try {
                decoder.release();
            } catch (Exception e) {
                Log.e("AudioPlayer", "ee:" + e);
            } finally {
                decoder = null;
            }
            track.stop();
            track.release();
            track = null;
        }
    }

}
