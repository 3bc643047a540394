/*
 * Writes a recording in three steps. The constructor lays down a header with a zero frame count,
 * writeFrame appends one 160-byte encoded frame per call and counts it, and finish patches the
 * real count into the header before closing. finish must come after the last writeFrame, or the
 * header will not match the frames on disk.
 */
package com.android.recordernote.service;

import android.content.Context;
import android.util.Log;

import com.android.recordernote.jni.SpeexWrapper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SpeexFileOutputStream extends FileOutputStream {
    private int frameCount;
    private File file;
    private SpeexHeader header;

    public SpeexFileOutputStream(Context context, File file) throws FileNotFoundException {
        super(file);
        this.file = file;
        SpeexWrapper.init(context);
        header = new SpeexHeader();
        try {
            header.writeHeader(this);
        } catch (Exception e) {
            Log.e("error", "SpeexFileOutputStream e" + e);
        }
    }

    public void finish() throws IOException {
        SpeexWrapper.release();

        // Done through a separate RandomAccessFile on the same path; a count of 0 makes
        // updateFrameCount log and leave the zero header in place.
        header.updateFrameCount(file, frameCount);

        close();
    }

    public void writeFrame(short buffer[]) throws IOException {
        // The fixed size matches the 160-byte frames SpeexFileInputStream reads back.
        byte encodedData[] = new byte[160];
        SpeexWrapper.encode(buffer, encodedData);
        super.write(encodedData);
        frameCount++;
    }

    public long getDurationSeconds() {
        // Integer division at 50 frames per second: 149 frames give 2.
        return frameCount / 50;
    }
}
