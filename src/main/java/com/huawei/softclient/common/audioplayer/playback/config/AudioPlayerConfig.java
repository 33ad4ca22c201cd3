/*
 * Holds the playback module's feature switches and the extension objects behind them, built by
 * chaining calls on the instance returned by newConfig(). Each open* method stores its support
 * object, or sets a flag, and returns the same config so the calls can be chained. Each
 * support-backed isOpen* check is true exactly when that support is non-null, so the stored object
 * is itself the on/off switch. The getters from getCustomePlayNotifiId down return fixed values
 * that no setter can change.
 */
package com.huawei.softclient.common.audioplayer.playback.config;

import com.huawei.softclient.common.audioplayer.extrasupport.IDownloadSupport;
import com.huawei.softclient.common.audioplayer.extrasupport.IGetLocalPathSupport;
import com.huawei.softclient.common.audioplayer.extrasupport.IGetRemoteUrlSupport;
import com.huawei.softclient.common.audioplayer.extrasupport.IPlayNotifySupport;
import com.huawei.softclient.common.audioplayer.extrasupport.IPreDownloadSupport;
import com.huawei.softclient.common.audioplayer.extrasupport.IRestorePlayListSupport;
import com.huawei.softclient.common.audioplayer.model.PlayEngineParams;

/**
 * 播放模块配置<br>
 * 由newConfig()创建, 各功能默认关闭, 通过open*方法打开并给出对应的扩展支持.
 * 歌曲本地缓存, 歌词下载, 预下载, 异步本地路径和本地文件直接播放没有打开方法, 始终关闭.
 */
public final class AudioPlayerConfig {
    /**
     * Null until openInquiryRemoteUrlIfNotExist sets it; isOpenRequestRemoteUrl only compares it
     * with null.
     */
    private IGetRemoteUrlSupport mAskRemoteUrlSupport;

    /**
     * Only ever set to true; once opened, no method turns remote-file play off again.
     */
    private boolean mIsOpenRemoteFilePlay;

    /**
     * Non-null means restore is on, as isOpenRestorePlayList checks.
     */
    private IRestorePlayListSupport mRestorePlayListSupport;

    /**
     * Non-null means the notification is on, as isOpenPlayNotify checks.
     */
    private IPlayNotifySupport mPlayNotifySupport;

    /**
     * 播放引擎参数, 未设置时用默认值
     */
    private PlayEngineParams mPlayEngineParams = new PlayEngineParams();

    /**
     * Private so that instances come only from newConfig().
     */
    private AudioPlayerConfig() {
    }

    public static AudioPlayerConfig newConfig() {
        return new AudioPlayerConfig();
    }

    /**
     * 歌曲没有远程地址时, 通过support获取
     */
    public AudioPlayerConfig openInquiryRemoteUrlIfNotExist(IGetRemoteUrlSupport support) {
        // Passing null turns the feature off again, because isOpenRequestRemoteUrl tests this
        // field for null; a second call replaces the earlier support.
        mAskRemoteUrlSupport = support;
        return this;
    }

    /**
     * 直接播放远程地址
     */
    public AudioPlayerConfig openRemoteFilePlay() {
        mIsOpenRemoteFilePlay = true;
        return this;
    }

    /**
     * 播放服务仍在播放时, 初始化后恢复歌单
     */
    public AudioPlayerConfig openRestorePlayList(IRestorePlayListSupport support) {
        // Null here leaves isOpenRestorePlayList false.
        mRestorePlayListSupport = support;
        return this;
    }

    /**
     * 显示播放通知栏, support的类需有无参构造函数, 播放服务按类名创建它
     */
    public AudioPlayerConfig openPlayNotify(IPlayNotifySupport support) {
        // Null here leaves isOpenPlayNotify false.
        mPlayNotifySupport = support;
        return this;
    }

    public void setPlayEngineParams(PlayEngineParams params) {
        // No null check: passing null makes getPlayEngineParams return null instead of the default
        // created when the field was initialised.
        mPlayEngineParams = params;
    }

    public PlayEngineParams getPlayEngineParams() {
        return mPlayEngineParams;
    }

    public boolean isOpenRequestRemoteUrl() {
        return mAskRemoteUrlSupport != null;
    }

    public IGetRemoteUrlSupport getAskRemoteUrlSupport() {
        return mAskRemoteUrlSupport;
    }

    public boolean isOpenRemoteFilePlay() {
        return mIsOpenRemoteFilePlay;
    }

    public boolean isOpenRestorePlayList() {
        return mRestorePlayListSupport != null;
    }

    public IRestorePlayListSupport getRestorePlayListSupport() {
        return mRestorePlayListSupport;
    }

    public boolean isOpenPlayNotify() {
        return mPlayNotifySupport != null;
    }

    public IPlayNotifySupport getPlayNotifySupport() {
        return mPlayNotifySupport;
    }

    /**
     * 通知栏id由播放服务自行决定, 0表示不定制
     */
    public int getCustomePlayNotifiId() {
        return 0;
    }

    /**
     * 回调在调用者的线程执行
     */
    public boolean isCallbackRunOnUIThread() {
        return false;
    }

    public boolean isOpenLocalCache() {
        return false;
    }

    public IDownloadSupport getMusicLocalCacheSupport() {
        return null;
    }

    public boolean isPauseCacheEnabled() {
        return false;
    }

    public boolean isOpenLyricDownload() {
        return false;
    }

    public IDownloadSupport getLyricDownloadSupport() {
        return null;
    }

    public boolean isOpenPreDownload() {
        return false;
    }

    public IPreDownloadSupport getPreDownloadSupport() {
        return null;
    }

    public boolean isOpenAskLocalPath() {
        return false;
    }

    public IGetLocalPathSupport getAskLocalPathSupport() {
        return null;
    }

    public boolean isOpenLocalFilePlay() {
        return false;
    }
}
