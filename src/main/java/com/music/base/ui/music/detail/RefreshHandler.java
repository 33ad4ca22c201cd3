/*
 * Handler that redraws the detail adapter when it receives a message whose what is 10001.
 */
package com.music.base.ui.music.detail;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {

    final BaseDetailActivity activity;

    RefreshHandler(BaseDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other message code, or a null adapter, is ignored.
        if (msg.what == 10001
                && activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
