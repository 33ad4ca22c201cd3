/*
 * Requests the remote URL of one Music for a subclass that implements onReady, onError and
 * onCanceled. Only a ready URL goes through notifyAsync and handleMsg. There it is stored on the
 * Music and delivered once, unless cancel() has set isCancel.
 */
package com.huawei.softclient.common.audioplayer.playback.ask.askers;

import com.huawei.softclient.common.audioplayer.extrasupport.callback.IGetRemoteUrlSurportCallBack;
import com.huawei.softclient.common.audioplayer.model.Music;
import com.huawei.softclient.common.audioplayer.utils.INotify;
import com.huawei.softclient.common.audioplayer.utils.LogUtils;

/**
 * 获得音乐的url地址．　可以取消
 */
public abstract class RemoteUrlAsker {

    private static final int MSG_COMPLETE = 2;
    Music mMusic;
    private MyCallback mCallback;

    public RemoteUrlAsker(Music music) {
        this.mMusic = music;
        mCallback = new MyCallback(this);
    }

    public Music getMusic() {
        return mMusic;
    }

    public IGetRemoteUrlSurportCallBack getCallback() {
        return mCallback;
    }


    public abstract void onReady(String url);

    public abstract void onError(int errCode);

    public abstract void onCanceled(Music mMusic);

    public void cancel() {
        LogUtils.debug("RemoteUrlAsker cancel");
        mCallback.isCancel = true;
        mCallback.removeCallbacksAndMessages();
    }

    private static class MyCallback extends INotify implements IGetRemoteUrlSurportCallBack {
        final RemoteUrlAsker asker;
        boolean isCancel;

        MyCallback(RemoteUrlAsker asker) {
            super();
            this.asker = asker;
        }


        /**
         * Unlike onUrlready, errors and cancels are passed straight to the asker on the calling
         * thread. They skip isCancel, so they still arrive after cancel().
         */
        public void onError(int errCode) {
            asker.onError(errCode);
        }

        public void onCanceled(Music music) {
            asker.onCanceled(music);
        }

        public void onUrlready(String url) {
            notifyAsync(MSG_COMPLETE, url);
        }

        @Override
        protected void handleMsg(int msg, Object data) {
            if (isCancel) {
                return;
            }
            switch (msg) {
                case MSG_COMPLETE:
                    // Setting the flag first makes a second URL for the same request be ignored.
                    isCancel = true;
                    // The URL is saved on the Music before onReady, so the subclass can read it
                    // through getMusic().
                    asker.mMusic.setRemoteUrl((String) data);
                    asker.onReady((String) data);
                    break;
            }
        }


    }
}
