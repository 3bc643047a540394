/*
 * Settings screen that lists the password, information, feedback and update entries, with the app
 * version shown below. SettingItemClickListener handles taps and starts the security screen with
 * request code 100 to set a password or 101 to delete it. onActivityResult shows a success toast
 * only when that screen returns RESULT_OK.
 */
package com.android.recordernote.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.recordernote.R;

import java.util.ArrayList;

public class SettingActivity extends BaseActivity {

	private TextView versionText;

	private ListView listView;

	/**
	 * Filled by addItems before initViews builds the adapter around this activity.
	 */
	ArrayList items = new ArrayList();

	/**
	 * List order follows insertion order.
	 */
	private void addItems() {
		items.add(new SettingItem(R.string.setting_security));
		items.add(new SettingItem(R.string.setting_del_pwd));
		items.add(new SettingItem(R.string.setting_information));
		items.add(new SettingItem(R.string.setting_feedback));
		items.add(new SettingItem(R.string.setting_check_update));
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.list_view);
		listView.setAdapter(new SettingAdapter(this));

		listView.setOnItemClickListener(new SettingItemClickListener(this));

		versionText = (TextView) findViewById(R.id.version_view);
		versionText.setText(this.getVersionName());
	}

	public String getVersionName() {
		String version;
		try {
			// Puts V in front of the package's versionName. Any failure in the lookup falls back
			// to the unknown-version string instead of throwing.
			version = "V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
			version = this.getString(R.string.version_unknown);
		}
		return version;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 100:
			if (resultCode == RESULT_OK) {
				Toast.makeText(this, R.string.setting_pwd_success, Toast.LENGTH_SHORT).show();
			}
			break;
		case 101:
			if (resultCode == RESULT_OK) {
				Toast.makeText(this, R.string.setting_pwd_del_success, Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.setting_acivity_layout);

		// Items are added before initViews so that the adapter sees them, and the layout is set
		// before both so that findViewById finds the views.
		addItems();
		initViews();

		super.onCreate(savedInstanceState);
	}

}
