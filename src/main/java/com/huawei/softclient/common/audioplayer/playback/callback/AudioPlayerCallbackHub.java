/*
 * A single shared hub receives player events as an IAudioPlayerCallback and fans each one out to
 * every listener in a static registration list. Listeners are held through weak references, so a
 * listener that has been garbage collected is skipped instead of being kept alive. Each on*
 * override logs its arguments, packs them into one object and passes a numeric id with that object
 * to doHandleMsg. doHandleMsg unpacks the object and calls the matching public method (playing,
 * error, change and so on) on each live listener, and those methods then route through that
 * listener's own notifier. onBeginLoadMusic does not use doHandleMsg: it calls beginLoadMusic on
 * each listener directly and combines their answers.
 */
package com.huawei.softclient.common.audioplayer.playback.callback;

import com.huawei.softclient.common.audioplayer.model.Music;
import com.huawei.softclient.common.audioplayer.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AudioPlayerCallbackHub extends IAudioPlayerCallback {

    /**
     * These ids only tag the payload passed to doHandleMsg within this class, and each id fixes
     * the type that the payload is cast to. Adding an event therefore needs a new id, a sender
     * that builds the right payload, and a matching branch.
     */
    private static final int ID_PLAY            = 0;
    private static final int ID_PAUSE           = 1;
    private static final int ID_STOP            = 2;
    private static final int ID_COMPLETE        = 3;
    private static final int ID_ERROR           = 4;
    private static final int ID_CHANGE          = 5;
    private static final int ID_PROCESS         = 6;
    private static final int ID_LYRIC           = 7;
    private static final int ID_BUFFER          = 8;
    private static final int ID_INIT_SUCCESS    = 9;
    private static final int ID_INIT_FAILED     = 10;
    private static final int ID_ASK_REMOTE_URL_BEGIN      = 11;
    private static final int ID_ASK_REMOTE_URL_ERROR      = 12;
    private static final int ID_ASK_REMOTE_URL_READY      = 13; 
    private static final int ID_ASK_REMOTE_URL_CANCELED   = 14; 
    private static final int ID_CACHE_PROGRESS   = 15; 


    /**
     * Carries two ints and an optional Music through the single Object parameter of doHandleMsg. p
     * and d hold what and extra for error and init failure, or position and duration for progress.
     */
    static class PairOfNumber{
        int p;
        int d;
        Music m;

        final AudioPlayerCallbackHub hub;

        public PairOfNumber(AudioPlayerCallbackHub hub, int p, int d) {
            super();
            this.hub = hub;
            this.p = p;
            this.d = d;
        }

        /**
         * Used for error and progress events. The three-argument form leaves m null, which suits
         * init failure, where only p and d are read.
         */
        public PairOfNumber(AudioPlayerCallbackHub hub, Music m, int p, int d) {
            super();
            this.hub = hub;
            this.m = m;
            this.p = p;
            this.d = d;
        }
    }


    /**
     * Created eagerly when the class loads. The constructor is private, so getInstance always
     * returns this one object.
     */
    private static AudioPlayerCallbackHub mInstance = new AudioPlayerCallbackHub();
    /**
     * Static and shared across all calls. Because it stores weak references, the hub never keeps a
     * listener reachable. Entries whose referent has been collected stay in the list, and every
     * loop over it skips them.
     */
    private static List<WeakReference<IAudioPlayerCallback>> mWeakCallbacks = new ArrayList<WeakReference<IAudioPlayerCallback>>();

    private AudioPlayerCallbackHub(){
        super();
    }

    public static AudioPlayerCallbackHub getInstance(){
        return mInstance;
    }

    /**
     * Any existing entry for the same object is removed first, so registering twice leaves a
     * single entry and moves it to the end of the delivery order. A null argument is ignored.
     */
    public static void registCallback(IAudioPlayerCallback callback){

        if(null != callback){
            removeCallback(callback);

            mWeakCallbacks.add(new WeakReference<IAudioPlayerCallback>(callback));

            LogUtils.debug("AudioPlayerCallbackHub -- registCallback -- end  " + mWeakCallbacks.size());
        }
    }

    public static void removeAll(){
        LogUtils.debug("AudioPlayerCallbackHub -- removeAll -- begin  " + mWeakCallbacks.size());
        mWeakCallbacks.clear();
        LogUtils.debug("AudioPlayerCallbackHub -- removeAll -- end  " + mWeakCallbacks.size());
    }

    /**
     * Matches by identity (==), not equals, and stops at the first match. Cleared references are
     * passed over but not pruned.
     */
    public static void removeCallback(IAudioPlayerCallback callback){
        if(null == callback || null == mWeakCallbacks){
            return;
        }

        WeakReference<IAudioPlayerCallback> icr = null;
        IAudioPlayerCallback inst = null;

        for(int i = 0; i < mWeakCallbacks.size(); i++  ){
            icr = mWeakCallbacks.get(i);
            if(null == icr){
                continue;
            }

            inst = icr.get();
            if(null == inst){
                continue;
            }

            if(callback == inst){
                // Removing index i while looping by index works only because the loop breaks
                // immediately afterwards.
                mWeakCallbacks.remove(i);
                break;
            }
        }

    }


    @Override
    public void onAudioPlayerInitFailed(int what, int extra) {
        LogUtils.debug("AudioPlayerCallbackHub onAudioPlayerInitFailed , what = " + what + " , extra = " + extra);

        // what goes into p and extra into d, and m stays null; the ID_INIT_FAILED branch reads
        // back only p and d.
        doHandleMsg(ID_INIT_FAILED, new PairOfNumber(this, what, extra));
    }

    @Override
    public void onAudioPlayerInitSuccess(boolean isRestorePlayer) {
        LogUtils.debug("AudioPlayerCallbackHub onAudioPlayerInitSuccess , isRestorePlayer = " + isRestorePlayer);

        doHandleMsg(ID_INIT_SUCCESS, Boolean.valueOf(isRestorePlayer));
    }

    @Override
    public void onBuffering(int percent) {
        LogUtils.debug("AudioPlayerCallbackHub onBuffering , percent = " + percent);

        doHandleMsg(ID_BUFFER, Integer.valueOf(percent));
    }

    @Override
    public void onChange(Music prevMusic, Music nextMusic) {
        LogUtils.debug("AudioPlayerCallbackHub onChange , prevMusic = " + prevMusic + ", nextMusic = " + nextMusic);

        // The two tracks travel as an Object array, with index 0 holding the previous track and
        // index 1 the next; the ID_CHANGE branch reads them in that order.
        doHandleMsg(ID_CHANGE, new Object[]{prevMusic, nextMusic});
    }

    @Override
    public void onComplete(Music m) {
        LogUtils.debug("AudioPlayerCallbackHub onComplete , m = " + m);

        doHandleMsg(ID_COMPLETE, m);
    }

    @Override
    public void onError(Music m, int what, int extra) {
        LogUtils.debug("AudioPlayerCallbackHub, onError , m = " + m + ", what = " + what + "extra = " + extra);

        // For example, onError(m, 1, -5) builds PairOfNumber{m, p=1, d=-5}, and each live listener
        // then receives error(m, 1, -5).
        doHandleMsg(ID_ERROR, new PairOfNumber(this, m, what, extra));
    }

    @Override
    public void onLyricReady(String path) {
        LogUtils.debug("AudioPlayerCallbackHub, onLyricReady ,path = " + path);

        doHandleMsg(ID_LYRIC, path);
    }

    @Override
    public void onPaused(Music m) {
        LogUtils.debug("AudioPlayerCallbackHub, onPaused ,m = " + m);

        doHandleMsg(ID_PAUSE, m);
    }

    @Override
    public void onPlaying(Music m) {
        LogUtils.debug("AudioPlayerCallbackHub, onPlaying ,m = " + m);

        doHandleMsg(ID_PLAY, m);
    }

    @Override
    public void onProcess(Music m, int p, int dur) {
        LogUtils.debug("AudioPlayerCallbackHub, onProcess ,m = " + m + ", p = " + p + ", dur = " + dur);

        // Progress reuses PairOfNumber, with p as the position and d as the duration.
        doHandleMsg(ID_PROCESS, new PairOfNumber(this, m, p, dur));
    }

    @Override
    public void onStoped(Music m) {
        LogUtils.debug("AudioPlayerCallbackHub, onStoped ,m = " + m);

        doHandleMsg(ID_STOP, m);
    }

    @Override
    public void onAskRemoteUrlBegin(Music m) {
        LogUtils.debug("AudioPlayerCallbackHub, onAskRemoteUrlBegin ,m = " + m);

        doHandleMsg(ID_ASK_REMOTE_URL_BEGIN, m);
    }

    @Override
    public void onAskRemoteUrlReady(Music m) {
        LogUtils.debug("AudioPlayerCallbackHub, onAskRemoteUrlReady ,m = " + m);

        doHandleMsg(ID_ASK_REMOTE_URL_READY, m);
    }

    @Override
    public void onAskRemoteUrlError(Music m) {
        LogUtils.debug("AudioPlayerCallbackHub, onAskRemoteUrlError ,m = " + m);

        doHandleMsg(ID_ASK_REMOTE_URL_ERROR, m);
    }

    @Override
    public void onAskRemoteUrlCanceled(Music m) {
        LogUtils.debug("AudioPlayerCallbackHub, onAskRemoteUrlCanceled ,m = " + m);

        doHandleMsg(ID_ASK_REMOTE_URL_CANCELED, m);
    }

    @Override
    public boolean onBeginLoadMusic(Music prevMusic, Music loadMusic) {
        LogUtils.debug("AudioPlayerCallbackHub, onBeginLoadMusic ,prevMusic = " + prevMusic + ", loadMusic = " + loadMusic);

        // The ternary keeps an earlier true, and every live listener is still asked. For example,
        // answers of false, true, false yield true. With no live listeners the result stays false.
        // This call is synchronous and returns the listeners' combined answer to the caller.
        boolean ret = false;

        // true if any registered callback returns true
        for(int i = 0; i < mWeakCallbacks.size(); i++  ){
            WeakReference<IAudioPlayerCallback> irf = mWeakCallbacks.get(i);
            // No null check is needed on the entry, because registCallback only ever adds non-null
            // WeakReference objects.
            IAudioPlayerCallback inst = irf.get();

            if(null != inst){
                ret = inst.beginLoadMusic(prevMusic, loadMusic) ? true : ret;
            }
        }

        return ret;
    }

    @Override
    public void onTotalBuffering(Music m, int percent) {
        LogUtils.debug("AudioPlayerCallbackHub, onTotalBuffering , m =" + m + ",percent = " + percent);
        // percent is autoboxed to an Integer inside the array and unboxed again in the
        // ID_CACHE_PROGRESS branch.
        doHandleMsg(ID_CACHE_PROGRESS, new Object[]{m, percent});
    }

    /**
     * Runs on the caller's thread and visits listeners in registration order. Any further thread
     * switch is decided by each listener's own public method.
     */
    private void doHandleMsg(int what, Object obj) {
        LogUtils.debug("AudioPlayerCallbackHub, doHandleMsg");

        if (null == mWeakCallbacks) {
            LogUtils.debug("AudioPlayerCallbackHub, doHandleMsg , null == mWeakCallbacks");
            return;
        }

        for (int i = 0; i < mWeakCallbacks.size(); i++  ){
            WeakReference<IAudioPlayerCallback> irf = mWeakCallbacks.get(i);
            if (null == irf) {
                continue;
            }

            IAudioPlayerCallback inst = irf.get();
            if (null == inst) {
                continue;
            }

            // Each branch casts obj to the type its sender stored. An id paired with the wrong
            // payload would throw ClassCastException, and that would stop delivery to the
            // listeners later in the list.
            if (ID_PLAY == what) {
                LogUtils.debug("AudioPlayerCallbackHub, doHandleMsg , ID_PLAY");
                inst.playing((Music) obj);

            } else if (ID_PAUSE == what) {
                LogUtils.debug("AudioPlayerCallbackHub, doHandleMsg , ID_PAUSE");
                inst.paused((Music) obj);

            } else if (ID_STOP == what) {
                LogUtils.debug("AudioPlayerCallbackHub, doHandleMsg , ID_STOP");
                inst.stop((Music) obj);

            } else if (ID_COMPLETE == what) {
                LogUtils.debug("AudioPlayerCallbackHub, doHandleMsg , ID_COMPLETE");
                inst.complete((Music) obj);

            } else if (ID_ERROR == what) {
                LogUtils.debug("AudioPlayerCallbackHub, doHandleMsg , ID_ERROR");
                PairOfNumber p = (PairOfNumber) obj;
                inst.error(p.m, p.p, p.d);

            } else if (ID_CHANGE == what) {
                LogUtils.debug("AudioPlayerCallbackHub, doHandleMsg , ID_CHANGE");
                Object[] o = (Object[]) obj;
                inst.change((Music) o[0], (Music) o[1]);

            } else if (ID_PROCESS == what) {
                LogUtils.debug("AudioPlayerCallbackHub, doHandleMsg , ID_PROCESS");
                PairOfNumber p = (PairOfNumber) obj;
                inst.process(p.m, p.p, p.d);

            } else if (ID_LYRIC == what) {
                LogUtils.debug("AudioPlayerCallbackHub, doHandleMsg , ID_LYRIC");
                String sp = (String) obj;
                inst.lyricReady(sp);

            } else if (ID_BUFFER == what) {
                LogUtils.debug("AudioPlayerCallbackHub, doHandleMsg , ID_BUFFER");
                // The payload for this id always comes from Integer.valueOf in onBuffering, so
                // unboxing it cannot meet null.
                inst.buffer(((Integer) obj).intValue());

            } else if (ID_INIT_SUCCESS == what) {
                LogUtils.debug("AudioPlayerCallbackHub, doHandleMsg , ID_INIT_SUCCESS");
                inst.initSucess(((Boolean) obj).booleanValue());

            } else if (ID_INIT_FAILED == what) {
                LogUtils.debug("AudioPlayerCallbackHub, doHandleMsg , ID_INIT_FAILED");
                PairOfNumber p = (PairOfNumber) obj;
                inst.initFailed(p.p, p.d);

            } else if (ID_ASK_REMOTE_URL_BEGIN == what) {
                LogUtils.debug("AudioPlayerCallbackHub, doHandleMsg , ID_ASK_REMOTE_URL_BEGIN");
                inst.askRemoteUrlBegin((Music) obj);
            } else if (ID_ASK_REMOTE_URL_ERROR == what) {
                LogUtils.debug("AudioPlayerCallbackHub, doHandleMsg , ID_ASK_REMOTE_URL_ERROR");
                inst.askRemoteUrlError((Music) obj);

            } else if (ID_ASK_REMOTE_URL_READY == what) {
                LogUtils.debug("AudioPlayerCallbackHub, doHandleMsg , ID_ASK_REMOTE_URL_READY");
                inst.askRemoteUrlReady((Music) obj);
            } else if (ID_ASK_REMOTE_URL_CANCELED == what) {
                LogUtils.debug("AudioPlayerCallbackHub, doHandleMsg , ID_ASK_REMOTE_URL_CANCELED");
                inst.askRemoteUrlCanceled((Music) obj);
            } else if (ID_CACHE_PROGRESS == what) {
                LogUtils.debug("AudioPlayerCallbackHub, doHandleMsg , ID_CACHE_PROGRESS");
                Object[] o = (Object[]) obj;
                // Unlike the other branches, this calls the listener's onTotalBuffering directly
                // rather than a public wrapper. The cache-progress event therefore reaches the
                // listener on this thread without passing through its notifier.
                inst.onTotalBuffering((Music) o[0], (Integer) o[1]);
            }
        }
    }


}
