/*
 * Builds and posts the download-finished notification for one DownloadTask. It runs as a Runnable
 * that DownloadNotification.showDownloadNotificationDelayed schedules on a Handler. It writes the
 * intent, pending intent, notification and manager into the shared package-visible fields of the
 * DownloadNotification it was given. It then clears that object's notification field, so the next
 * progress update builds a fresh progress notification instead of changing the completed one.
 */
package com.music.base.widget.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.huawei.musiclogic.model.DownloadTask;
import com.music.base.MusicApplication;
import com.music.base.R;
import com.music.base.ui.mymusic.purchase.PurchaseSongListActivity;

class DownloadCompleteTask implements Runnable
{
    final DownloadNotification notifier;
    final DownloadTask task;

    DownloadCompleteTask(DownloadNotification notifier, DownloadTask task)
    {
        this.notifier = notifier;
        this.task = task;
    }

    public void run()
    {
        Context context = MusicApplication.getInstance();

        notifier.intent = new Intent(context, PurchaseSongListActivity.class);
        notifier.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        int requestCode = 0;
        notifier.pendingIntent = PendingIntent.getActivity(context, requestCode, notifier.intent, 0);

        // The completed notification uses its own icon and the tag/ID pair
        // "MUSIC_DOWNLD_OK_NOTIFI_TAG"/100002, which differs from the progress pair, so posting it
        // adds a separate entry rather than replacing the progress entry.
        notifier.notification = new Notification(R.drawable.hw_icon_complete, "", System.currentTimeMillis());
        notifier.notification.contentView = new RemoteViews(context.getPackageName(), R.layout.cache_music_notification);
        notifier.notification.contentIntent = notifier.pendingIntent;
        // FLAG_AUTO_CANCEL makes the entry disappear when the user taps it and opens the purchase
        // list.
        notifier.notification.flags |= Notification.FLAG_AUTO_CANCEL;

        notifier.notification.contentView.setTextViewText(R.id.process, context.getString(
                R.string.cache_music_notification, task.getMusic().getMusicName()));

        // The bar is drawn full, 100 of 100, because this task only runs once the download is
        // done.
        notifier.notification.contentView.setProgressBar(R.id.progressBar, 100, 100, false);

        notifier.notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        notifier.notificationManager.notify("MUSIC_DOWNLD_OK_NOTIFI_TAG", 100002,
                notifier.notification);

        // A null notification field is what makes DownloadNotification.notifyDownloadProgress take
        // its create branch, so this keeps later progress updates off the completed notification.
        notifier.notification = null;
    }
}
