package com.music.base.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refresh unread record when receive broadcast.
 */
class InboxMessageReceiver extends BroadcastReceiver {
    /**
     * Current activy.
     */
    final MusicBaseActivity activity;

    /**
     * Constructor.
     * @param activity Current activy
     */
    InboxMessageReceiver(final MusicBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Other actions are ignored; the constant goes first so a null action does not throw.
        if ("unread_inbox_message_changed".equals(intent.getAction())) {
            activity.refreshTitleToggle();
        }
    }
}
