/*
 * Splash screen that shows the logo and posts message 100 to SplashHandler two seconds after each
 * resume. Pausing removes that message, so leaving early and coming back starts the two-second
 * wait again.
 */
package com.android.recordernote.activity;

import android.os.Bundle;
import android.os.Handler;

import com.android.recordernote.R;
import com.android.recordernote.view.LogoView;

public class SplashActivity extends BaseActivity {

	@SuppressWarnings("unused")
	private final String tag = "SplashActivity";
	@SuppressWarnings("unused")
	private final boolean ready = false;

	private Handler handler;

	private LogoView logoView;

	public SplashActivity() {
		super();
		// The handler is created in the constructor, so it exists before any lifecycle call uses
		// it.
		handler = new SplashHandler(this);
	}

	private void initLogo() {
		logoView = (LogoView) findViewById(R.id.logo_view);
		logoView.setDrawingCacheEnabled(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.splash_acivity_layout);
		initLogo();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		handler.removeMessages(100);
		super.onPause();
	}

	@Override
	protected void onResume() {
		handler.sendMessageDelayed(handler.obtainMessage(100), 2000L);

		super.onResume();
	}

}
