/*
 * Passes a seek ratio from the progress view to the player. It is ignored while there is no
 * player, for example after playback finishes.
 */
package com.android.recordernote.activity;

import com.android.recordernote.view.ProgressListener;

class SeekListener implements ProgressListener {
	private final PlayActivity activity;

	SeekListener(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onSeek(float ratio) {
		if (activity.player != null) {
			activity.player.seekToPercent(ratio);
		}
    }
}
