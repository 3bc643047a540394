/*
 * Adds a mark at the player's current position. It refuses a duplicate time or a full list, keeps
 * markTimes sorted, and pushes the times to the list adapter and the position-to-duration ratios
 * to the progress bar.
 */
package com.android.recordernote.activity;

import android.view.View;
import android.widget.Toast;

import com.android.recordernote.R;

import java.util.Collections;

class MarkClickListener implements View.OnClickListener {
	private final PlayActivity activity;

	MarkClickListener(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Does nothing while there is no player, for example after playback finishes and
		// PlaybackCallback clears it.
		if (activity.player != null) {
			long currentTime = activity.player.getPosition();
			long totalTime = activity.player.getDuration();
			if (activity.markTimes.contains(Long.valueOf(currentTime))) {
				Toast.makeText(activity, R.string.toast_mark_over, Toast.LENGTH_SHORT).show();
			} else if (activity.markTimes.size() > 30) {
				Toast.makeText(activity, R.string.toast_mark_max, Toast.LENGTH_SHORT).show();
			} else {
				activity.markTimes.add(Long.valueOf(currentTime));
				// Sorting keeps the times handed to the list adapter in time order.
				Collections.sort(activity.markTimes, new LongComparator(this));
				// Ratio of position to duration, e.g. 30 of 120 seconds gives 0.25.
				activity.markRatios.add(Float.valueOf(currentTime * 1.0f / totalTime));
				activity.markAdapter.setMarks(activity.markTimes);
				activity.progressView.setMarkList(activity.markRatios);
			}
		}
	}
}
