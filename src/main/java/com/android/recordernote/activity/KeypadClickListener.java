/*
 * Handles keypad taps on the security screen. Digits append to the activity's inputBuffer, delete
 * removes the last digit, and OK acts on startType and, in set mode, on state. Input is held to
 * six characters from both sides: digits stop at six, and OK refuses fewer than six. In unlock
 * mode a match opens MainActivity. Set mode steps from the old password to the new one to the
 * confirmation. In delete mode a match clears the stored password and returns RESULT_OK.
 */
package com.android.recordernote.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.recordernote.R;
import com.android.recordernote.util.PrefsHelper;

class KeypadClickListener implements AdapterView.OnItemClickListener {
	private final SecurityActivity activity;

	KeypadClickListener(SecurityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		KeyButton button = (KeyButton) parent.getAdapter().getItem(position);
		String part = activity.getString(button.labelRes);
		// Keys are recognised by their resolved label text compared without case, not by their
		// grid position.
		if (activity.getString(R.string.security_button_delete).equalsIgnoreCase(part)) {
			if (activity.inputBuffer.length() > 0) {
				activity.inputBuffer.deleteCharAt(activity.inputBuffer.length() - 1);
				activity.inputText.setText(activity.inputBuffer.toString());
			}
		} else if (activity.getString(R.string.security_button_ok).equalsIgnoreCase(part)) {
			// Together with the limit on digit entry below, this makes OK accept only exactly six
			// characters.
			if (activity.inputBuffer.length() < 6) {
				Toast.makeText(activity, R.string.security_input_size_limit, Toast.LENGTH_SHORT)
						.show();
			} else {
				switch (activity.startType) {
				case 100:
					if (PrefsHelper.matchesPassword(activity, activity.inputBuffer.toString())) {
						Intent intent = new Intent();
						intent.setClass(activity, MainActivity.class);
						activity.startActivity(intent);
						activity.finish();
					} else {
						Toast.makeText(activity, R.string.security_input_wrong, Toast.LENGTH_SHORT)
								.show();
					}
					break;
				case 101:
					switch (activity.state) {
					case 200:
						if (PrefsHelper
								.matchesPassword(activity, activity.inputBuffer.toString())) {
							activity.state = 201;
							activity.updateHint();
						} else {
							Toast.makeText(activity, R.string.security_input_wrong,
									Toast.LENGTH_SHORT).show();
						}
						break;
					// The first new entry is only stored here. It is checked against the second
					// entry in state 202.
					case 201:
						activity.state = 202;
						activity.firstInput = activity.inputBuffer.toString();
						activity.updateHint();
						break;
					case 202:
						String newInput = activity.inputBuffer.toString();
						// On a mismatch the code stays in state 202 and updateHint clears the
						// buffer, so the user types only the confirmation again while firstInput
						// is kept.
						if (newInput == null || activity.firstInput == null
								|| !newInput.equalsIgnoreCase(activity.firstInput)) {
							activity.state = 202;
							activity.updateHint();
							Toast.makeText(activity, R.string.security_input_different,
									Toast.LENGTH_SHORT).show();
						} else {
							// The password is stored only after both entries match, ignoring case.
							PrefsHelper.savePassword(activity, newInput);
							activity.setResult(Activity.RESULT_OK);
							activity.finish();
						}
						break;
					}
					break;
				case 102:
					if (PrefsHelper.matchesPassword(activity, activity.inputBuffer.toString())) {
						// 密码校验结果返回
						if (activity.startType == 102) {
							// The stored password is overwritten with an empty string.
							PrefsHelper.savePassword(activity, "");
						}
						activity.setResult(Activity.RESULT_OK);
						activity.finish();
					} else {
						Toast.makeText(activity, R.string.security_input_wrong, Toast.LENGTH_SHORT)
								.show();
					}
					break;
				}
			}
		} else {
			// Digit keys: once six are typed, a seventh is refused with a toast instead of being
			// appended.
			if (activity.inputBuffer.length() >= 6) {
				Toast.makeText(activity, R.string.security_input_size_max, Toast.LENGTH_SHORT)
						.show();
			} else {
				activity.inputBuffer.append(part);
				activity.inputText.setText(activity.inputBuffer.toString());
			}
		}
	}
}
