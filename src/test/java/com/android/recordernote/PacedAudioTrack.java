/*
 * As a Robolectric shadow, replaces AudioTrack's native write of short arrays: the writing thread
 * blocks for the samples' playing time and the count grows, so tests can check how much was
 * played.
 */
package com.android.recordernote;

import android.media.AudioTrack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.LockSupport;

/**
 * Test host: an AudioTrack whose write of 16-bit samples takes time as a device's does (at ten
 * times the speed of 8000 Hz), so that playback lasts, and counts the samples it took.
 */
@Implements(AudioTrack.class)
public class PacedAudioTrack extends ShadowAudioTrack {

    public static final AtomicLong samplesWritten = new AtomicLong();

    @Implementation
    protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
        // 12.5 µs a sample, so a 160-sample frame takes 2 ms.
        LockSupport.parkNanos(size * 12_500L);
        samplesWritten.addAndGet(size);
        return size;
    }
}
