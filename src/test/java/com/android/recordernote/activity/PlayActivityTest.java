/*
 * Robolectric tests of the player screen, relying on PacedAudioTrack so that playback takes real
 * time on background threads. Each test stores a recording in today's folder, opens it from the
 * list as a tap would, and then waits with idleUntil on the wave, the time text, toasts or the
 * mark list. Tapping the wave pauses playback while it waves and resumes it otherwise. close runs
 * after each test, and also mid-test to check what gets saved; it waits until the player and the
 * mark save have ended.
 */
package com.android.recordernote.activity;

import static com.android.recordernote.TestSupport.awaitTasks;
import static com.android.recordernote.TestSupport.context;
import static com.android.recordernote.TestSupport.idleUntil;
import static com.android.recordernote.TestSupport.next;
import static com.android.recordernote.TestSupport.paintColours;
import static com.android.recordernote.TestSupport.writeRecording;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.recordernote.PacedAudioTrack;
import com.android.recordernote.R;
import com.android.recordernote.data.NoteData;
import com.android.recordernote.data.NoteManager;
import com.android.recordernote.service.AudioPlayer;
import com.android.recordernote.util.FileHelper;
import com.android.recordernote.view.ProgressView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

    private ActivityController<PlayActivity> controller;
    private PlayActivity play;

    /** Opens the day's first recording from the list, as a tap on it does. */
    private void open() throws Exception {
        // The list must finish loading before its first row can be tapped.
        ActivityController<MainActivity> list = Robolectric.buildActivity(MainActivity.class).setup();
        awaitTasks();
        ExpandableListView view = list.get().findViewById(R.id.list_view);
        MainActivityTest.tap(view, MainActivityTest.row(view, 0, 0));
        controller = next(list.get(), PlayActivity.class);
        play = controller.get();
    }

    /** Leaves the screen and waits for its player to end and its marks to be saved. */
    @After
    public void close() throws Exception {
        if (controller != null) {
            // Taken before destroy, as the screen's field is null once playback ends.
            AudioPlayer player = play.player;
            controller.pause().stop().destroy();
            if (player != null) {
                // join waits for the player to end, so no write continues into the next test.
                player.join();
            }
            awaitTasks();
            // Read by reflection since the field is not reachable here; FINISHED means the marks
            // are stored.
            idleUntil(() -> ReflectionHelpers.<AsyncTask<?, ?, ?>>getField(play, "saveMarksTask").getStatus()
                    == AsyncTask.Status.FINISHED);
            // Cleared so that the @After run following a mid-test close does nothing.
            controller = null;
        }
    }

    /** A recording of today's folder made by the app's writer, stored as the app stores it. */
    private static void recording(int frames, String marks) throws Exception {
        File file = new File(FileHelper.getDateDir(), "10_00_00");
        // Duration in seconds is frames / 50, as a frame holds 160 samples at 8000 Hz: 150 frames
        // give 3 s.
        NoteManager.insertNote(context(), "10:00:00", null, file.getPath(), frames / 50, file.lastModified(), marks);
        writeRecording(file, frames);
    }

    private static NoteData stored() {
        return NoteManager.queryNotes(context(), true, -1).get(0);
    }

    private void tapWave(boolean waving) throws Exception {
        // Waits for the expected state first, so a tap never lands before playback has started or
        // stopped.
        idleUntil(() -> play.waveView.isWaving() == waving);
        play.waveView.performClick();
        idleUntil(() -> play.waveView.isWaving() != waving);
    }

    private String time() {
        return ((TextView) play.findViewById(R.id.time_text)).getText().toString();
    }

    private TextView markTime(int index) {
        return play.markList.getChildAt(index).findViewById(R.id.time_text_view);
    }

    @Test
    public void playsEveryFrameShowingNameTimeAndProgress() throws Exception {
        recording(150, "");
        // The counter is shared by all tests, so it starts from 0 here.
        PacedAudioTrack.samplesWritten.set(0);
        open();
        assertEquals("Playing 10:00:00", ((TextView) play.findViewById(R.id.msg_text)).getText().toString());
        idleUntil(() -> "Playback finished".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(150 * 160, PacedAudioTrack.samplesWritten.get());
        assertNull(play.player);
        assertFalse(play.waveView.isWaving());
        // The shown position may lag the end, so any second up to 3 is accepted; 3 s is 150 frames
        // / 50.
        assertTrue(time().matches("00:0[0-3]/00:03"));
        assertTrue((float) ReflectionHelpers.getField(play.progressView, "progress") > 0);
    }

    @Test
    public void missingFileOrIdClosesTheScreen() {
        // A stored id but no file at the path closes the screen.
        Intent intent = new Intent(context(), PlayActivity.class).putExtra("KEY_ID", 1)
                .putExtra("KEY_PLAY_FILE", new File(context().getCacheDir(), "none").getPath());
        assertTrue(Robolectric.buildActivity(PlayActivity.class, intent).setup().get().isFinishing());
        intent.removeExtra("KEY_ID");
        // A path to an existing directory without an id closes it too.
        intent.putExtra("KEY_PLAY_FILE", context().getCacheDir().getPath());
        assertTrue(Robolectric.buildActivity(PlayActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void waveTapsPauseResumeAndReplay() throws Exception {
        recording(500, "");
        PacedAudioTrack.samplesWritten.set(0);
        open();
        // While paused, nothing more is written and the position does not move over 100 ms.
        tapWave(true);
        long written = PacedAudioTrack.samplesWritten.get();
        long position = play.player.getPosition();
        Thread.sleep(100);
        assertEquals(written, PacedAudioTrack.samplesWritten.get());
        assertEquals(position, play.player.getPosition());

        // Resuming runs on to the end: all 500 frames are written, then the player is dropped.
        play.waveView.performClick();
        idleUntil(() -> play.waveView.isWaving());
        idleUntil(() -> play.player == null);
        assertEquals(500 * 160, PacedAudioTrack.samplesWritten.get());
        // A tap after the end replays from the start with a new player, so the count doubles.
        play.waveView.performClick();
        assertTrue(play.player != null);
        idleUntil(() -> play.player == null);
        assertEquals(2 * 500 * 160, PacedAudioTrack.samplesWritten.get());
        // Level 1000 is held at the view's max index, so every ring draws, six here, with the
        // outermost opaque.
        new PlaybackCallback(play).onLevel(1000);
        List<Integer> rings = paintColours(play.waveView);
        assertEquals(6, rings.size());
        assertNotEquals(0, Color.alpha(rings.get(0)));
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 1, 0));
    }

    @Test
    public void progressReleaseAndMarkTapSeek() throws Exception {
        // 1500 frames are 30 s, with one mark at second 25.
        recording(1500, "25");
        open();
        idleUntil(() -> play.markList.getChildCount() == 1);
        tapWave(true);
        ProgressView progress = play.progressView;
        // Press and release at half width while paused; the seek shows once playback resumes, at
        // 15 of 30 seconds.
        touch(progress, MotionEvent.ACTION_DOWN, progress.getWidth() / 2f);
        touch(progress, MotionEvent.ACTION_UP, progress.getWidth() / 2f);
        tapWave(false);
        idleUntil(() -> time().startsWith("00:15/00:30"));
        tapWave(true);
        // Tapping a mark seeks to its second, again shown after resuming.
        markTime(0).performClick();
        tapWave(false);
        idleUntil(() -> time().startsWith("00:25/"));
    }

    @Test
    public void marksAreAddedRefusedRemovedSavedAndShownAgain() throws Exception {
        // 3000 frames are 60 s, so a mark at second s sits at ratio s / 60 of the progress bar.
        recording(3000, "");
        open();
        tapWave(true);
        // Playback is paused, so the position read here is the second the mark button takes.
        long second = play.player.getPosition();
        play.markButton.performClick();
        assertEquals(1, play.markList.getChildCount());
        assertEquals(String.format("00:%02d", second), markTime(0).getText().toString());
        assertEquals(Arrays.asList(second / 60f), ReflectionHelpers.getField(play.progressView, "marks"));
        // The same second is refused with a toast, and no second row is added.
        play.markButton.performClick();
        assertEquals("This second is already marked", ShadowToast.getTextOfLatestToast());
        assertEquals(1, play.markList.getChildCount());
        play.markList.getChildAt(0).findViewById(R.id.cancel_button_view).performClick();
        assertEquals(0, play.markList.getChildCount());
        play.markButton.performClick();
        // Closing saves the one mark as a plain second string.
        close();
        idleUntil(() -> String.valueOf(second).equals(stored().marks));

        open();
        idleUntil(() -> play.markList.getChildCount() == 1);
        // Reopened, the stored mark shows and becomes selected as playback passes it.
        idleUntil(() -> markTime(0).isSelected());
        close();

        // Marks 29 to 59 are 31 entries, written straight to the store.
        StringBuilder many = new StringBuilder("29");
        for (int mark = 30; mark < 60; mark++) {
            many.append(',').append(mark);
        }
        NoteManager.updateNote(context(), stored().noteId, null, null, many.toString());
        open();
        idleUntil(() -> play.markList.getChildCount() == 31);
        tapWave(true);
        play.markButton.performClick();
        // With 31 marks, the next one is refused and the list keeps its size.
        assertEquals("No more marks can be added", ShadowToast.getTextOfLatestToast());
        assertEquals(31, play.markTimes.size());
    }

    @Test
    public void storedMarksAreReadUpToTheFirstBadOneAndJoinedBack() throws Exception {
        // Reading stops at x, so 9 is dropped; over 10 s (500 frames), 3 and 7 give ratios 0.3 and
        // 0.7.
        recording(500, "3,7,x,9");
        open();
        idleUntil(() -> play.markList.getChildCount() == 2);
        assertEquals(Arrays.asList(3L, 7L), play.markTimes);
        assertEquals(Arrays.asList(0.3f, 0.7f), play.markRatios);
        NoteData noDuration = new NoteData();
        noDuration.marks = "1";
        // A note whose duration is not set changes nothing in the loaded marks.
        play.loadMarks(noDuration);
        assertEquals(2, play.markTimes.size());
        close();
        // Closing joins the kept marks with commas, without the dropped ones.
        idleUntil(() -> "3,7".equals(stored().marks));
    }

    @Test
    public void markAdapterSelectsTheMarksUpToATime() {
        RecyclerView list = new RecyclerView(context());
        list.setLayoutManager(new LinearLayoutManager(context(), LinearLayoutManager.HORIZONTAL, false));
        MarkAdapter adapter = new MarkAdapter();
        list.setAdapter(adapter);
        adapter.setMarks(new ArrayList<>(Arrays.asList(10L, 20L, 30L)));
        // 25 selects the marks at or below it, 10 and 20.
        adapter.selectUpTo(25L);
        assertSelected(list, true, true, false);
        // A lower time leaves earlier selections as they are.
        adapter.selectUpTo(5L);
        assertSelected(list, true, true, false);
        // A mark equal to the time is selected.
        adapter.selectUpTo(30L);
        assertSelected(list, true, true, true);
        // New marks start unselected.
        adapter.setMarks(new ArrayList<>(Arrays.asList(10L, 20L)));
        assertSelected(list, false, false);
    }

    private static void assertSelected(RecyclerView list, boolean... selected) {
        assertEquals(selected.length, list.getChildCount());
        for (int i = 0; i < selected.length; i++) {
            assertEquals(selected[i], list.getChildAt(i).findViewById(R.id.time_text_view).isSelected());
        }
    }
}
