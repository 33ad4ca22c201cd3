/*
 * Turns each incoming Firebase message into a custom status-bar notification. onMessageReceived
 * reads contentid and type from the data payload and title and body from the notification part. It
 * drops any message that isValidPushType rejects, then fills a RemoteViews layout with the text
 * and a time from formatPushTime. A tap broadcasts to PushNotificationClickReceiver with a
 * PushMessageObject holding the same fields.
 */
package com.music.base.reciever;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.service.push.bean.PushMessageObject;
import com.huawei.musiclogic.tools.util.TimeFormatter;
import com.music.base.MusicApplication;
import com.music.base.R;
import com.music.base.util.DebugTrace;
import com.huawei.ambp.ability.utils.text.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 
 * This class receive all push message from the service.
 * 
 * @see FirebaseMessagingService
 */
public class FCMPushService extends FirebaseMessagingService
{
    /**
     * @see FirebaseMessagingService#onMessageReceived(com.google.firebase.messaging.RemoteMessage)
     * 
     */
    @Override
    public void onMessageReceived(RemoteMessage message)
    {
        Logger2.debug("FCMPushService", "From: " + message.getFrom());
        
        // With these empty defaults, a message without a notification part still has non-null
        // title and body, and one without a data payload keeps an empty type, which fails
        // validation below.
        String title = "";
        String body = "";
        String type = "";
        String contentid = "";
    
        if (message.getData() != null && message.getData()
            .size() > 0)
        {
            Logger2.debug("FCMPushService", "Message data payload: " + message.getData());
            
            contentid = message.getData()
                .get("contentid");
            type = message.getData()
                .get("type");
        }
        
        if (message.getNotification() != null)
        {
            title = message.getNotification()
                .getTitle();
            body = message.getNotification()
                .getBody();
        }
        
        Logger2.debug("FCMPushService",
            "onMessage, parse push message, type: " + type + ", contentid: " + contentid + ", title: " + title + ", body: " + body);
        
        // Only types 1 to 21 go on; for example "5" builds a notification, while "0", "22" or an
        // empty type end here and nothing is shown.
        if (!isValidPushType(type))
        {
            Logger2.debug("FCMPushService", "onMessage, Invalid type.");
            return;
        }
        
        /**
         * Declare a new notification
         */
        Notification notification = new Notification(R.drawable.ap_notification_small_default, title, System.currentTimeMillis());
        // Auto-cancel removes the notification once it is tapped; the defaults add the system
        // sound and vibration.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
        /**
         * Use our custom view on the notification bar
         */
        notification.contentView = new RemoteViews(this.getApplicationContext()
            .getPackageName(), R.layout.ap_notification_view);
        
        DebugTrace.traceFirst();
        
        notification.contentView.setTextViewText(R.id.notification_title, title);
        notification.contentView.setTextViewText(R.id.notification_content, body);
        Date date = java.util.Calendar.getInstance()
            .getTime();
        String timeTemp = formatPushTime(date);
        notification.contentView.setTextViewText(R.id.notification_time, timeTemp);
        
        DebugTrace.traceFirst();
        
        PushMessageObject pushObj = new PushMessageObject();
        pushObj.setContentId(contentid);
        pushObj.setDesc(body);
        pushObj.setTitle(title);
        // The type has passed isValidPushType by now, so it is non-empty and is parsed into the
        // int stored on the message object.
        pushObj.setType(StringUtils.isEmpty(type) ? -1 : Integer.parseInt(type));
        
        DebugTrace.traceFirst();
        
        // Each field travels both as its own extra and inside the parcelable PushMessageObject;
        // PushNotificationClickReceiver reads only the object.
        Intent pushclickIntent = new Intent(this, PushNotificationClickReceiver.class);
        pushclickIntent.putExtra("receive_push_type", StringUtils.isEmpty(type) ? -1 : Integer.parseInt(type));
        pushclickIntent.putExtra("receive_push_contentid", contentid);
        pushclickIntent.putExtra("receive_push_title", title);
        pushclickIntent.putExtra("receive_push_msg_obj", pushObj);
        
        DebugTrace.traceFirst();
        
        // The request code is the current time cast to int, which keeps the low 32 bits. Different
        // codes give each notification its own PendingIntent, so FLAG_UPDATE_CURRENT cannot
        // replace the extras of an earlier one.
        notification.contentIntent = PendingIntent.getBroadcast(this, (int)System.currentTimeMillis(), pushclickIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        
        DebugTrace.traceFirst();
        
        NotificationManager notificationManger = (NotificationManager)MusicApplication.getInstance()
            .getSystemService(Context.NOTIFICATION_SERVICE);
        
        // The notification id is the hash of the current time in milliseconds, so a new message
        // adds a notification instead of replacing the previous one.
        int id = Long.valueOf(System.currentTimeMillis())
            .hashCode();
        Logger2.debug("FCMPushService", "onMessage, start notify, notification id:" + id);
        notificationManger.notify(id, notification);

    }
    
    /**
     * isValidPushType
     * 
     * @param type String
     * @return boolean
     */
    private boolean isValidPushType(String type)
    {
        // An empty type is rejected; any other type is converted with StringUtils.toInt and
        // accepted only in the inclusive range 1 to 21.
        if (!StringUtils.isEmpty(type))
        {
            int push_type = StringUtils.toInt(type);
            if (push_type < 1 || push_type > 21)
            {
                // invalid push type
                return false;
            }
            
            return true;
        }
        else
        {
            return false;
        }
    }
    
    /**
     * @param date : date to display.
     * @return Formatted Date and time.
     */
    private String formatPushTime(Date date)
    {
        String timeStr = null;
        // A date on the same day as now shows only hours and minutes, such as "14:05"; any other
        // day also shows year, month and day. Both use the default locale.
        if (TimeFormatter.isSameDay(date, Calendar.getInstance()
            .getTime()))
        {
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            timeStr = dateFormat.format(date) + "";
            
        }
        else
        {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            timeStr = dateFormat.format(date) + "";
        }
        return timeStr;
        
    }
    
}
