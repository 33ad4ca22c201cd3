/*
 * Songs are downloaded through this contract: a download starts with a callback that reports its
 * events, and can be paused or cancelled per song.
 */
package com.huawei.softclient.common.audioplayer.extrasupport;

import com.huawei.softclient.common.audioplayer.extrasupport.callback.IDownloadSupportCallback;
import com.huawei.softclient.common.audioplayer.model.Music;

/**
 * 下载的扩展支持(歌曲本地缓存, 歌词下载), 由使用者提供
 */
public interface IDownloadSupport {
    void startDownload(Music music, IDownloadSupportCallback callback);

    void pause(Music music);

    void cancel(Music music);
}
