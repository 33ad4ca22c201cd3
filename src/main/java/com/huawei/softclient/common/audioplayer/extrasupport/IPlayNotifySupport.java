/*
 * Besides the notification, this receives song changes with an id, play, pause, stop, completion,
 * buffering and errors by type.
 */
package com.huawei.softclient.common.audioplayer.extrasupport;

import android.app.Notification;
import android.os.Handler;
import android.os.Parcel;

import com.huawei.softclient.common.audioplayer.model.Music;

/**
 * 播放通知栏的扩展支持, 在播放服务中按类名创建, 需有无参构造函数<br>
 * 同时负责Music在进程间的序列化
 */
public interface IPlayNotifySupport {
    /**
     * This must read back, in the same order, exactly what writeToParcel wrote for a Music, since
     * Parcel data is read in sequence.
     */
    Music createFromParcel(Parcel source);

    void writeToParcel(Music target, Parcel dest);

    Notification getNotification(Handler handler);

    void onChange(String id, Music music);

    void onPlay();

    void onPause();

    void onStop();

    void onComplete();

    void onBuffer();

    void onError(int errorType);
}
