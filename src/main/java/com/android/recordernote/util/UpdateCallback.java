package com.android.recordernote.util;

/**
 * <p/>
 * Auto update callback.
 */
public interface UpdateCallback {
	/**
	 * Called once the update check reports completion.
	 */
	public void onFinished();
}
