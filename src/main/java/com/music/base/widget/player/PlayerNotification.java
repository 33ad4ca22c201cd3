/*
 * Maintains a player notification in the status bar. getNotification creates the Notification and
 * captures the handler and app context. Each playback callback then sets isPlaying and isBuffering
 * and calls refreshNotification. A refresh rebuilds the RemoteViews from playInfo, switches the
 * play, pause and progress views, binds click broadcasts, and sends the handler an empty message.
 * Nothing is drawn until both getNotification and onChange with a non-null song have run. The
 * class also carries Music objects across Parcels as JSON strings.
 */
package com.music.base.widget.player;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.service.player.info.MusicPlayInfo;
import com.huawei.musiclogic.tools.config.ResourceType;
import com.huawei.musiclogic.tools.image.ImageLoader;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.huawei.musicsdk.ability.config.SdkConfig;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.softclient.common.audioplayer.extrasupport.IPlayNotifySupport;
import com.huawei.softclient.common.audioplayer.model.Music;
import com.music.base.MusicApplication;
import com.music.base.R;
import com.music.base.reciever.NotificationExitReciever;
import com.music.base.reciever.NotificationNextReciever;
import com.music.base.reciever.NotificationPlayOrPauseReciever;
import com.music.base.reciever.NotificationToAppReciever;

public class PlayerNotification implements IPlayNotifySupport {

    /**
     * Null until getNotification runs, and refreshNotification skips all work while it is null.
     */
    private Notification notification;

    /**
     * Replaced by each onChange call. While it is null, refreshes do nothing.
     */
    private MusicPlayInfo playInfo;

    private Context appContext;

    private String packageName;

    /**
     * Together with isBuffering this picks the visible control, and buffering takes priority over
     * playing.
     */
    private boolean isPlaying;

    private boolean isBuffering;

    /**
     * Set only in getNotification, and it receives an empty message after each rebuild.
     */
    private Handler handler;

    @Override
    public Music createFromParcel(Parcel source) {
        // Reads back the single JSON string written by writeToParcel, so the two methods must stay
        // matched.
        return JsonUtil.strToMusicPlayInfo(source.readString());
    }

    @Override
    public void writeToParcel(Music target, Parcel dest) {
        // target must be a MusicPlayInfo, or the cast throws ClassCastException.
        dest.writeString(JsonUtil.musicPlayInfoToStr((MusicPlayInfo) target));
    }

    @Override
    public Notification getNotification(Handler handler) {
        // Each call makes a fresh Notification with no ticker text and replaces the previous one.
        // It also hands the app context to SdkConfig.
        notification = new Notification(R.drawable.icon_notification, null, System.currentTimeMillis());
        this.handler = handler;
        packageName = MusicApplication.getInstance().getPackageName();
        appContext = MusicApplication.getInstance().getApplicationContext();
        SdkConfig.getInstance().setContext(appContext);

        return notification;
    }

    @Override
    public void onBuffer() {
        Logger2.debug("PlayNotifySupport", "onBuffer");
        isBuffering = true;
        refreshNotification();
    }

    @Override
    public void onChange(String id, Music song) {
        Logger2.debug("PlayNotifySupport", "onChange music: " + song);
        // A new song starts out buffering until onPlay, onPause or a similar callback clears the
        // flag.
        isPlaying = false;
        isBuffering = true;

        if (null == song) {
            Logger2.debug("PlayNotifySupport", "onChange music is null");
        }

        // Assigned even when null, so later refreshes do nothing until a non-null song arrives.
        playInfo = (MusicPlayInfo) song;
        refreshNotification();
    }

    @Override
    public void onComplete() {
        Logger2.debug("PlayNotifySupport", "onComplete");
        isPlaying = false;
        isBuffering = false;
        refreshNotification();
    }

    @Override
    public void onError(int errorType) {
        Logger2.debug("PlayNotifySupport", "onError:" + errorType);
        isPlaying = false;
        isBuffering = false;
        refreshNotification();
    }

    @Override
    public void onPause() {
        Logger2.debug("PlayNotifySupport", "onPause");
        isPlaying = false;
        isBuffering = false;
        refreshNotification();
    }

    @Override
    public void onPlay() {
        Logger2.debug("PlayNotifySupport", "onPlay");
        isPlaying = true;
        isBuffering = false;
        refreshNotification();
    }

    @Override
    public void onStop() {
        Logger2.debug("PlayNotifySupport", "onStop");
        isPlaying = false;
        isBuffering = false;
        refreshNotification();
    }

    private void refreshNotification() {
        // The order matters: the RemoteViews must exist before controls and click actions are set
        // on them. The handler is told only once every view is ready.
        if (null != notification && null != playInfo) {
            buildRemoteViews();
            updatePlayControls();
            bindClickActions();
            sendUpdateMessage();
        }
    }

    /**
     * 更新通知上的播放、暂停，进度条
     */
    private void updatePlayControls() {
        // Worked cases: when playing, the pause view shows; when not playing, the play view shows.
        // Buffering then hides both and shows the progress view. For example, right after onChange
        // (isPlaying false, isBuffering true) only the progress view is visible.
        notification.contentView.setViewVisibility(R.id.notification_play_progress, View.INVISIBLE);
        notification.contentView.setViewVisibility(R.id.notification_pause_state,
                isPlaying ? View.VISIBLE : View.INVISIBLE);
        notification.contentView.setViewVisibility(R.id.notification_play_state, isPlaying ? View.INVISIBLE
                : View.VISIBLE);

        if (isBuffering) {//loading状态
            notification.contentView.setViewVisibility(R.id.notification_pause_state, View.INVISIBLE);
            notification.contentView.setViewVisibility(R.id.notification_play_state, View.INVISIBLE);
            notification.contentView.setViewVisibility(R.id.notification_play_progress, View.VISIBLE);
        }
    }

