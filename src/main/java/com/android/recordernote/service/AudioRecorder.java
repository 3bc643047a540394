/*
 * Records microphone audio on its own thread into a Speex-encoded file. startRecording opens
 * SpeexFileOutputStream and starts run. run reads 16-bit mono PCM at 8000 Hz, writes each complete
 * 160-sample frame, and reports level and duration through RecorderHandler until stopRecording
 * interrupts it. On exit it sends MSG_FINISHED with the written duration, or -1 after an
 * exception, then releases the recorder and finishes the file.
 */
package com.android.recordernote.service;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class AudioRecorder extends Thread {

    RecorderListener listener = null;

    private AudioRecord audioRecord = null;

    private SpeexFileOutputStream writer;

    private Handler handler = new RecorderHandler(this);

    private long lastLevelTime;

    private long lastDurationTime;

    public AudioRecorder() {
        super("recorder thread");
    }

    public void stopRecording() {
        // The isAlive check makes calls before start or after the thread has ended do nothing.
        if (isAlive() && !isInterrupted()) {
            interrupt();
        }
    }

    /**
     * The output stream opens on the caller's thread before start. If it cannot be created the
     * thread never starts. A recorder records once: later calls are ignored.
     */
    public void startRecording(Context context, File file) {
        if (getState() == State.NEW) {
            try {
                writer = new SpeexFileOutputStream(context, file);
            } catch (FileNotFoundException e) {
                Log.e("error", "create stream e:" + e);
                return;
            }
            start();
        }
    }

    public void setListener(RecorderListener l) {
        this.listener = l;
    }

    public long getDuration() {
        SpeexFileOutputStream current = writer;
        // Returns -1 before startRecording and after run has finished the writer.
        return (current != null) ? current.getDurationSeconds() : -1;
    }

    @Override
    public void run() {
        try {
            final int kSampleRate = 8000;
            int minBufferSize = AudioRecord.getMinBufferSize(kSampleRate,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, kSampleRate,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    minBufferSize);
            audioRecord.startRecording();
            short[] buffer = new short[160];
            int count = 0;
            while (!isInterrupted()) {
                // Reads only into the unfilled tail, so short reads accumulate; reads of 100 and
                // then 60 samples complete one frame.
                int len = audioRecord.read(buffer, count,
                        160 - count);
                // A zero or negative result, such as an error code, adds nothing and the loop
                // reads again.
                if (len > 0) {
                    count += len;
                }
                if (count == 160) {
                    count = 0;
                    if (writer != null) {
                        writer.writeFrame(buffer);
                    }
                    final long current = System.currentTimeMillis();
                    if (current - lastLevelTime > 50) {
                        lastLevelTime = current;
                        // The same rough level as the player: the sum of the frame's first, middle
                        // and last samples.
                        int level = buffer[0] + buffer[buffer.length / 2] + buffer[buffer.length - 1];
                        handler.sendMessage(handler.obtainMessage(RecorderHandler.MSG_LEVEL_CHANGED,
                                level, 0));
                    }
                    if (current - lastDurationTime > 500) {
                        lastDurationTime = current;
                        // Duration updates go out at most once per 500 ms, level updates at most
                        // once per 50 ms.
                        handler.sendMessage(handler.obtainMessage(RecorderHandler.MSG_DURATION,
                                writer.getDurationSeconds()));
                    }
                }
            }
            // Sent only after an interrupt ends the loop; samples in a partly filled buffer are
            // not written.
            handler.sendMessage(handler.obtainMessage(RecorderHandler.MSG_FINISHED,
                    writer.getDurationSeconds()));
        } catch (Exception e) {
            // the handler reads the result as a Long
            handler.sendMessage(handler.obtainMessage(RecorderHandler.MSG_FINISHED, -1L));
        } finally {
            if (audioRecord != null) {
                // stop is only valid while recording; if startRecording threw, the recorder is
                // just released.
                if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.stop();
                }
                audioRecord.release();
                audioRecord = null;
            }
            try {
                if (writer != null) {
                    // finish runs after the recorder has stopped, so no more frames arrive;
                    // clearing writer makes getDuration return -1.
                    writer.finish();
                    writer = null;
                }
            } catch (IOException e) {
                Log.e("error", "close e:" + e);
            }
        }
    }

}
