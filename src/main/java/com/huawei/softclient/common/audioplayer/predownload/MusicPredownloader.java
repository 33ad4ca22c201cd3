/*
 * Tracks at most one music item being pre-downloaded, held in static state shared by all callers.
 * preDownload records the item and hands it, with a callback over a one-item list, to the
 * configured pre-download support. cancelOnLoadMusic cancels it when a different item is loading.
 * clear forgets it without cancelling.
 */
package com.huawei.softclient.common.audioplayer.predownload;

import com.huawei.softclient.common.audioplayer.AudioPlayerHelper;
import com.huawei.softclient.common.audioplayer.model.Music;
import com.huawei.softclient.common.audioplayer.playback.callback.PreDownloadMusicCallback;
import com.huawei.softclient.common.audioplayer.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * MusicPredownloader
 */
public class MusicPredownloader
{
    private static final String TAG = "MusicPredownloader";

    /**
     * Compared by reference, not equals, in both preDownload and cancelOnLoadMusic.
     */
    private static Music mCurPreDownldMusic;

    public static void clear()
    {
        LogUtils.debug("MusicPredownloader" + "clear");
        mCurPreDownldMusic = null;
    }

    public static Music getCurPreDownldMusic()
    {
        return mCurPreDownldMusic;
    }

    public static void cancelOnLoadMusic(Music downMusic)
    {
        // Cancels only when the tracked item is a different object from downMusic; passing the
        // same object keeps its download going.
        if (mCurPreDownldMusic != null && mCurPreDownldMusic != downMusic)
        {
            AudioPlayerHelper.getConfig().getPreDownloadSupport().cancel(mCurPreDownldMusic);
            mCurPreDownldMusic = null;
        }
    }

    public static void preDownload(Music music)
    {
        if (mCurPreDownldMusic != null && mCurPreDownldMusic == music)
        {
            LogUtils.debug(TAG + " preDownload already download");
            return;
        }
        LogUtils.debug(TAG + " preDownload preDownload begin");
        mCurPreDownldMusic = music;
        List<Music> list = new ArrayList<Music>();
        list.add(music);
        AudioPlayerHelper.getConfig().getPreDownloadSupport().preDownload(mCurPreDownldMusic, new PreDownloadMusicCallback(list));
    }
}
