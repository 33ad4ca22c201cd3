/*
 * Carries playback-engine settings (log switch, log level and directory, fade-out flag, a build
 * number and a live buffer time) across a Parcel. writeToParcel and CREATOR.createFromParcel must
 * handle the six fields in the same order, because a Parcel is read back by position.
 */
package com.huawei.softclient.common.audioplayer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 播放引擎参数类
 *
 */
public class PlayEngineParams implements Parcelable {
    public boolean isOpenLog;
    public int logLevel;
    public String logDir;
    public boolean isAudioFadeOutEnabled;
    public int buildVersion;
    public int liveBufferTime;

    public static final Creator<PlayEngineParams> CREATOR = new Creator<PlayEngineParams>() {
        @Override
        public PlayEngineParams createFromParcel(Parcel in) {
            PlayEngineParams info = new PlayEngineParams();
            // Booleans travel as strings. String.valueOf gives "true" or "false", and
            // Boolean.parseBoolean turns any other text, null included, into false.
            info.isOpenLog = Boolean.parseBoolean(in.readString());
            info.logLevel = in.readInt();
            info.logDir = in.readString();
            info.isAudioFadeOutEnabled = Boolean.parseBoolean(in.readString());
            info.buildVersion = in.readInt();
            info.liveBufferTime = in.readInt();
            return info;
        }

        @Override
        public PlayEngineParams[] newArray(int size) {
            return new PlayEngineParams[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any new field has to be written here and read in createFromParcel at the same position,
        // or every later field is read wrongly.
        dest.writeString(String.valueOf(isOpenLog));
        dest.writeInt(logLevel);
        dest.writeString(logDir);
        dest.writeString(String.valueOf(isAudioFadeOutEnabled));
        dest.writeInt(buildVersion);
        dest.writeInt(liveBufferTime);
    }
}
