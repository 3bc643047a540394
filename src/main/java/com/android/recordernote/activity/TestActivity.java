/*
 * Scratch screen for icon views. Two buttons replace the container's single child with either a
 * triangle icon or a close icon, each 25dp square. saveDrawable writes the container's drawing
 * cache as a PNG file to external storage. dpToPx converts the dp sizes used for layout params and
 * padding into pixels.
 */
package com.android.recordernote.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.recordernote.R;
import com.android.recordernote.view.CloseIconView;
import com.android.recordernote.view.TriangleIconView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class TestActivity extends BaseActivity implements View.OnClickListener {

	private Button firstButton;
	private Button secondButton;

	private RelativeLayout container;

	/**
	 * The toast is shown whether or not a bitmap was written or an error was logged.
	 */
	void saveDrawable(String fileName) {

		container.setDrawingCacheEnabled(true);
		Bitmap bitmap = container.getDrawingCache();

		if (bitmap != null) {
			OutputStream os = null;
			try {
				os = new FileOutputStream(new File(Environment.getExternalStorageDirectory(),
						fileName));
				// Quality 100 is passed, and PNG compression ignores it because PNG is lossless.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
			} catch (Exception e) {
				Log.e("error", "e :" + e);
			} finally {
				// The stream is closed in finally even if compress throws. Failures on close are
				// only logged.
				if (null != os) {
					try {
						os.close();
					} catch (Exception ee) {
						Log.e("error", "ee:" + ee);
					}
				}
			}
		}

		Toast.makeText(this, "save " + fileName + " over.", Toast.LENGTH_SHORT).show();
	}

	private int dpToPx(int dp) {
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		// Adding 0.5 before truncating rounds to the nearest pixel, e.g. 25dp at density 1.5 gives
		// 37.5+0.5 = 38 px.
		return (int) ((dp * displayMetrics.density) + 0.5);

	}

	private void initViews() {
		container = (RelativeLayout) findViewById(R.id.container);

		firstButton = (Button) findViewById(R.id.button1);
		firstButton.setOnClickListener(this);

		secondButton = (Button) findViewById(R.id.button2);
		secondButton.setOnClickListener(this);
	}

	private void addCloseIcon() {

		CloseIconView closeIcon = new CloseIconView(this);
		closeIcon.setOnClickListener(new CancelClickListener(this));

		// Clearing first keeps at most one icon in the container.
		container.removeAllViews();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dpToPx(25), dpToPx(25));

		container.addView(closeIcon, params);
	}

	private void addTriangleIcon() {
		TriangleIconView triangleIcon = new TriangleIconView(this);
		// Padding is horizontal only, 5dp on each side inside the 25dp box.
		triangleIcon.setPadding(dpToPx(5), 0, dpToPx(5), 0);
		triangleIcon.setOnClickListener(new FlagClickListener(this));

		container.removeAllViews();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dpToPx(25), dpToPx(25));

		container.addView(triangleIcon, params);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button1:
			addTriangleIcon();
			break;
		case R.id.button2:
			addCloseIcon();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set and the views are wired before super.onCreate runs.
		setContentView(R.layout.test_activity_layout);
		initViews();
		super.onCreate(savedInstanceState);
	}

}
