package com.music.base.ui.app.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Connectivity receiver of the feedback page: each change updates the web view's network state.
 */
class NetworkReceiver extends BroadcastReceiver {

    final FeedbackWebActivity activity;

    NetworkReceiver(FeedbackWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.updateNetworkState();
    }
}
