/*
 * Robolectric tests of the recordings list. Each test builds notes in the store and files under
 * the voice folder, starts MainActivity through launch, waits for its load task, and then reads
 * the adapter or the rows it draws. row expands a group and finds its view, while tap and
 * longPressThen act on that view as a user would; dialogs are taken as the latest one shown.
 * launch may run twice in a test to see what a second start reads back from preferences.
 */
package com.android.recordernote.activity;

import static com.android.recordernote.TestSupport.awaitTasks;
import static com.android.recordernote.TestSupport.context;
import static com.android.recordernote.TestSupport.writeRecording;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.recordernote.R;
import com.android.recordernote.data.NoteData;
import com.android.recordernote.data.NoteManager;
import com.android.recordernote.util.FileHelper;
import com.android.recordernote.util.PrefsHelper;
import com.android.recordernote.view.SortView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Replaced by each launch, so the helpers act on the latest start.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private ExpandableListView list;

    /** A recording of the given day's folder and time, stored as the app stores a note. */
    static File note(String day, String time, int hour) throws Exception {
        File file = new File(new File(FileHelper.getVoiceDir(), day), time);
        // Month 11 is the twelfth, as Calendar counts months from 0; the characters from index 8
        // on give the day of month, and the hour orders the notes of one day.
        long addDate = new GregorianCalendar(2026, 11, Integer.parseInt(day.substring(8)), hour, 0).getTimeInMillis();
        // Stored before the file is written, as the first start would import a file already there.
        NoteManager.insertNote(context(), time.replace('_', ':'), null, file.getPath(), 0, addDate, "");
        // Five frames, a tenth of a second of tone.
        return writeRecording(file, 5);
    }

    private void launch() throws Exception {
        // setup runs create, start and resume, so the load task starts here and awaitTasks waits
        // for its progress dialog to close.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        list = main.findViewById(R.id.list_view);
        awaitTasks();
    }

    private List<String> groupTitles() {
        List<String> titles = new ArrayList<>();
        for (int g = 0; g < main.adapter.getGroupCount(); g++) {
            // Group titles in adapter order, which the sort order decides.
            titles.add(((RecordGroup) main.adapter.getGroup(g)).title);
        }
        return titles;
    }

    /** The list's row of a group (child -1) or of a recording, as shown. */
    static View row(ExpandableListView list, int group, int child) {
        // Rows exist only for expanded groups after a layout pass, which idling the main looper
        // runs.
        list.expandGroup(group);
        shadowOf(Looper.getMainLooper()).idle();
        int flat = list.getFlatListPosition(child < 0 ? ExpandableListView.getPackedPositionForGroup(group)
                : ExpandableListView.getPackedPositionForChild(group, child));
        // getChildAt counts from the first visible row, so the flat position is shifted by it.
        return list.getChildAt(flat - list.getFirstVisiblePosition());
    }

    static void tap(ExpandableListView list, View row) {
        // Passes the row's position and id as a real tap would, reaching the list's click
        // listeners.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    private Dialog longPressThen(View row, int popupItem) {
        row.performLongClick();
        // 0 skips the popup: a day row's long press shows its confirmation dialog at once.
        if (popupItem != 0) {
            main.popupWindow.getContentView().findViewById(popupItem).performClick();
        }
        return ShadowDialog.getLatestDialog();
    }

    private static NoteData stored(int index) {
        // The index-th stored note, in the order queryNotes returns for these arguments.
        return NoteManager.queryNotes(context(), true, -1).get(index);
    }

    @Test
    public void listsOneGroupPerDayNewestFirstUnlessSavedAscending() throws Exception {
        note("2026-12-01", "10_00_00", 10);
        note("2026-12-01", "11_00_00", 11);
        note("2026-12-02", "09_00_00", 9);
        launch();
        assertEquals(View.GONE, main.noDataText.getVisibility());
        // Newest day first by default; inside a day the later hour comes first, so child 0 of the
        // older day is 11:00:00.
        assertEquals(List.of("2026-12-02", "2026-12-01"), groupTitles());
        assertEquals("2026-12-01", ((TextView) row(list, 1, -1).findViewById(R.id.group_item_text)).getText().toString());
        assertEquals("11:00:00", ((TextView) row(list, 1, 0).findViewById(R.id.item_textview)).getText().toString());
        assertEquals("10:00:00", ((RecordItem) main.adapter.getChild(1, 1)).name);

        // Sort order 1 is read at the next start and turns both days and times ascending.
        PrefsHelper.saveSortOrder(context(), 1);
        launch();
        assertEquals(List.of("2026-12-01", "2026-12-02"), groupTitles());
        assertEquals("10:00:00", ((RecordItem) main.adapter.getChild(0, 0)).name);
    }

    @Test
    public void emptyListShowsNoDataAndBothStartRecording() throws Exception {
        launch();
        // With no stored notes, the empty text shows, and tapping it or the title's add button
        // starts RecordActivity.
        assertEquals(View.VISIBLE, main.noDataText.getVisibility());
        main.noDataText.performClick();
        assertEquals(RecordActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.title_add).performClick();
        assertEquals(RecordActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstStartImportsRecordingsAndTheirNotes() throws Exception {
        // Files only, with no stored notes, so the first start must find them in the voice folder.
        File day = new File(FileHelper.getVoiceDir(), "2026-12-01");
        writeRecording(new File(day, "10_00_00"), 5);
        writeRecording(new File(day, "12_30_05"), 5);
        // A .note file beside a recording carries its text, which the import stores as content.
        try (FileWriter writer = new FileWriter(new File(day, "10_00_00.note"))) {
            writer.write("call back");
        }
        launch();
        assertEquals(List.of("2026-12-01"), groupTitles());
        assertEquals(2, main.adapter.getChildrenCount(0));
        for (NoteData data : NoteManager.queryNotes(context(), true, -1)) {
            // Titles come from file names with colons, e.g. 12_30_05 becomes 12:30:05; a recording
            // without a .note file gets null content.
            assertEquals(data.title.equals("10:00:00") ? "call back" : null, data.content);
            assertTrue(data.title.equals("10:00:00") || data.title.equals("12:30:05"));
        }
    }

    @Test
    public void sortViewFlipsReloadsAndIsKeptForTheNextStart() throws Exception {
        note("2026-12-01", "10_00_00", 10);
        note("2026-12-02", "10_00_00", 10);
        launch();
        SortView sort = main.findViewById(R.id.sort_view);
        // Each tap flips the order, reloads through a task and saves the order: 1 here, ascending,
        // and 2 after the second tap, descending.
        sort.performClick();
        awaitTasks();
        assertEquals(List.of("2026-12-01", "2026-12-02"), groupTitles());
        assertEquals(1, PrefsHelper.loadSortOrder(context()));

        launch();
        // The next start reads the saved order back into the view and the list.
        assertTrue(((SortView) main.findViewById(R.id.sort_view)).getAscend());
        assertEquals(List.of("2026-12-01", "2026-12-02"), groupTitles());
        main.findViewById(R.id.sort_view).performClick();
        awaitTasks();
        assertEquals(List.of("2026-12-02", "2026-12-01"), groupTitles());
        assertEquals(2, PrefsHelper.loadSortOrder(context()));
    }

    @Test
    public void popupAddsNoteTextOrCancels() throws Exception {
        note("2026-12-01", "10_00_00", 10);
        launch();
        // A long press on the only recording opens the popup, and its add item shows the edit
        // dialog.
        Dialog edit = longPressThen(row(list, 0, 0), R.id.add_contents);
        ((EditText) edit.findViewById(R.id.edit_text)).setText("call back");
        edit.findViewById(R.id.ok_button).performClick();
        awaitTasks();
        assertFalse(edit.isShowing());
        assertEquals("call back", stored(0).content);
        // The row shows the new content after the reload.
        assertEquals("call back", ((TextView) row(list, 0, 0).findViewById(R.id.item_note_textview)).getText().toString());

        edit = longPressThen(row(list, 0, 0), R.id.add_contents);
        ((EditText) edit.findViewById(R.id.edit_text)).setText("other");
        // Cancel closes the dialog without saving, so the earlier text stays.
        edit.findViewById(R.id.cancel_button).performClick();
        assertFalse(edit.isShowing());
        assertEquals("call back", stored(0).content);
    }

    @Test
    public void deletingOneRecordingAsksFirst() throws Exception {
        File file = note("2026-12-01", "10_00_00", 10);
        File text = new File(file.getPath() + ".note");
        // An empty .note file checks that deleting removes the text file together with the
        // recording.
        new FileWriter(text).close();
        note("2026-12-01", "11_00_00", 11);
        launch();
        // Child 1 is 10:00:00, since later times come first; the message names the recording.
        Dialog confirm = longPressThen(row(list, 0, 1), R.id.delete_re);
        assertEquals("Delete 10:00:00?", ((TextView) confirm.findViewById(R.id.msg_text)).getText().toString());
        confirm.findViewById(R.id.cancel_button).performClick();
        assertTrue(file.exists() && text.exists());
        assertEquals(2, NoteManager.queryNotes(context(), true, -1).size());

        // Confirming runs through a task, so the checks wait for it; only 11:00:00 remains in
        // store and list.
        longPressThen(row(list, 0, 1), R.id.delete_re).findViewById(R.id.ok_button).performClick();
        awaitTasks();
        assertFalse(file.exists() || text.exists());
        assertEquals("11:00:00", stored(0).title);
        assertEquals(1, NoteManager.queryNotes(context(), true, -1).size());
        assertEquals(1, main.adapter.getChildrenCount(0));
    }

    @Test
    public void deletingADayRemovesItsFolderAndRows() throws Exception {
        File first = note("2026-12-01", "10_00_00", 10);
        note("2026-12-01", "11_00_00", 11);
        note("2026-12-02", "10_00_00", 10);
        launch();
        // Group 1 is the older day, and its long press goes straight to the confirmation.
        Dialog confirm = longPressThen(row(list, 1, -1), 0);
        assertEquals("Delete 2026-12-01?", ((TextView) confirm.findViewById(R.id.msg_text)).getText().toString());
        confirm.findViewById(R.id.ok_button).performClick();
        awaitTasks();
        // The day's whole folder goes, along with both notes of that day in the store.
        assertFalse(first.getParentFile().exists());
        assertEquals(1, NoteManager.queryNotes(context(), true, -1).size());
        assertEquals(List.of("2026-12-02"), groupTitles());
    }

    @Test
    public void backClosesOnlyWhenPressedTwiceWithinOneAndAHalfSeconds() throws Exception {
        launch();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press only warns with a toast.
        main.dispatchKeyEvent(back);
        assertEquals("Press Back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // 1.6 s passes the 1.5 s window, so the next press only warns again, and the one after it,
        // straight away, closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        main.dispatchKeyEvent(back);
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void titleAndLogoOpenSettingsAndARecordingOpensThePlayer() throws Exception {
        File file = note("2026-12-01", "10_00_00", 10);
        note("2026-12-01", "11_00_00", 11);
        launch();
        main.findViewById(R.id.title_text).performClick();
        // getNextStartedActivity takes the intent off the started list, so each check sees only
        // its own start.
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.logo_icon).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Child 1 is 10:00:00; the player receives its path, name and note id as extras.
        tap(list, row(list, 0, 1));
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(file.getAbsolutePath(), play.getStringExtra("KEY_PLAY_FILE"));
        assertEquals("10:00:00", play.getStringExtra("KEY_NAME"));
        assertEquals(stored(0).noteId, play.getIntExtra("KEY_ID", -1));

        // Pause and resume stand for coming back from the player; the reload marks the row last
        // opened and starts nothing.
        controller.pause().resume();
        awaitTasks();
        assertEquals(View.VISIBLE, row(list, 0, 1).findViewById(R.id.mark_view).getVisibility());
        assertEquals(View.INVISIBLE, row(list, 0, 0).findViewById(R.id.mark_view).getVisibility());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
