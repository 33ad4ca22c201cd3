package com.huawei.ambp.framework.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Handler in UI TabActivity
 *
 */
 class TabActivityHandler extends Handler {

    final BaseTabActivity activity;

    /**
     * Constructor with UI Activity.
     * @param activity UI Activity
     */
    TabActivityHandler(BaseTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message is forwarded to the activity, with no check on its handler field.
        this.activity.handleMessage(msg);
    }

}
