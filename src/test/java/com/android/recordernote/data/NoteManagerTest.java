/*
 * Checks the note store and the note files. Notes are written with known times and fields through
 * NoteManager and read back to check what insert, update, query and delete return, including the
 * counts for no match. It also checks the day key that packs a date into one int, and reading and
 * deleting the text note kept beside a recording.
 */
package com.android.recordernote.data;

import static com.android.recordernote.TestSupport.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.recordernote.util.FileHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class NoteManagerTest {

    @Test
    public void insertUpdateQueryAndDeleteThroughTheProvider() {
        // Insert returns 0 on success; the arguments after title and content are path, duration,
        // add time and marks, as read back below.
        assertEquals(0, NoteManager.insertNote(context(), "b", "later", "/b", 7, 2000, "1,2"));
        assertEquals(0, NoteManager.insertNote(context(), "a", null, "/a", 3, 1000, ""));
        // a has the earlier time and the first title, so it leads ascending and b leads
        // descending.
        ArrayList<NoteData> ascending = NoteManager.queryNotes(context(), true, -1);
        assertEquals("a", ascending.get(0).title);
        assertEquals("b", NoteManager.queryNotes(context(), false, -1).get(0).title);
        NoteData b = ascending.get(1);
        assertEquals("/b", b.path);
        assertEquals(7, b.duration);
        assertEquals(2000, b.addTime);
        assertEquals("1,2", b.marks);

        // Null fields are left as they were: only the content changes, and one row is updated.
        assertEquals(1, NoteManager.updateNote(context(), b.noteId, null, "now", null));
        ArrayList<NoteData> one = NoteManager.queryNotes(context(), true, b.noteId);
        assertEquals(1, one.size());
        assertEquals("b", one.get(0).title);
        assertEquals("now", one.get(0).content);
        assertEquals("1,2", one.get(0).marks);
        // An id of -1 updates nothing and returns -1, while queryNotes takes -1 as all notes.
        assertEquals(-1, NoteManager.updateNote(context(), -1, "x", null, null));

        assertEquals(1, NoteManager.deleteNote(context(), b.noteId));
        // A second delete finds no row and returns 0.
        assertEquals(0, NoteManager.deleteNote(context(), b.noteId));
        assertEquals(1, NoteManager.queryNotes(context(), true, -1).size());
        assertTrue(NoteManager.queryNotes(context(), true, b.noteId).isEmpty());
    }

    @Test
    public void dayKeyPacksYearAndDayOfYearInTheCalendarsZone() {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        NoteData note = new NoteData();
        note.addTime = 86400000L * 31 + 3600000L * 23; // 1970-02-01 23:00 UTC
        // The year is shifted 16 bits and or'd with the day of year: 1 February is day 32, so 1970
        // << 16 | 32 = 129105952.
        assertEquals(1970 << 16 | 32, note.dayKey(utc));
        // At GMT+01:00 the same instant is 00:00 on 2 February, day 33.
        assertEquals(1970 << 16 | 33, note.dayKey(Calendar.getInstance(TimeZone.getTimeZone("GMT+01:00"))));
        note.addTime = 86400000L * 365 * 2; // 1972-01-01 00:00 UTC
        // 1970 and 1971 have 365 days each, so 730 days on is 1 January 1972, day 1.
        assertEquals(1972 << 16 | 1, note.dayKey(utc));
    }

    @Test
    public void readAndDeleteNoteWithAndWithoutANoteFile() throws Exception {
        File recording = new File(FileHelper.getDateDir(), "10_00_00");
        // The note lives in the recording's path plus .note; readNote gives null when neither file
        // exists and when only the recording does.
        assertNull(FileHelper.readNote(recording));
        assertTrue(recording.createNewFile());
        assertNull(FileHelper.readNote(recording));
        assertFalse(FileHelper.deleteNote(recording));

        String text = "a note longer than the fifty characters read at once, to see it whole";
        try (FileWriter writer = new FileWriter(recording.getPath() + ".note")) {
            writer.write(text);
        }
        assertEquals(text, FileHelper.readNote(recording));
        // deleteNote removes only the .note file and leaves the recording.
        assertTrue(FileHelper.deleteNote(recording));
        assertFalse(new File(recording.getPath() + ".note").exists());
        assertTrue(recording.exists());
        assertNull(FileHelper.readNote(null));
    }
}
