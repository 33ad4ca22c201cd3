/*
 * Runs activity.onOfflineAllClick on this handler's looper when message code -1879048191 arrives;
 * any other code only reaches the base Handler.
 */
package com.music.base.ui.music.list;

import android.os.Handler;
import android.os.Message;

class MusicListMayLikeHandler extends Handler {
    final MusicListMayLikeActivity activity;

    MusicListMayLikeHandler(MusicListMayLikeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == -1879048191) {
            activity.onOfflineAllClick();
        }
    }
}
