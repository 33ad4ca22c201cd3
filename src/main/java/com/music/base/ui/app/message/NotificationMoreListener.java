/*
 * Loads the next page of the tab backed by likeFetcher, delivering results into a
 * NotificationFetchCallback; when likeFetcher is null it only logs a warning.
 */
package com.music.base.ui.app.message;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.OnLoadMoreListener;

/**
 * Load more listener for the notification list.
 */
class NotificationMoreListener implements OnLoadMoreListener
{
    final MessageActivity activity;

    NotificationMoreListener(MessageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLoadMore()
    {
        if (this.activity.likeFetcher == null)
        {
            Logger2.warn("MessageActivity", "moreLayout onclick, mNotificationDataFetcher is null");
        }
        else
        {
            // Each request gets a fresh callback, registered with the activity's
            // scheduleCallbackQueue.
            this.activity.likeFetcher.fetch(new NotificationFetchCallback(activity, this.activity.scheduleCallbackQueue));
        }
    }
}
