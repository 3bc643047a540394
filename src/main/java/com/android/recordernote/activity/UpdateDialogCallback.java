/*
 * When the update check finishes, dismisses the progress dialog that the settings click listener
 * showed before it started the check.
 */
package com.android.recordernote.activity;

import com.android.recordernote.util.UpdateCallback;

class UpdateDialogCallback implements UpdateCallback {
	private final SettingItemClickListener owner;

	UpdateDialogCallback(SettingItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onFinished() {
		owner.activity.dismissProgressDialog();
	}
}
