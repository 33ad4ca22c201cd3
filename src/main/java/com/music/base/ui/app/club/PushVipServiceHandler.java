/*
 * Closes PushVipServiceActivity on any message, hiding its loading indicator first; what and obj
 * are ignored, so every send to it ends the screen.
 */
package com.music.base.ui.app.club;

import android.os.Handler;
import android.os.Message;

class PushVipServiceHandler extends Handler {
    final PushVipServiceActivity activity;

    PushVipServiceHandler(PushVipServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.hideLoading();
        activity.finish();
    }
}
