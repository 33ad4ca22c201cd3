/*
 * Broadcast receiver the adapter registers for the unread-inbox action; on that action it redraws
 * the badge on the message row the adapter last stored.
 */
package com.music.base.ui.app.main.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class InboxMessageReceiver extends BroadcastReceiver {

    final SlidingMenuAdapter adapter;

    InboxMessageReceiver(SlidingMenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored; before the message row is first built, inboxView is null and
        // initInboxView does nothing.
        if ("unread_inbox_message_changed".equals(intent.getAction())) {
            adapter.initInboxView(adapter.inboxView);
        }
    }
}
