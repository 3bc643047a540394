package com.android.recordernote.view;

/**
 * Called only on release or cancel. The value is unclamped and may fall outside 0 to 1.
 */
public interface ProgressListener {
    /**
     * @param progress touched position as a fraction of the view's width
     */
    void onSeek(float progress);
}
