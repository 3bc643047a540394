/*
 * Passes recorder events to the record screen. The level sets the wave colour index, duration
 * changes update the time text, and a finish either saves the recording or reports failure.
 */
package com.android.recordernote.activity;

import android.widget.Toast;

import com.android.recordernote.R;
import com.android.recordernote.service.RecorderListener;

class RecordCallback implements RecorderListener {
	private final RecordActivity activity;

	RecordCallback(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLevel(int level) {
		int maxIndex = activity.colors.length - 1;
		// The same mapping as in playback: with 5 colours, a level of 250 gives 250*4/1000+1 = 2.
		int colorIndex = level * maxIndex / 1000 + 1;
		activity.waveView.setLevel(colorIndex);
	}

	@Override
	public void onFinished(Long duration) {
		// Only a negative duration takes the failure path. Zero still counts as success and is
		// saved.
		if (duration >= 0L) {
			Toast.makeText(activity, R.string.toast_record_success, Toast.LENGTH_SHORT).show();
			activity.saveRecord(duration);
		} else {
			Toast.makeText(activity, R.string.toast_record_fail, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onDurationChanged(Long duration) {
		activity.timeText.setText(activity.formatTime(duration.longValue()));
	}
}
