/*
 * Applies player events to the play screen: progress, time text, wave level and mark selection. It
 * shows or hides the mark controls based on the duration, and when playback finishes it drops the
 * player and saves the marks. Loading the note's marks starts only from onDuration, so marks load
 * only when the duration is positive.
 */
package com.android.recordernote.activity;

import android.view.View;
import android.widget.Toast;

import com.android.recordernote.R;
import com.android.recordernote.service.PlayerListener;

class PlaybackCallback implements PlayerListener {
	private final PlayActivity activity;

	PlaybackCallback(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinished() {
		Toast.makeText(activity, R.string.play_over_msg, Toast.LENGTH_SHORT).show();
		// With the player cleared, the next toggle builds a new one through initPlayer.
		activity.player = null;
		if (activity.waveView != null) {
			activity.waveView.setWave(false);
		}
		activity.startSavingMarks();
	}

	@Override
	public void onProgress(float ratio) {
		// Ratios outside 0..1 are dropped, not clamped.
		if (ratio <= 1.0f && ratio >= 0.0f) {
			activity.progressView.setProgress(ratio);
		}
	}

	@Override
	public void onLevel(int level) {
		int maxIndex = activity.colors.length - 1;
		// Example: with 5 colours maxIndex is 4, so a level of 500 gives 500*4/1000+1 = 3.
		int colorIndex = level * maxIndex / 1000 + 1;
		activity.waveView.setWave(true);
		activity.waveView.setLevel(colorIndex);
	}

	@Override
	public void onDuration(long duration) {
		if (duration <= 0) {
			activity.progressView.setVisibility(View.GONE);
			activity.markButton.setVisibility(View.GONE);
			activity.markList.setVisibility(View.GONE);
		} else {
			activity.progressView.setVisibility(View.VISIBLE);
			activity.markButton.setVisibility(View.VISIBLE);
			activity.markList.setVisibility(View.VISIBLE);
			activity.duration = duration;
			activity.durationText = activity.formatTime(duration);
			activity.startLoading();
		}
	}

	@Override
	public void onPaused() {
		if (activity.waveView != null) {
			activity.waveView.setWave(false);
		}
	}

	@Override
	public void onPosition(long position) {
		// Until onDuration sets durationText, only the position is shown.
		if (activity.durationText == null) {
			activity.timeText.setText(activity.formatTime(position));
		} else {
			activity.timeText.setText(activity.formatTime(position) + "/" + activity.durationText);
		}
		if (activity.markAdapter != null) {
			activity.markAdapter.selectUpTo(Long.valueOf(position));
		}
	}
}
