package com.android.recordernote.util;

import com.baidu.autoupdatesdk.i;

/**
 * <p/>
 * Forwards the Baidu update SDK callback to an {@link UpdateCallback}.
 */
final class UpdateCallbackAdapter implements i {
    /**
     * May be null; a() checks before forwarding.
     */
    final UpdateCallback callback;

    UpdateCallbackAdapter(UpdateCallback callback) {
        this.callback = callback;
    }

    /**
     * SDK completion hook; forwards only when a callback was given.
     */
    @Override
    public void a() {
        if (callback != null) {
            callback.onFinished();
        }
    }
}
