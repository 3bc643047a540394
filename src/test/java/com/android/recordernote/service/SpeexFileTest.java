/*
 * Checks the recording file format: a tone written by TestSupport.writeRecording is read back byte
 * by byte, decoded frame by frame and compared with the tone it came from. It also checks starting
 * input part way in, the progress that input reports, and how the header is written, read and
 * patched without touching the frames after it.
 */
package com.android.recordernote.service;

import static com.android.recordernote.TestSupport.context;
import static com.android.recordernote.TestSupport.tone;
import static com.android.recordernote.TestSupport.writeRecording;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SpeexFileTest {

    /**
     * Named like a recording; every test overwrites it.
     */
    private final File file = new File(context().getCacheDir(), "10_00_00");

    @Test
    public void toneIsCodedIntoFramesAndDecodedBack() throws Exception {
        writeRecording(file, 100);
        ByteBuffer bytes = ByteBuffer.wrap(Files.readAllBytes(file.toPath()));
        assertEquals(17 + 100 * 160, bytes.limit());
        // The 17-byte header holds two ints, one byte and the frame count as a long: 4 + 4 + 1 +
        // 8.
        assertEquals(12345, bytes.getInt());
        assertEquals(9, bytes.getInt());
        assertEquals(1, bytes.get());
        assertEquals(100, bytes.getLong());
        for (int f = 0; f < 100; f++) {
            int used = 0;
            for (int i = 0; i < 160; i++) {
                // Each frame is 160 bytes; more than 10 non-zero bytes shows every frame carries
                // coded sound.
                used += bytes.get() != 0 ? 1 : 0;
            }
            assertTrue(used > 10);
        }

        SpeexFileInputStream in = new SpeexFileInputStream(context(), file, 0);
        // 100 frames last 2 seconds, 50 frames a second.
        assertEquals(2, in.getDurationSeconds());
        short[] decoded = new short[100 * 160];
        short[] frame = new short[160];
        int frames = 0;
        while (in.readFrame(frame)) {
            System.arraycopy(frame, 0, decoded, frames++ * 160, 160);
        }
        in.release();
        assertEquals(100, frames);
        assertEquals(2, in.getElapsedSeconds());
        assertEquals(1f, in.getProgress(), 0);

        // The codec is lossy and late by a few samples: past its first frames, the best lag
        // within one period of the tone must still match its shape.
        short[] expected = new short[decoded.length];
        tone(expected, 0, expected.length, 0);
        double best = 0;
        for (int lag = 0; lag < 16; lag++) {
            double dot = 0, a = 0, b = 0;
            // Starting at 10 × 160 skips the first frames and keeps i - lag well above zero for
            // every lag below 16.
            for (int i = 10 * 160; i < decoded.length; i++) {
                dot += decoded[i] * (double) expected[i - lag];
                a += decoded[i] * (double) decoded[i];
                b += expected[i - lag] * (double) expected[i - lag];
            }
            // dot / sqrt(a·b) is the cosine of the two signals, 1 for the same shape at any
            // volume, so a gain change in the codec does not lower it.
            best = Math.max(best, dot / Math.sqrt(a * b));
        }
        assertTrue("correlation " + best, best > 0.9);
    }

    @Test
    public void inputStartsAtAShareOfTheFramesAndTellsItsProgress() throws Exception {
        writeRecording(file, 200);
        // A share of 0.25 of 200 frames skips 50, one second at 50 frames a second, leaving 150 to
        // read.
        SpeexFileInputStream in = new SpeexFileInputStream(context(), file, 0.25f);
        assertEquals(1, in.getElapsedSeconds());
        assertEquals(0.25f, in.getProgress(), 0);
        int frames = 0;
        while (in.readFrame(new short[160])) {
            frames++;
        }
        in.release();
        assertEquals(150, frames);
        assertEquals(1f, in.getProgress(), 0);

        in = new SpeexFileInputStream(context(), file, 1f);
        // A share of 1 reports progress 0 rather than 1.
        assertEquals(0f, in.getProgress(), 0);
        in.release();
    }

    @Test
    public void headerIsWrittenReadAndItsCountPatchedInPlace() throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            new SpeexHeader().writeHeader(out);
            out.write("abc".getBytes());
        }
        SpeexHeader header = new SpeexHeader();
        header.readHeader(file);
        assertEquals(17, header.getHeaderLength());
        assertEquals(0, header.getFrameCount());

        // Only a positive count on an existing file is written; 0 and a missing file give false.
        assertTrue(header.updateFrameCount(file, 42));
        assertFalse(header.updateFrameCount(file, 0));
        assertFalse(header.updateFrameCount(new File(file.getPath() + "x"), 5));
        header = new SpeexHeader();
        header.readHeader(file);
        assertEquals(42, header.getFrameCount());
        assertEquals(17, header.getHeaderLength());
        byte[] bytes = Files.readAllBytes(file.toPath());
        // The bytes after the header are unchanged, so the count is patched in place.
        assertEquals("abc", new String(bytes, 17, bytes.length - 17));

        // The text is 20 bytes, more than a header, so a header length of 0 shows the header is
        // found by its content and not by the file's size.
        Files.write(file.toPath(), "no header, only data".getBytes());
        header.readHeader(file);
        assertEquals(0, header.getHeaderLength());
    }
}
