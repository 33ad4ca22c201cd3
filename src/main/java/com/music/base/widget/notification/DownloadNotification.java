/*
 * Holds one shared progress notification for song downloads and updates it in place. The first
 * notifyDownloadProgress call, made while notification is null, builds it through
 * createProgressNotification. Later calls change the same RemoteViews and repost under
 * NOTI_TAG/NOTI_ID. showDownloadNotificationDelayed cancels that entry and hands off to
 * DownloadCompleteTask, which writes these same fields. The notification field doubles as the
 * "progress entry is showing" flag, so each path that removes the entry also nulls it.
 */
package com.music.base.widget.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.RemoteViews;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.model.DownloadTask;
import com.music.base.MusicApplication;
import com.music.base.R;
import com.music.base.ui.mymusic.purchase.PurchaseSongListActivity;

public class DownloadNotification
{

    /**
     * NOTI_ID and NOTI_TAG together identify the progress entry; notify and cancel must use the
     * same pair to hit it.
     */
    private static final int NOTI_ID = 100001;

    private static final String NOTI_TAG = "MUSIC_DOWNLD_NOTIFI_TAG";

    private static DownloadNotification instance = null;

    /**
     * The fields are package-visible so DownloadCompleteTask can assign them from its Runnable.
     */
    NotificationManager notificationManager;

    /**
     * When this is null, the next progress update creates a new notification instead of updating
     * one.
     */
    Notification notification;

    PendingIntent pendingIntent;

    Intent intent;

    /**
     * Lazy creation under the class lock, so concurrent first callers all receive the same
     * instance.
     */
    public static synchronized DownloadNotification getInstance()
    {
        if (instance == null)
        {
            instance = new DownloadNotification();
        }

        return instance;
    }

    /**
     * Cancels the download progress notification.
     */
    public void cancelProgressNotification()
    {
        if (null != notificationManager)
        {
            notificationManager.cancel(NOTI_TAG, NOTI_ID);
        }

        notification = null;
    }

    /**
     * Cancels the progress notification and shows the completed one after a short delay.
     * 
     * @param task the finished download task
     */
    public void showDownloadNotificationDelayed(DownloadTask task)
    {
        // No null check on notificationManager is needed here: createProgressNotification assigns
        // the manager before the notification, so a non-null notification implies a manager.
        if (notification != null)
        {
            notificationManager.cancel(NOTI_TAG, NOTI_ID);
            notification = null;
        }

        // A Handler made with no arguments binds to the calling thread's Looper, so this method
        // must be called on a Looper thread, and DownloadCompleteTask later runs on that same
        // thread.
        Handler handler = new Handler();

        // DownloadCompleteTask runs 500 ms after the progress entry is cancelled.
        handler.postDelayed(new DownloadCompleteTask(this, task), 500);

    }

    /**
     * notifyDownldProgress
     * 
     * @param task the download task
     */
    public void notifyDownloadProgress(DownloadTask task)
    {
        Logger2.debug("MusicDownldNotification", "notifyDownldProgress begin");

        Context context = MusicApplication.getInstance();

        // download progress, should be percent
        int progress = task.getTotal() > 0 ? (int)(task.getCurrent() * 100L / task.getTotal()) : 0;

        // The existing RemoteViews is changed and reposted under the same tag and ID, which
        // updates the visible entry instead of adding another.
        if (notification != null)
        {
            notification.contentView.setTextViewText(R.id.process,
                    context.getString(R.string.cache_music_notification, task.getMusic().getMusicName()));

            notification.contentView.setProgressBar(R.id.progressBar, 100, progress, false);

            notificationManager.notify(NOTI_TAG, NOTI_ID, notification);
        }
        else
        {
            createProgressNotification(progress, context, task.getMusic().getMusicName());
        }

        Logger2.debug("MusicDownldNotification", "notifyDownldProgress end");
    }

    /**
     * Builds the progress notification; tapping it opens PurchaseSongListActivity. The manager is
     * assigned before the notification, which the cancel paths rely on.
     */
    private void createProgressNotification(int progress, Context context, String musicName)
    {
        intent = new Intent(context, PurchaseSongListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

        notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new Notification(R.drawable.hw_icon, "", System.currentTimeMillis());
        notification.contentView = new RemoteViews(context.getPackageName(), R.layout.cache_music_notification);
        notification.contentIntent = pendingIntent;
        // FLAG_NO_CLEAR stops the user from clearing the entry while the download runs; only the
        // cancel methods remove it.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        notification.contentView.setTextViewText(R.id.process,
                context.getString(R.string.cache_music_notification, musicName));
        notification.contentView.setProgressBar(R.id.progressBar, 100, progress, false);

        notificationManager.notify(NOTI_TAG, NOTI_ID, notification);
    }

}
