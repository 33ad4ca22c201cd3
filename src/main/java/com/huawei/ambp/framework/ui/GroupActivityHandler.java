package com.huawei.ambp.framework.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Handler in UI Activity
 *
 */
class GroupActivityHandler extends Handler {
    final BaseGroupActivity activity;

    /**
     * Constructor with UI Activity.
     * @param activity UI Activity
     */
    GroupActivityHandler(BaseGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages are passed on only while the activity's messageHandler is non-null; otherwise
        // they are dropped.
        if (this.activity.messageHandler != null) {
            this.activity.handleMessage(msg);
        }
    }
}
