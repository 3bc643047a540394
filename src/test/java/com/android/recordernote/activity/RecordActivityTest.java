/*
 * Drives the recording screen through Robolectric with a fake microphone that feeds a tone into
 * every AudioRecord the app builds. Each test makes a Microphone first, starts recording from the
 * list's controls or through AudioRecorder directly, and waits on the volatile counters that the
 * recording thread advances. The checks follow a recording to its file, its stored note and its
 * list row, and also cover a failing microphone and a recorder that will not record twice.
 */
package com.android.recordernote.activity;

import static com.android.recordernote.TestSupport.awaitTasks;
import static com.android.recordernote.TestSupport.context;
import static com.android.recordernote.TestSupport.idleUntil;
import static com.android.recordernote.TestSupport.next;
import static com.android.recordernote.TestSupport.tone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.android.recordernote.R;
import com.android.recordernote.data.NoteData;
import com.android.recordernote.data.NoteManager;
import com.android.recordernote.service.AudioRecorder;
import com.android.recordernote.service.SpeexHeader;
import com.android.recordernote.util.FileHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

    /** The microphone: the tone for the given frames, each after the given pause, then silence. */
    static class Microphone implements ShadowAudioRecord.AudioRecordSource {
        final int samples;
        final long pauseNanos;
        /**
         * Written by the recording thread and polled by the test thread, hence volatile.
         */
        volatile int given;
        volatile boolean broken;

        Microphone(int frames, long pauseNanos) {
            // 160 samples per frame, so 250 frames give 40000 samples to hand out.
            this.samples = frames * 160;
            this.pauseNanos = pauseNanos;
            // Every AudioRecord built from here on reads from this microphone, so making one is
            // all a test needs before recording starts.
            ShadowAudioRecord.setSourceProvider(record -> this);
        }

        @Override
        public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
            if (broken) {
                throw new IllegalStateException("microphone broken");
            }
            // Pauses before each read to pace the tone; once it is all given, each call still
            // waits 1 ms and returns 0, so a caller that keeps reading does not spin.
            LockSupport.parkNanos(given < samples ? pauseNanos : 1000000);
            int length = Math.min(size, samples - given);
            tone(data, offset, length, given);
            given += length;
            return length;
        }
    }

    private ActivityController<MainActivity> list;

    private RecordActivity startFrom(int control) throws Exception {
        list = Robolectric.buildActivity(MainActivity.class).setup();
        awaitTasks();
        list.get().findViewById(control).performClick();
        // Pausing the list stands for the recorder covering it; the first test resumes it later to
        // see the saved note.
        list.pause();
        return next(list.get(), RecordActivity.class).get();
    }

    @Test
    public void recordsUntilStoppedThenSavesTheNoteShownInTheList() throws Exception {
        Microphone microphone = new Microphone(250, 5000000);
        RecordActivity record = startFrom(R.id.title_add);
        TextView time = record.findViewById(R.id.time_text);
        assertEquals("00:00", time.getText().toString());
        assertTrue(record.waveView.isWaving());
        // Once the clock moves it must show a whole second from 1 to 5, the length of the
        // 250-frame tone.
        idleUntil(() -> !time.getText().toString().equals("00:00"));
        assertTrue(time.getText().toString().matches("00:0[1-5]"));
        // Stopping only after every sample is read makes the file hold exactly 250 frames.
        idleUntil(() -> microphone.given == microphone.samples);

        record.findViewById(R.id.ok_button).performClick();
        idleUntil(record::isFinishing);
        assertEquals("Recording finished", ShadowToast.getTextOfLatestToast());
        File file = new File(record.filePath);
        // The file sits in a folder named by today's date under the voice directory and is named
        // by the time, such as 10_00_00.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), file.getParentFile().getName());
        assertEquals(FileHelper.getVoiceDir(), file.getParentFile().getParentFile());
        assertTrue(file.getName().matches("\\d\\d_\\d\\d_\\d\\d"));
        SpeexHeader header = new SpeexHeader();
        header.readHeader(file);
        assertEquals(250, header.getFrameCount());
        // A 17-byte header plus 160 bytes per frame: 17 + 250 × 160 = 40017.
        assertEquals(17 + 250 * 160, file.length());

        List<NoteData> notes = NoteManager.queryNotes(context(), true, -1);
        assertEquals(1, notes.size());
        // The title is the file name with colons, so 10_00_00 becomes 10:00:00; 250 frames store a
        // duration of 5 seconds.
        assertEquals(file.getName().replace('_', ':'), notes.get(0).title);
        assertEquals(file.getAbsolutePath(), notes.get(0).path);
        assertEquals(5, notes.get(0).duration);
        list.resume();
        awaitTasks();
        assertEquals(notes.get(0).title, ((RecordItem) list.get().adapter.getChild(0, 0)).name);
    }

    @Test
    public void failedRecordingIsReportedAndNotStored() throws Exception {
        // A broken microphone throws on the first read, so the recording fails before any frame.
        Microphone microphone = new Microphone(0, 0);
        microphone.broken = true;
        RecordActivity record = startFrom(R.id.none_data);
        idleUntil(() -> "Recording failed".equals(ShadowToast.getTextOfLatestToast()));
        // A failure keeps the screen open and stores no note.
        assertFalse(record.isFinishing());
        assertTrue(NoteManager.queryNotes(context(), true, -1).isEmpty());
    }

    @Test
    public void recorderRecordsOnceWithDurationMeanwhileAndStopsForAnyCaller() throws Exception {
        Microphone microphone = new Microphone(100, 0);
        AudioRecorder recorder = new AudioRecorder();
        assertEquals(-1, recorder.getDuration());
        recorder.startRecording(context(), FileHelper.createRecordFile());
        // With no pause the 100 frames come at once, and the duration has reached 2 seconds once
        // all of them are in.
        idleUntil(() -> recorder.getDuration() == 2);
        assertTrue(microphone.given == microphone.samples);
        // The caller's interrupt flag is set before stopping; stopRecording must stop anyway and
        // leave the flag set, which Thread.interrupted reads and clears.
        Thread.currentThread().interrupt();
        recorder.stopRecording();
        assertTrue(Thread.interrupted());
        recorder.join();
        assertEquals(-1, recorder.getDuration());
        File again = new File(FileHelper.getVoiceDir(), "again");
        // A second start on the same recorder records nothing: the new file is never created.
        recorder.startRecording(context(), again);
        assertFalse(again.exists());
    }
}
