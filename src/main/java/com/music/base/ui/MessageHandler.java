package com.music.base.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Forwards messages to the activity.
 *
 */
class MessageHandler extends Handler {
    /**
     * activity of the handler
     */
    final MusicBaseActivity activity;

    /**
     * Bound to the looper of the creating thread; every message is handed to the activity.
     */
    MessageHandler(final MusicBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * call handleMessage method in activity
     *
     * @param msg message object
     */
    @Override
    public void handleMessage(final Message msg) {
        activity.handleMessage(msg);
    }
}
