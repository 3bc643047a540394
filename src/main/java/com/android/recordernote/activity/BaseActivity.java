/*
 * Gives activities one shared progress dialog and turns statistics collection on in onResume and
 * off in onPause through the statistics helper. showProgressDialog first dismisses any earlier
 * dialog, so the field refers to at most one dialog at a time.
 */
package com.android.recordernote.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;

import com.android.recordernote.util.BaiduStatHelper;

public class BaseActivity extends Activity {

	private ProgressDialog progressDialog;

	/**
	 * If dismissing fails, the error is only logged. The reference is cleared either way, so the
	 * next show always builds a new dialog.
	 */
	public void dismissProgressDialog() {
		if (null != progressDialog) {
			if (progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
					Log.e("error", "dismissProgressDialog:" + e);
				}
			}
			progressDialog = null;
		}
	}

	public void showProgressDialogById(int resId) {
		this.showProgressDialog(this.getString(resId));
	}

	public void showProgressDialog(CharSequence msg) {

		this.dismissProgressDialog();

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(msg);
		try {
			progressDialog.show();
		} catch (Exception e) {
			Log.e("error", "showProgressDialog:" + e);
		}
	}

	@Override
	protected void onPause() {
		BaiduStatHelper.stopStats(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		BaiduStatHelper.startStats(this);
		super.onResume();
	}

}
