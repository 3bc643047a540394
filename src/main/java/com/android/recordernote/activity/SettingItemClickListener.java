/*
 * Sends each settings tap to an action by the tapped item's title resource id. Both password
 * entries open the security screen for a result, and the delete entry does so only when a password
 * is stored. Information and feedback open the same information screen; feedback adds a message
 * extra. The update check shows a progress dialog, which UpdateDialogCallback dismisses when the
 * check finishes.
 */
package com.android.recordernote.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.recordernote.R;
import com.android.recordernote.util.BaiduUpdateHelper;
import com.android.recordernote.util.PrefsHelper;

class SettingItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * UpdateDialogCallback reads this field to dismiss the progress dialog.
	 */
	final SettingActivity activity;

	SettingItemClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SettingItem item = (SettingItem) parent.getAdapter().getItem(position);
		Intent intent;
		switch (item.titleResId) {
		case R.string.setting_security:
			intent = new Intent();
			intent.setClass(activity, SecurityActivity.class);
			// Start type 101 asks for a new password. Request code 100 lets SettingActivity match
			// the result.
			intent.putExtra("KEY_START_TYPE", 101);
			activity.startActivityForResult(intent, 100);
			break;
		case R.string.setting_del_pwd:
			if (PrefsHelper.hasPassword(activity)) {
				intent = new Intent();
				intent.setClass(activity, SecurityActivity.class);
				intent.putExtra("KEY_START_TYPE", 102);
				activity.startActivityForResult(intent, 101);
			} else {
				Toast.makeText(activity, R.string.setting_pwd_none, Toast.LENGTH_SHORT).show();
			}
			break;
		case R.string.setting_information:
			intent = new Intent();
			intent.setClass(activity, InformationActivity.class);
			activity.startActivity(intent);
			break;
		case R.string.setting_feedback:
			intent = new Intent();
			intent.setClass(activity, InformationActivity.class);
			intent.putExtra("KEY_MSG", R.string.feedback_information);
			activity.startActivity(intent);
			break;
		case R.string.setting_check_update:
			activity.showProgressDialogById(R.string.dialog_load_msg);
			// The check receives the application context, while the dialog stays tied to the
			// activity.
			BaiduUpdateHelper.checkUpdate(activity.getApplicationContext(),
					new UpdateDialogCallback(this));
			break;
		}
	}
}
