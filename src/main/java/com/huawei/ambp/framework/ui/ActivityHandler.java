package com.huawei.ambp.framework.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Handler in UI Activity
 *
 */
class ActivityHandler extends Handler {
    final BaseFragmentActivity activity;

    /**
     * Constructor with UI Activity.
     * @param activity UI Activity
     */
    ActivityHandler(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // messageHandler is nulled when the activity ends, so later messages are dropped instead
        // of reaching it.
        if (this.activity.messageHandler != null) {
            this.activity.handleMessage(msg);
        }
    }
}
