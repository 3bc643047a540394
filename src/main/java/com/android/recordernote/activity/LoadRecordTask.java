/*
 * Loads the note for activity.id off the main thread. Back on the main thread, it takes the first
 * result, gives it the playback duration and passes it to loadMarks. Nothing happens if the query
 * returns no list, an empty list, or if markAdapter is still null.
 */
package com.android.recordernote.activity;

import android.os.AsyncTask;

import com.android.recordernote.data.NoteData;
import com.android.recordernote.data.NoteManager;

import java.util.ArrayList;

class LoadRecordTask extends AsyncTask<Object, Object, Object> {
	private final PlayActivity activity;

	LoadRecordTask(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return NoteManager.queryNotes(activity, true, activity.id);
	}

	@Override
	protected void onPostExecute(Object result) {
		if (result != null && result instanceof ArrayList) {
			@SuppressWarnings({ "unchecked", "rawtypes" })
			ArrayList<NoteData> list = (ArrayList) result;
			if (list.size() > 0) {
				if (activity.markAdapter != null) {
					activity.noteData = list.get(0);
					activity.noteData.duration = activity.duration;
					activity.loadMarks(activity.noteData);
				}
			}
		}

		super.onPostExecute(result);
	}
}
