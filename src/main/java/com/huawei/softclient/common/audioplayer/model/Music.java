package com.huawei.softclient.common.audioplayer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.softclient.common.audioplayer.AudioPlayerHelper;
import com.huawei.softclient.common.audioplayer.playback.playbackservice.PlayBackService;
import com.huawei.softclient.common.audioplayer.utils.LogUtils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 音乐模型类
 *
 */
public abstract class Music implements Parcelable, Cloneable {
    /**
     * With a limit of 1, isCanBeTry() is true only while the count is 0. After a single
     * increaseRetryTimes() the count is 1 and no further retry is allowed until
     * restoreRetryTimes().
     */
    private static final int MAX_RETRY_TIMES = 1;

    // 上次播放时间
    private int mLastPlayTime;

    private int mDuration;

    private int elapsedTime;

    private String serviceId;

    //下载的临时缓存文件
    private String localTempPath;
    //已下载文件大小
    private long downloadedSize;
    //总文件大小
    private long totalSize;
    private boolean isGettingLocalTempPath;
    private int seekTime;

    //是否需要异步获取本地路径
    private boolean asyncGetLocalPath;

    /**
     * The AtomicInteger lets the retry count be read and bumped from different threads without
     * locking. A clone made by clone() shares this same counter object with the original.
     */
    private AtomicInteger retryTimes = new AtomicInteger(0);

    /**
     * 克隆一个新的实例
     *
     * @return 新的实例
     */
    @Override
    public Music clone() {
        // This is a shallow copy. Primitive and String fields are copied, but the object fields
        // (retryTimes) are shared between the copy and the original.
        Music music = null;
        try {
            music = (Music) super.clone();
        } catch (CloneNotSupportedException e) {
            LogUtils.error("Music clone object exception:" + e.getMessage());
        }
        return music;
    }

    /**
     * Gets local path.
     *
     * @return the local path
     */
    public abstract String getLocalPath();

    /**
     * Gets remote url.
     *
     * @return the remote url
     */
    public abstract String getRemoteUrl();

    /**
     * Is local music.
     *
     * @return true 本地歌曲，false 在线歌曲
     */
    public abstract boolean isLocalMusic();

    /**
     * Sets is local.
     *
     * @param isLocal 是否是本地音乐
     */
    public abstract void setIsLocal(boolean isLocal);

    /**
     * Sets remote url.
     *
     * @param remoteUrl 远程路径
     */
    public abstract void setRemoteUrl(String remoteUrl);

    /**
     * Sets local path.
     *
     * @param localPath 本地路径
     */
    public abstract void setLocalPath(String localPath);

    /**
     * Gets elapsed time.
     *
     * @return the elapsed time
     */
    public int getElapsedTime() {
        return elapsedTime;
    }

    /**
     * Sets elapsed time.
     *
     * @param elapsedTime the elapsed time
     */
    public void setElapsedTime(int elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    /**
     * Gets lyc path.
     *
     * @return the lyc path
     */
    public abstract String getLycPath();

    /**
     * Sets lyc path.
     *
     * @param lycPath the lyc path
     */
    public abstract void setLycPath(String lycPath);

    /**
     * Gets lyc url.
     *
     * @return the lyc url
     */
    public abstract String getLycUrl();

    /**
     * Sets lyc url.
     *
     * @param lycUrl the lyc url
     */
    public abstract void setLycUrl(String lycUrl);

    /**
     * Gets local temp path.
     *
     * @return the local temp path
     */
    public String getLocalTempPath() {
        return localTempPath;
    }

    /**
     * Sets local temp path.
     *
     * @param localTempPath the local temp path
     */
    public void setLocalTempPath(String localTempPath) {
        this.localTempPath = localTempPath;
    }

    /**
     * Gets downloaded size.
     *
     * @return the downloaded size
     */
    public long getDownloadedSize() {
        return downloadedSize;
    }

    /**
     * Sets downloaded size.
     *
     * @param downloadedSize the downloaded size
     */
    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    /**
     * Gets total size.
     *
     * @return the total size
     */
    public long getTotalSize() {
        return totalSize;
    }

    /**
     * Sets total size.
     *
     * @param totalSize the total size
     */
    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * Is get local temp path boolean.
     *
     * @return the boolean
     */
    public boolean isGetLocalTempPath() {
        return isGettingLocalTempPath;
    }

    /**
     * Sets get local temp path.
     *
     * @param getLocalTempPath the get local temp path
     */
    public void setGetLocalTempPath(boolean getLocalTempPath) {
        isGettingLocalTempPath = getLocalTempPath;
    }

    /**
     * Is async get local path boolean.
     *
     * @return the boolean
     */
    public boolean isAsyncGetLocalPath() {
        return asyncGetLocalPath;
    }

    /**
     * Sets async get local path.
     *
     * @param asyncGetLocalPath the async get local path
     */
    public void setAsyncGetLocalPath(boolean asyncGetLocalPath) {
        this.asyncGetLocalPath = asyncGetLocalPath;
    }

    /**
     * Gets duration.
     *
     * @return the duration
     */
    public int getDuration() {
        return mDuration;
    }

    /**
     * Sets duration.
     *
     * @param duration the duration
     */
    public void setDuration(int duration) {
        this.mDuration = duration;
    }

    /**
     * Gets last play time.
     *
     * @return the last play time
     */
    public int getLastPlayTime() {
        return mLastPlayTime;
    }

    /**
     * Sets last play time.
     *
     * @param lastPlayTime the last play time
     */
    public void setLastPlayTime(int lastPlayTime) {
        this.mLastPlayTime = lastPlayTime;
    }

    /**
     * Gets seek time.
     *
     * @return the seek time
     */
    public int getSeekTime() {
        return seekTime;
    }

    /**
     * Sets seek time.
     *
     * @param seekTime the seek time
     */
    public void setSeekTime(int seekTime) {
        this.seekTime = seekTime;
    }

    /**
     * Nothing in the parcel needs special handling, so 0 is returned.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This class writes none of its own fields. What survives a parcel round trip is decided
     * entirely by the configured play-notify support.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The format written here must match what CREATOR reads through
        // PlayBackService.getPlayNotifySupport(). The two sides reach the support by different
        // paths, so they must return compatible objects.
        AudioPlayerHelper.getConfig().getPlayNotifySupport().writeToParcel(this, dest);
    }

    public void restoreRetryTimes() {
        setRetryTimes(0);
    }

    /**
     * Setting this to MAX_RETRY_TIMES or more makes isCanBeTry() return false.
     */
    public void setRetryTimes(int retryTime) {
        retryTimes.set(retryTime);
    }

    /**
     * This returns the count after the increment, so the first call returns 1.
     */
    public int increaseRetryTimes() {
        return retryTimes.incrementAndGet();
    }

    public boolean isCanBeTry() {
        return retryTimes.get() < MAX_RETRY_TIMES;
    }

    /**
     * Gets service id.
     *
     * @return the service id
     */
    public String getServiceId() {
        return serviceId;
    }

    /**
     * Sets service id.
     *
     * @param serviceId the service id
     */
    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * Reading is delegated to the play-notify support, which decides the concrete Music subclass
     * to build.
     */
    public static final Parcelable.Creator<Music> CREATOR = new Parcelable.Creator<Music>() {

        @Override
        public Music createFromParcel(Parcel source) {
            return PlayBackService.getPlayNotifySupport().createFromParcel(source);
        }

        @Override
        public Music[] newArray(int size) {
            return new Music[size];
        }
    };
}
