/*
 * Turns the play screen's mark times into a comma-separated string off the main thread and writes
 * it to the loaded note. It returns the updated row count, or null when no note was loaded.
 */
package com.android.recordernote.activity;

import android.os.AsyncTask;

import com.android.recordernote.data.NoteManager;

class SaveMarksTask extends AsyncTask<Object, Object, Object> {
	private final PlayActivity activity;

	SaveMarksTask(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		StringBuilder buffer = new StringBuilder();
		if (activity.markTimes != null && activity.markTimes.size() > 0) {
			for (int index = 0; index < activity.markTimes.size(); index++) {
				buffer.append(activity.markTimes.get(index)).append(",");
			}
			// Removes the trailing comma, so times 3, 10 and 25 become "3,10,25". An empty list
			// gives an empty string.
			buffer.deleteCharAt(buffer.length() - 1);
		}

		Integer count = null;
		if (activity.noteData != null) {
			activity.noteData.marks = buffer.toString();
			count = NoteManager.updateNote(activity, activity.noteData.noteId, null, null,
					activity.noteData.marks);
		}

		return count;
	}
}
