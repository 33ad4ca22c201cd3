/*
 * Pre-download callback: file info and progress are ignored, while each ending (cancel, error or
 * completion) calls MusicPredownloader.clear(), and completion first stores the saved path on
 * every song in the list.
 */
package com.huawei.softclient.common.audioplayer.playback.callback;

import com.huawei.softclient.common.audioplayer.extrasupport.callback.IDownloadSupportCallback;
import com.huawei.softclient.common.audioplayer.model.Music;
import com.huawei.softclient.common.audioplayer.predownload.MusicPredownloader;
import com.huawei.softclient.common.audioplayer.utils.LogUtils;

import java.util.List;

/**
 * 预下载回调: 下载完成后把本地路径记到歌曲上, 结束后不再跟踪该预下载
 */
public class PreDownloadMusicCallback implements IDownloadSupportCallback {
    /**
     * The list is kept by reference, not copied, so songs added to it before completion also get
     * the path.
     */
    private final List<Music> mMusics;

    public PreDownloadMusicCallback(List<Music> musics) {
        mMusics = musics;
    }

    @Override
    public void onFileInfo(String name, String path, long totalSize) {
    }

    @Override
    public void onProgress(long downloadedSize) {
    }

    @Override
    public void onCancel() {
        MusicPredownloader.clear();
    }

    @Override
    public void onError(int errorCode, String message) {
        LogUtils.debug("PreDownloadMusicCallback onError:" + errorCode + " " + message);
        MusicPredownloader.clear();
    }

    @Override
    public void onComplete(String path) {
        LogUtils.debug("PreDownloadMusicCallback onComplete:" + path);
        // Every song gets the same path; with an empty list only the clear happens.
        for (Music music : mMusics) {
            music.setLocalPath(path);
        }
        MusicPredownloader.clear();
    }
}
