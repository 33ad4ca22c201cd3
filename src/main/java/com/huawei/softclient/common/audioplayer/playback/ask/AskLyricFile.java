/*
 * Finds a lyric file path for a Music, either from a file already on disk or by starting a
 * download through the config's lyric download support. prepare cancels any earlier LyricAsker and
 * then chooses a case. A null music reports an error, and an existing file is reported at once.
 * Otherwise, when download is enabled, it installs a new asker whose callbacks update the static
 * error flag and forward to LyricReadyCallback. If no case applies, prepare makes no callback at
 * all. cancelPrepare stops a pending download.
 */
package com.huawei.softclient.common.audioplayer.playback.ask;

import com.huawei.softclient.common.audioplayer.model.Music;
import com.huawei.softclient.common.audioplayer.playback.ask.askers.LyricAsker;
import com.huawei.softclient.common.audioplayer.playback.config.AudioPlayerConfig;
import com.huawei.softclient.common.audioplayer.utils.FileUtils;

/**
 * 获取歌词文件本地路徑
 *
 *
 */
public class AskLyricFile {

    public interface LyricReadyCallback {
        /**
         * 绑定歌词
         *
         * @param lycPath
         */
        void onReady(String lycPath);

        /**
         * 获取歌词出错
         */
        void onError();
    }

    /**
     * 歌词下载
     */
    static LyricAsker mDownloadLyric;

    /**
     * 歌词下载是否错误
     */
    static boolean mIsError = false;

    /**
     * 私有化默认构造函数.
     */
    private AskLyricFile() {
    }

    /**
     * 下载歌词文件
     *
     * @param music
     * @param config
     * @param callback
     */
    public static synchronized void prepare(Music music, AudioPlayerConfig config,
                                            final LyricReadyCallback callback) {
        // The error flag is reset at the start of each attempt, so isError reflects only the
        // latest prepare.
        mIsError = false;
        if (mDownloadLyric != null) {
            mDownloadLyric.cancel();
            mDownloadLyric = null;
        }

        if(music == null) {
            mIsError = true;
            callback.onError();

        } else if (music.getLycPath() != null && FileUtils.isFileExist(music.getLycPath())){
            callback.onReady(music.getLycPath());
        } else if (config != null && config.isOpenLyricDownload()
                && config.getLyricDownloadSupport() != null) {
            // The asker is stored before startDownload runs, so mDownloadLyric already holds it
            // when the download begins.
            mDownloadLyric = new LyricAsker(music) {
                @Override
                public void onComplete(String lycPath) {
                    mIsError = false;
                    callback.onReady(lycPath);
                    // The field is cleared only if it still holds this asker, so a late completion
                    // does not drop a newer download. This runs under the class lock that prepare
                    // and cancelPrepare also hold.
                    synchronized (AskLyricFile.class) {
                        if (mDownloadLyric == this) {
                            mDownloadLyric = null;
                        }
                    }
                }

                @Override
                public void onError() {
                    mIsError = true;
                    callback.onError();
                }
            };
            //执行下载
            config.getLyricDownloadSupport().startDownload(music, mDownloadLyric.getDownLoadCallback());
        }
    }

    /**
     * 清除状态
     *
     * @param music
     * @param config
     */
    public static synchronized void cancelPrepare(Music music, AudioPlayerConfig config) {
        if (mDownloadLyric != null) {
            // 开放下载歌词文件，同时没有发生错误
            if (config.isOpenLyricDownload() && !mIsError) {
                config.getLyricDownloadSupport().cancel(music);
            }
            mIsError = false;
            if (mDownloadLyric != null) {
                mDownloadLyric.cancel();
                mDownloadLyric = null;
            }
        }
    }

    /**
     * 是否发生错误
     *
     * @return
     */
    public static boolean isError() {
        return mIsError;
    }
}
