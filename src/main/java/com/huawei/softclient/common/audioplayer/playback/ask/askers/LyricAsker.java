/*
 * Downloads the lyric file for one Music and reports a single outcome to a subclass through
 * onComplete or onError. The callback from getDownLoadCallback sends only errors and completion
 * through notifyAsync. handleMsg delivers the first of these and then sets isCancel, so later
 * messages are dropped. A successful path is also stored on the Music.
 */
package com.huawei.softclient.common.audioplayer.playback.ask.askers;

import com.huawei.softclient.common.audioplayer.extrasupport.callback.IDownloadSupportCallback;
import com.huawei.softclient.common.audioplayer.model.Music;
import com.huawei.softclient.common.audioplayer.utils.INotify;
import com.huawei.softclient.common.audioplayer.utils.LogUtils;

/**
 * 下载获得local path 歌词下载类
 */
public abstract class LyricAsker {

    private static final int MSG_ERROR = 1;
    private static final int MSG_COMPLETE = 2;

    Music mMusic;
    private MyDownloadCallback mDownloadCallback;

    public LyricAsker(Music music) {
        this.mMusic = music;
        mDownloadCallback = new MyDownloadCallback(this);
    }

    public Music getMusic() {
        return mMusic;
    }

    public IDownloadSupportCallback getDownLoadCallback() {
        return mDownloadCallback;
    }



    public abstract void onError();

    public abstract void onComplete(String local);

    public void cancel() {
        LogUtils.debug("LyricAsker cancel");
        mDownloadCallback.isCancel = true;
        mDownloadCallback.removeCallbacksAndMessages();
    }


    private static class MyDownloadCallback extends INotify implements IDownloadSupportCallback {

        final LyricAsker asker;
        boolean isCancel;

        MyDownloadCallback(LyricAsker asker) {
            super();
            this.asker = asker;
        }

        /**
         * A lyric download needs no file info or progress, so these two events send no message.
         */
        public void onFileInfo(String name, String dstPath, long tSize) {
        }


        public void onProgress(long dSize) {
        }

        /**
         * A cancel reported by the downloader only sets the flag. Pending results are then dropped
         * in handleMsg, and neither onError nor onComplete is called.
         */
        @Override
        public void onCancel() {
            isCancel = true;
        }

        public void onError(int eCode, String message) {
            notifyAsync(MSG_ERROR, null);
        }

        public void onComplete(String dstPath) {
            notifyAsync(MSG_COMPLETE, dstPath);
        }


        @Override
        protected void handleMsg(int msg, Object data) {
            if (isCancel) {
                return;
            }
            switch (msg) {
                case MSG_ERROR:
                    // Error and completion are both final, so the flag is set before either is
                    // passed on.
                    isCancel = true;
                    asker.onError();
                    break;
                case MSG_COMPLETE:
                    isCancel = true;
                    // The path is stored on the Music before onComplete runs, so the subclass can
                    // already read it through getMusic().
                    asker.mMusic.setLycPath((String) data);
                    asker.onComplete((String) data);
                    break;
            }
        }
    }
}
