/*
 * Reads a recording written by SpeexFileOutputStream. The constructor parses the header with
 * SpeexHeader, then skips past it and past any frames before the requested start fraction. After
 * that, readFrame pulls fixed 160-byte frames and hands each to SpeexWrapper.decode. framesRead
 * and totalFrames drive the time and progress getters, which treat 50 frames as one second. Call
 * release when done, since it frees the wrapper before closing the file.
 */
package com.android.recordernote.service;

import android.content.Context;
import android.util.Log;

import com.android.recordernote.jni.SpeexWrapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class SpeexFileInputStream extends FileInputStream {

    /**
     * Holds one encoded frame; every frame on disk is 160 bytes.
     */
    private byte buffer[] = new byte[160];

    private long framesRead;
    private long totalFrames;

    private SpeexHeader header;

    public SpeexFileInputStream(Context context, File file, float progress) throws FileNotFoundException {
        super(file);
        SpeexWrapper.init(context);
        header = new SpeexHeader();
        header.readHeader(file);
        int headerLength = header.getHeaderLength();
        // With no valid header, headerLength is 0, so nothing is skipped and totalFrames stays 0.
        if (headerLength > 0) {
            totalFrames = header.getFrameCount();
            // Only fractions in [0, 1) move the start; 1, negatives or anything else start at
            // frame 0.
            if (progress < 1f && progress >= 0) {
                framesRead = (long) (totalFrames * progress);
            }
            try {
                // E.g. a 17-byte header, 1000 frames and progress 0.5 give framesRead 500 and a
                // skip of 17 + 500 * 160 = 80017 bytes.
                skip(headerLength + framesRead * 160);
            } catch (Exception e) {
                Log.e("error", "SpeexFileInputStream e:" + e);
            }
        }
    }

    public long getElapsedSeconds() {
        return framesRead / 50;
    }

    public long getDurationSeconds() {
        return totalFrames / 50;
    }

    /**
     * 读取一帧160字节的数据并解码到buffer中
     *
     * @param buffer 解码后的数据
     * @return false 如果已经读到文件末尾
     * @throws IOException
     */
    public boolean readFrame(short buffer[]) throws IOException {
        // read returns -1 at end of file, which ends playback by returning false.
        if (super.read(this.buffer) <= 0) {
            return false;
        }
        SpeexWrapper.decode(this.buffer, buffer);
        // Counting after the decode keeps elapsed time and progress in step with decoded frames.
        framesRead++;
        return true;
    }

    public void release() throws IOException {
        SpeexWrapper.release();
        close();
    }

    public float getProgress() {
        // E.g. 500 of 1000 frames gives 0.5.
        return (float) (framesRead / (totalFrames * 1.0));
    }
}
