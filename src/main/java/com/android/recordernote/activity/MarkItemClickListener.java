/*
 * Handles clicks inside a mark list row, where each view's tag holds that mark's time. Tapping the
 * time seeks playback to the mark. Tapping cancel removes the mark and its ratio, then refreshes
 * the list and the progress bar.
 */
package com.android.recordernote.activity;

import android.view.View;

import com.android.recordernote.R;

class MarkItemClickListener implements View.OnClickListener {
	private final PlayActivity activity;

	MarkItemClickListener(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		// Tags are the mark times in seconds; views with other tags are ignored.
		if (tag != null && tag instanceof Long) {
			switch (v.getId()) {
			case R.id.time_text_view:
				if (activity.player != null) {
					activity.player.seekToTime(((Long) tag).longValue());
				}
				break;
			case R.id.cancel_button_view:
				// Neither action does anything while there is no player.
				if (activity.player != null) {
					long totalTime = activity.player.getDuration();
					Long time = (Long) tag;
					if (activity.markTimes.contains(time)) {
						activity.markTimes.remove(time);
						// The ratio is computed again from the current duration, in the same way
						// MarkClickListener computed it, and removed by Float equality.
						activity.markRatios.remove(Float.valueOf(time * 1.0f / totalTime));
						activity.markAdapter.setMarks(activity.markTimes);
						activity.progressView.setMarkList(activity.markRatios);
					}
				}
				break;
			}
		}
	}
}
