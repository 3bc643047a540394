/*
 * Shows a message whose string resource id arrives as the "KEY_MSG" extra, in a title-less window
 * that keeps the screen on. The activity closes when the OK button is pressed or the user touches
 * outside the window.
 */
package com.android.recordernote.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.android.recordernote.R;

/**
 * <p/>
 * Shows a message passed by resource id.
 */
public class InformationActivity extends BaseActivity implements View.OnClickListener {

	private Button okButton;
	private TextView messageText;

	private void initViews() {
		okButton = (Button) findViewById(R.id.ok_button);
		okButton.setOnClickListener(this);
		messageText = (TextView) findViewById(R.id.msg_text);
		// A missing extra yields 0, and 0 skips setText, so the layout's own text stays in place.
		int msgId = getIntent().getIntExtra("KEY_MSG", 0);
		if (msgId != 0) {
			messageText.setText(msgId);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok_button:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so this call has to come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.information_activity_layout);
		setFinishOnTouchOutside(true);
		initViews();
		super.onCreate(savedInstanceState);
	}
}
