/*
 * Holds one note row as public fields, filled by NoteManager.queryNotes from the provider's
 * columns; dayKey groups notes by calendar day and toString dumps every field for logging.
 */
package com.android.recordernote.data;

import java.util.Calendar;

/**
 * 此类实现录音笔记的数据模型
 */
public class NoteData {

    public int noteId;

    public String title;

    public String content;

    public String path;

    public long duration;

    public long addTime;

    public String marks; //标记内容

    /**
     * Packs the year into the high 16 bits and the day of year into the low 16, so notes on the
     * same day share a key; for year value 3 and day 45 the key is 3<<16|45 = 196653. The passed
     * Calendar is overwritten, and its time zone decides which day a time falls on.
     */
    public int dayKey(final Calendar cal) {
        cal.clear();
        cal.setTimeInMillis(addTime);
        int year = cal.get(Calendar.YEAR) & 0xffff;
        int date = cal.get(Calendar.DAY_OF_YEAR) & 0xffff;
        return year << 16 | date;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("NoteData start").append("--------").append("\n");
        sb.append("id:").append(noteId).append("\n");
        sb.append("title:").append(title).append("\n");
        sb.append("content:").append(content).append("\n");
        sb.append("data:").append(path).append("\n");
        sb.append("addTime:").append(addTime).append("\n");
        sb.append("duration:").append(duration).append("\n");
        sb.append("marks:").append(marks).append("\n");
        sb.append("NoteData end").append("--------");
        return sb.toString();
    }

}
