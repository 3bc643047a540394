/*
 * Holds the string resource id that labels one keypad key.
 */
package com.android.recordernote.activity;

public class KeyButton {

	public KeyButton(int labelRes) {
		super();
		this.labelRes = labelRes;
	}

	int labelRes;
}
