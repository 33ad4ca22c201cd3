/*
 * Requests a playable remote url for one music at a time through the configured remote-url
 * support, keeping the current request and its asking and error flags in shared static fields. ask
 * replaces any earlier request, clears the music's local path and remote url, and wraps the
 * caller's listener in a RemoteUrlAsker whose callbacks update the flags before forwarding.
 * clearAsk cancels both the support request and the asker.
 */
package com.huawei.softclient.common.audioplayer.playback.ask;

import com.huawei.softclient.common.audioplayer.model.Music;
import com.huawei.softclient.common.audioplayer.playback.ask.askers.RemoteUrlAsker;
import com.huawei.softclient.common.audioplayer.playback.config.AudioPlayerConfig;
import com.huawei.softclient.common.audioplayer.utils.LogUtils;

/**
 * 
 * ask the remote Url
 * 
 * 
 */
public class AskRemoteUrl {

    /**
     * The current request; onReady and clearAsk clear it, but it is kept after onError.
     */
    static RemoteUrlAsker mAsker;
    /**
     * mIsAsking is true from ask until onReady, onError or clearAsk; onCanceled leaves both flags
     * unchanged.
     */
    static boolean mIsAsking, mIsError;

    private AskRemoteUrl() {

    }

    /**
     * 
     * ask Remote Music file Url
     * 
     * @param music
     *            Music
     * @param config
     *            AudioPlayerConfig
     * @param listener
     *            AskRemoteUrlListener
     */
    public static synchronized void ask(final Music music, AudioPlayerConfig config,
            final AskRemoteUrlListener listener) {
        
        LogUtils.debug("AskRemoteUrl ask begin");
        
        mIsAsking = true;
        mIsError = false;
        if (null != mAsker) {
            mAsker.cancel();
        }
        // Both are cleared so that, until onReady stores a new url, the music holds no location
        // from an earlier request.
        music.setLocalPath(null);
        music.setRemoteUrl(null);
        mAsker = new RemoteUrlAsker(music) {
            @Override
            public void onError(int errorCode) {
                
                LogUtils.debug("AskRemoteUrl -- onError -- ");
                
                mIsAsking = false;
                mIsError = true;
                listener.onError(music, errorCode);
            }

            @Override
            public void onReady(String url) {
                
                LogUtils.debug("AskRemoteUrl -- onReady -- ");
                
                music.setRemoteUrl(url);
                mIsError = false;
                mIsAsking = false;
                // The finished asker is dropped, so a later clearAsk has nothing to cancel for it.
                mAsker = null;
                listener.onReady(music, url);
            }

            @Override
            public void onCanceled(Music music) {
                
                LogUtils.debug("AskRemoteUrl -- onCanceled -- ");
                
                listener.onCanceled(music);
            }
        };

        // This must run after mAsker is assigned, because the support receives that asker's
        // callback.
        config.getAskRemoteUrlSupport().getUrl(music, mAsker.getCallback());

        LogUtils.debug("AskRemoteUrl ask end");

    }

    /**
     * 
     * to clear ask
     * 
     * @param music
     *            Music
     * @param config
     *            AudioPlayerConfig
     */
    public static synchronized void clearAsk(Music music, AudioPlayerConfig config) {
        
        LogUtils.debug("AskRemoteUrl -- clearAsk -- ");
        
        // A null config is tolerated, and the support request is canceled only when remote-url
        // requests are enabled.
        if (config != null && config.isOpenRequestRemoteUrl()) {
            config.getAskRemoteUrlSupport().cancel(music);
        }
        if (null != mAsker) {
            mAsker.cancel();
            mAsker = null;
        }
        mIsAsking = false;
        mIsError = false;

    }

    /**
     * 
     * isAsking ?
     * 
     * @return boolean
     */
    public static boolean isAsking() {
        return mIsAsking;
    }


    /**
     * get isError
     *
     * @return boolean
     */
    public static boolean isError() {
        return mIsError;
    }

    /**
     * 
     *
     * call back of ask the remote Url
     *
     */
    public interface AskRemoteUrlListener {


        /**
         * the remote url is available
         *
         * @param music
         * @param url
         */
        void onReady(Music music, String url);

       

        /**
         * asking the remote url failed
         *
         * @param music
         * @param errCode
         */
        void onError(Music music, int errCode);

        

        /**
         * asking the remote url was canceled
         *
         * @param music
         */
        void onCanceled(Music music);


    }

}