    /**
     * 绑定事件
     */
    private void bindClickActions() {
        //通知
        Intent notificationIntent = new Intent(appContext, NotificationToAppReciever.class);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // All four broadcasts use request code 0 and flags 0. Their intents name different
        // receiver classes, so the system keeps them as separate PendingIntents.
        PendingIntent notificationPendingIntent = PendingIntent.getBroadcast(
                MusicApplication.getInstance().getApplicationContext(), 0, notificationIntent,
                0);
        notification.contentIntent = notificationPendingIntent;

        Intent playOrPauseIntent = new Intent(appContext, NotificationPlayOrPauseReciever.class);
        PendingIntent playOrPausePendingIntent = PendingIntent.getBroadcast(
                MusicApplication.getInstance().getApplicationContext(), 0, playOrPauseIntent,
                0);
        // The play view, the pause view and the area around them send the same broadcast,
        // whichever icon is visible.
        notification.contentView.setOnClickPendingIntent(R.id.notification_pause_state, playOrPausePendingIntent);
        notification.contentView.setOnClickPendingIntent(R.id.notification_play_state, playOrPausePendingIntent);
        notification.contentView.setOnClickPendingIntent(R.id.notification_play_pause_area, playOrPausePendingIntent);

        Intent exitIntent = new Intent(appContext, NotificationExitReciever.class);
        PendingIntent exitPendingIntent = PendingIntent.getBroadcast(
                MusicApplication.getInstance().getApplicationContext(), 0, exitIntent,
                0);
        notification.contentView.setOnClickPendingIntent(R.id.notification_close_icon, exitPendingIntent);
        notification.contentView.setOnClickPendingIntent(R.id.notification_close, exitPendingIntent);

        Intent nextIntent = new Intent(appContext, NotificationNextReciever.class);
        PendingIntent nextPendingIntent = PendingIntent.getBroadcast(
                MusicApplication.getInstance().getApplicationContext(), 0, nextIntent,
                0);
        notification.contentView.setOnClickPendingIntent(R.id.notification_play_next, nextPendingIntent);
        notification.contentView.setOnClickPendingIntent(R.id.notification_play_next_icon, nextPendingIntent);
    }

    private void buildRemoteViews() {
        // A new RemoteViews on every refresh discards the old one, so every view state must be set
        // again each time. Assigning flags also replaces any earlier flags with the ongoing flag
        // alone.
        notification.contentView = new RemoteViews(packageName, R.layout.statusbar_notification);
        notification.flags = Notification.FLAG_ONGOING_EVENT;

        String songName = playInfo.getMusicName();
        notification.contentView.setTextViewText(R.id.notification_song_name, songName);

        // The second line defaults to the display text. If getUgcUser is non-empty and the user
        // info has a non-empty nickname, the nickname is shown instead. An empty result is shown
        // as "".
        String showToast = playInfo.getMusicDisplayText();
        MusicContent musicContent = null;
        if (null != (musicContent = playInfo.getMusicContent()) && !StringUtils.isEmpty(musicContent.getUgcUser())) {
            if (null != musicContent.getUserInfo()) {
                if (!TextUtils.isEmpty(musicContent.getUserInfo().getNickName())) {
                    showToast = musicContent.getUserInfo().getNickName();
                }
            }
        }
        notification.contentView.setTextViewText(R.id.notification_song_singer,
                TextUtils.isEmpty(showToast) ? "" : showToast);

        // Live content hides both next-track views and uses a different default artwork.
        if (ResourceType.LiveContent == playInfo.getMusicType()) {
            notification.contentView.setViewVisibility(R.id.notification_play_next_icon, View.GONE);
            notification.contentView.setViewVisibility(R.id.notification_play_next, View.GONE);
        } else {
            notification.contentView.setViewVisibility(R.id.notification_play_next_icon, View.VISIBLE);
            notification.contentView.setViewVisibility(R.id.notification_play_next, View.VISIBLE);
        }

        String picurl = AppTool.getContentMiddleWapIconUrl(playInfo.getMusicContent());
        Logger2.debug("PlayNotifySupport", "makeNormalNotification picurl:" + picurl);
        if (StringUtils.isEmpty(picurl)) {
            if (ResourceType.LiveContent == playInfo.getMusicType()) {
                notification.contentView.setImageViewResource(R.id.notification_album_logo, R.drawable.notification_album_default);
            } else {
                notification.contentView
                        .setImageViewResource(R.id.notification_album_logo, R.drawable.player_default_image);
            }
        } else {

            // The Bitmap is returned directly, so the download runs on whichever thread called the
            // playback callback.
            Bitmap bitmap = ImageLoader.downloadBitmap(picurl);

            if (null != bitmap) {
                notification.contentView.setImageViewBitmap(R.id.notification_album_logo, bitmap);
                // This sends an extra update before the controls and click actions are set.
                // refreshNotification sends another once they are.
                sendUpdateMessage();
            } else {
                if (ResourceType.LiveContent == playInfo.getMusicType()) {
                    notification.contentView.setImageViewResource(R.id.notification_album_logo, R.drawable.notification_album_default);
                } else {
                    notification.contentView
                            .setImageViewResource(R.id.notification_album_logo, R.drawable.player_default_image);
                }
            }
        }

    }

    /**
     * 通知调用者刷新通知
     */
    private void sendUpdateMessage() {
        // Does nothing until getNotification has supplied a handler. The message carries only the
        // what value 8001 and no data.
        if (null != notification && null != handler) {
            handler.sendEmptyMessage(8001);
        }
    }
}
