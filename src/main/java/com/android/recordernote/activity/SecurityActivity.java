/*
 * Password keypad screen whose behaviour is chosen by the KEY_START_TYPE intent extra, with unlock
 * as the default. onCreate reads the start type before it builds the views, because applyStartType
 * depends on it. The keypad adapter and the click listener read and write this activity's
 * package-private fields directly. In set mode, state steps through the old, new and confirm
 * entries, and updateHint resets the prompt and the input at each step.
 */
package com.android.recordernote.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.android.recordernote.R;
import com.android.recordernote.util.PrefsHelper;

public class SecurityActivity extends Activity {

	private TextView msgText;
	TextView inputText;
	private GridView gridView;

	/**
	 * Twelve keys in grid cell order. Their resolved labels also tell the click listener which
	 * keys are delete and OK.
	 */
	KeyButton[] keypadButtons = new KeyButton[] {
			new KeyButton(R.string.security_button_1),
			new KeyButton(R.string.security_button_2),
			new KeyButton(R.string.security_button_3),
			new KeyButton(R.string.security_button_4),
			new KeyButton(R.string.security_button_5),
			new KeyButton(R.string.security_button_6),
			new KeyButton(R.string.security_button_7),
			new KeyButton(R.string.security_button_8),
			new KeyButton(R.string.security_button_9),
			new KeyButton(R.string.security_button_delete),
			new KeyButton(R.string.security_button_0),
			new KeyButton(R.string.security_button_ok) };

	/**
	 * Holds the digits typed so far. The click listener keeps it at six characters or fewer.
	 */
	StringBuffer inputBuffer = new StringBuffer(6);

	// 200 - 输入原始密码
	// 201 - 输入密码
	// 202 - 输入确认密码
	int state;
	/**
	 * The first new-password entry, kept until the confirmation is compared with it.
	 */
	String firstInput;

	private void loadStartType() {
		Intent intent = this.getIntent();
		startType = intent.getIntExtra("KEY_START_TYPE", 100);
	}

	// 100 - 启动解锁
	// 101 - 设置密码
	// 102 - 删除密码
	int startType;

	private void initViews() {

		gridView = (GridView) findViewById(R.id.grid_view);
		gridView.setAdapter(new KeypadAdapter(this));

		gridView.setOnItemClickListener(new KeypadClickListener(this));

		msgText = (TextView) findViewById(R.id.msg_text);
		inputText = (TextView) findViewById(R.id.input_text);

		applyStartType();
	}

	/**
	 * Unlock and delete modes only prompt and clear the input. Set mode asks for the old password
	 * first, but only when one is already stored.
	 */
	private void applyStartType() {
		switch (this.startType) {
		case 100:
		case 102:
			msgText.setText(R.string.security_input_password);
			inputText.setText("");
			if (this.inputBuffer.length() > 0) {
				this.inputBuffer.delete(0, this.inputBuffer.length());
			}
			break;
		case 101:
			if (PrefsHelper.hasPassword(this)) {
				state = 200;
			} else {
				state = 201;
			}
			updateHint();
			break;
		}
	}

	/**
	 * Called after each change of state. Clearing the buffer here means every step starts with
	 * empty input. A state other than 200 to 202 leaves the message as it is.
	 */
	final void updateHint() {
		switch (state) {
		case 200:
			msgText.setText(R.string.security_input_original);
			break;
		case 201:
			msgText.setText(R.string.security_input_password);
			break;
		case 202:
			msgText.setText(R.string.security_input_password_again);
			break;
		}
		inputText.setText("");
		if (this.inputBuffer.length() > 0) {
			this.inputBuffer.delete(0, this.inputBuffer.length());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_security_layout);

		loadStartType();
		initViews();
	}

}
