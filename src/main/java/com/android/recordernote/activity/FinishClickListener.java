/*
 * Click listener that finishes the play screen it was built with, whatever view was clicked.
 */
package com.android.recordernote.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	private final PlayActivity activity;

	FinishClickListener(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
