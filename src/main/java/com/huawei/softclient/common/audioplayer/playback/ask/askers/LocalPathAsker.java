/*
 * Requests the local file path of one Music and lets the caller abandon the request. A subclass
 * implements onReady and onError, and passes the object from getCallback to whatever resolves the
 * path. That callback sends each result through notifyAsync and receives it in handleMsg. There a
 * shared isCancel flag lets only the first outcome through and drops everything after cancel().
 */
package com.huawei.softclient.common.audioplayer.playback.ask.askers;

import com.huawei.softclient.common.audioplayer.extrasupport.callback.IGetLocalPathSupportCallBack;
import com.huawei.softclient.common.audioplayer.model.Music;
import com.huawei.softclient.common.audioplayer.utils.INotify;
import com.huawei.softclient.common.audioplayer.utils.LogUtils;

/**
 * 获得音乐的local path . 支持取消
 */
public abstract class LocalPathAsker {

    private static final int MSG_ERROR = 1;
    private static final int MSG_COMPLETE = 2;
    private Music mMusic;
    private MyCallback mCallback;

    public LocalPathAsker(Music music) {
        this.mMusic = music;
        mCallback = new MyCallback(this);
    }

    public Music getMusic() {
        return mMusic;
    }

    public IGetLocalPathSupportCallBack getCallback() {
        return mCallback;
    }

    public void cancel() {
        LogUtils.debug("LocalPathAsker cancel");
        // The flag stops any result that still reaches handleMsg, and removeCallbacksAndMessages
        // discards the results that are already queued.
        mCallback.isCancel = true;
        mCallback.removeCallbacksAndMessages();
    }

    public abstract void onReady(String local);

    public abstract void onError();

    /**
     * Holds a strong reference to its asker, so the asker lives as long as the callback is held.
     */
    private static class MyCallback extends INotify implements IGetLocalPathSupportCallBack {
        final LocalPathAsker asker;
        boolean isCancel;

        MyCallback(LocalPathAsker asker) {
            super();
            this.asker = asker;
        }

        public void onError() {
            notifyAsync(MSG_ERROR, null);
        }

        public void onLocalPathready(String locaPath) {
            notifyAsync(MSG_COMPLETE, locaPath);
        }

        @Override
        protected void handleMsg(int msg, Object data) {
            if (isCancel) {
                return;
            }
            switch (msg) {
                case MSG_COMPLETE:
                    // Setting the flag before calling the subclass means a later error or a second
                    // path for the same request is ignored.
                    isCancel = true;
                    asker.onReady((String) data);
                    break;
                case MSG_ERROR:
                    isCancel = true;
                    asker.onError();
                    break;
            }
        }
    }
}
