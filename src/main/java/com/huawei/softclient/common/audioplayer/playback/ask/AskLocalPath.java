/*
 * Gets a local file path for a Music through the config's AskLocalPathSupport, and tracks progress
 * in static asking and error flags that isAsking and isError expose. ask cancels any earlier
 * asker, clears the track's remote URL and temp path, and installs a LocalPathAsker. That asker's
 * onReady and onError update the Music and the flags, then pass the result to the listener.
 * clearAsk cancels the active asker and, for tracks fetched asynchronously, deletes the temp file.
 * ask and clearAsk are synchronized on the class, but the flag getters and the callbacks are not.
 */
package com.huawei.softclient.common.audioplayer.playback.ask;

import com.huawei.ambp.ability.utils.file.FileUtils2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.softclient.common.audioplayer.model.Music;
import com.huawei.softclient.common.audioplayer.playback.ask.askers.LocalPathAsker;
import com.huawei.softclient.common.audioplayer.playback.config.AudioPlayerConfig;
import com.huawei.softclient.common.audioplayer.utils.LogUtils;

import java.io.File;

/**
 * 获取Music本地路径<br>
 * 获取的途径有2种：<br>
 * 1）查找本地文件系统中所有文件，确认是否有该歌曲<br>
 * 2）下载歌曲到本地<br>
 */
public class AskLocalPath {
    /**
     * 监听器<br>
     * <li>成功：返回本地文件的路径；<li>
     * <li>失败：进行下一品质的请求或者播放在线；<li>
     */
    public interface AskLocalPathListener {
        /**
         * 获取本地路径完成
         *
         * @param music
         * @param localPath
         */
        void onReady(Music music, String localPath);

        /**
         * 获取本地路径出错
         */
        void onError();
    }

    /**
     * Asker
     */
    private static LocalPathAsker mAsker = null;

    /**
     * 是否正在获取本地文件
     */
    static boolean mIsAsking = false;

    /**
     * 是否发生错误
     */
    static boolean mIsError = false;

    /**
     * 私有化默认构造函数.
     */
    private AskLocalPath() {
    }

    /**
     * 获取本地文件地址
     *
     * @param music
     * @param adapter
     * @param listener
     */
    public static synchronized void ask(Music music, final AudioPlayerConfig adapter,
                                        final AskLocalPathListener listener) {


        // The flags are raised before the request starts, so a callback fired during the
        // getLocalPath call below leaves them in the callback's final state.
        mIsAsking = true;
        mIsError = false;
        // Cancelling the earlier request keeps a single asker in mAsker.
        if(mAsker != null) {
            mAsker.cancel();
        }

        // 重置并请求
        music.setRemoteUrl(null);
        // Clearing the temp path first means a path left over from an earlier request is never
        // mistaken for this one's result.
        music.setLocalTempPath(null);
        mAsker = new LocalPathAsker(music) {
            @Override
            public void onReady(String localFile) {
                if(music != null) {
                    music.setLocalTempPath(localFile);
                }
                // The flags are updated before the listener runs, so inside onReady the listener
                // sees isAsking and isError both false.
                music.setGetLocalTempPath(false);
                mIsAsking = false;
                mIsError = false;
                listener.onReady(music, localFile);
            }

            @Override
            public void onError() {
                LogUtils.debug("AskLocalPath -- onError -- " );
                if(music != null) {
                    music.setGetLocalTempPath(false);
                }
                mIsAsking = false;
                mIsError = true;
                // The listener is called after isError is set to true, so it can read the failure
                // state.
                listener.onError();
            }
        };
        // The support receives the asker's callback and later drives onReady or onError.
        adapter.getAskLocalPathSupport().getLocalPath(music, mAsker.getCallback());
    }

    /**
     * This does nothing when no asker is active. The asking flag is reset whenever an active asker
     * is cleared; the error flag is reset only when a temp file is deleted.
     */
    public static synchronized void clearAsk(final Music music,final AudioPlayerConfig adapter){
        LogUtils.debug("AskLocalPath clearAsk begin");
        if(mAsker != null){
            mAsker.cancel();             //　清除正在进行的Asker
            mAsker = null;
            mIsAsking = false;
            // When music is null, the asker is cancelled but the support gets no cancel call.
            if(music == null ){
                LogUtils.debug("AskLocalPath clearAsk music is null");
                return;
            }
            music.setGetLocalTempPath(false);
            adapter.getAskLocalPathSupport().cancel(music);
            // Only asynchronously fetched tracks own a temp file to delete; other tracks keep
            // their path.
            if(!music.isAsyncGetLocalPath()){
                LogUtils.debug("AskLocalPath clearAsk is not asyn get local path");
                return;
            } else {
                if(StringUtils.isEmpty(music.getLocalTempPath())) {
                    LogUtils.debug("AskLocalPath clearAsk local temp path is null");
                    return ;
                }
                // The file is deleted before the path is cleared, so the Music never points at a
                // removed file.
                FileUtils2.deleteFile(new File(music.getLocalTempPath()));
                music.setLocalTempPath(null);
                mIsAsking = false;
                mIsError = false;
            }
        }
    }

    /**
     * 是否正在获取
     *
     * @return
     */
    public static boolean isAsking() {
        return mIsAsking;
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
