/*
 * Application subclass whose onCreate only runs the framework's default startup.
 */
package com.android.recordernote;

import android.app.Application;

public class RecorderNoteApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
