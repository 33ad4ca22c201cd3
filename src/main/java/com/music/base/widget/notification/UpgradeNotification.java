/*
 * Shows the progress of the client upgrade download as one notification that is updated in place.
 * It follows the same create-then-update pattern as DownloadNotification. Here the label shows a
 * percentage string instead of a song name, tapping opens UpdateClientActivity, and no completion
 * notification follows. The notification field marks whether the entry is showing, and both cancel
 * methods null it.
 */
package com.music.base.widget.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.model.DownloadTask;
import com.music.base.MusicApplication;
import com.music.base.R;
import com.music.base.ui.app.setting.UpdateClientActivity;

public class UpgradeNotification
{

    /**
     * This tag/ID pair differs from the music download pairs, so upgrade progress never replaces a
     * song download entry.
     */
    private static final int NOTI_ID = 10003;

    private static final String NOTI_TAG = "UPGRADE_DOWNLD_NOTIFI_TAG";

    private static UpgradeNotification instance = null;

    private NotificationManager notificationManager;

    /**
     * When this is null, the next progress update with a non-zero total creates a new
     * notification.
     */
    private Notification notification;

    private PendingIntent pendingIntent;

    private Intent intent;

    public static synchronized UpgradeNotification getInstance()
    {
        if (instance == null)
        {
            instance = new UpgradeNotification();
        }

        return instance;
    }

    /**
     * Cancels the upgrade progress notification.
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
     * @param task the download task
     */
    public void cancelDownloadNotification(DownloadTask task)
    {
        // Cancels only when an entry is showing. createProgressNotification sets
        // notificationManager before notification, so the manager is non-null here.
        if (notification != null)
        {
            notificationManager.cancel(NOTI_TAG, NOTI_ID);
            notification = null;
        }
    }

    /**
     * notifyDownldProgress
     * 
     * @param task the download task
     */
    public void notifyDownloadProgress(DownloadTask task)
    {
        Logger2.debug("NotificationUpgrade", "notifyDownldProgress begin");

        Context context = MusicApplication.getInstance();

        // A zero total skips the whole update, including the closing log line, so no notification
        // appears until the total size is known.
        if (task.getTotal() != 0)
        {
            // download progress, should be percent
            int progress = (int) (task.getCurrent() * 100L / task.getTotal());
            String progressString = progress + "%";
            // The existing RemoteViews is changed and reposted under the same tag and ID.
            if (notification != null)
            {
                notification.contentView.setTextViewText(R.id.process,
                        context.getString(R.string.cache_music_notification, progressString));

                notification.contentView.setProgressBar(R.id.progressBar, 100, progress, false);

                notificationManager.notify(NOTI_TAG, NOTI_ID, notification);
            }
            else
            {
                createProgressNotification(progress, context, progressString);
            }

            Logger2.debug("NotificationUpgrade", "notifyDownldProgress end");
        }
    }

    /**
     * Builds the upgrade progress notification. The manager is assigned before the notification,
     * which cancelDownloadNotification relies on.
     */
    private void createProgressNotification(int progress, Context context, String progressString)
    {
        intent = new Intent(context, UpdateClientActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        int requestCode = 0;
        pendingIntent = PendingIntent.getActivity(context, requestCode, intent, 0);

        notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new Notification(R.drawable.hw_icon, "", System.currentTimeMillis());
        notification.contentView = new RemoteViews(context.getPackageName(), R.layout.cache_music_notification);
        notification.contentIntent = pendingIntent;
        // FLAG_NO_CLEAR stops the user from swiping the entry away; only the cancel methods remove
        // it.
        notification.flags |= Notification.FLAG_NO_CLEAR;

        notification.contentView.setTextViewText(R.id.process,
                context.getString(R.string.cache_music_notification, progressString));

        notification.contentView.setProgressBar(R.id.progressBar, 100, progress, false);

        notificationManager.notify(NOTI_TAG, NOTI_ID, notification);
    }

}
