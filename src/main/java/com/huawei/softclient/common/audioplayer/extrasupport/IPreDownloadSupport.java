/*
 * Fetches a song ahead of playback, reporting through a PreDownloadMusicCallback; cancel stops the
 * fetch for that song.
 */
package com.huawei.softclient.common.audioplayer.extrasupport;

import com.huawei.softclient.common.audioplayer.model.Music;
import com.huawei.softclient.common.audioplayer.playback.callback.PreDownloadMusicCallback;

/**
 * 预下载下一首歌曲的扩展支持, 由使用者提供
 */
public interface IPreDownloadSupport {
    void preDownload(Music music, PreDownloadMusicCallback callback);

    void cancel(Music music);
}
