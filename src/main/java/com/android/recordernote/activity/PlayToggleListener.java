/*
 * Toggles playback and uses the wave view's animation as the playing flag. If it is waving, the
 * player is paused; otherwise the player resumes, or a new one is built through initPlayer when
 * none exists.
 */
package com.android.recordernote.activity;

import android.view.View;

class PlayToggleListener implements View.OnClickListener {
	private final PlayActivity activity;

	PlayToggleListener(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.waveView.isWaving()) {
			if (activity.player != null) {
				activity.player.setPaused(true);
			}
		} else {
			if (activity.player != null) {
				activity.player.setPaused(false);
			} else {
				activity.initPlayer();
			}
		}
	}
}
