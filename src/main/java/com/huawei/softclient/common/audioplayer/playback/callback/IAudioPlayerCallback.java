package com.huawei.softclient.common.audioplayer.playback.callback;

import android.os.Handler;

import com.huawei.softclient.common.audioplayer.AudioPlayerHelper;
import com.huawei.softclient.common.audioplayer.model.Music;
import com.huawei.softclient.common.audioplayer.utils.LogUtils;

/**
 * Class for callback
 * 
 */
public abstract class IAudioPlayerCallback{

    /**
     * Ids choose the hook in MsgNotifier.doHandleMsg and must stay distinct. There is none for
     * onTotalBuffering, which no public method here dispatches.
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

    /**
     * Carries the int pair, and optionally a Music, as the single Object handed to MsgNotifier.
     * Without a Music, m stays null.
     */
    static class PairOfNumber{
        int p;
        int d;
        Music m;

        final IAudioPlayerCallback callback;

        public PairOfNumber(IAudioPlayerCallback callback, int p, int d) {
            super();
            this.callback = callback;
            this.p = p;
            this.d = d;
        }

        public PairOfNumber(IAudioPlayerCallback callback, Music m, int p, int d) {
            super();
            this.callback = callback;
            this.m = m;
            this.p = p;
            this.d = d;
        }
    }

    /**
     * Decides the thread on which the protected on* hooks run: posted to the callback's Handler,
     * or called at once on the caller's thread.
     */
    static final class MsgNotifier{

        /**
         * Captures what and obj so the same dispatch can run later on the Handler's looper.
         */
        static final class MsgHandler implements Runnable{

            private final int what;
            private final Object obj;

            final MsgNotifier notifier;

            MsgHandler(MsgNotifier notifier, int what, Object obj){
                super();
                this.notifier = notifier;
                LogUtils.debug("IAudioPlayerCallback MsgHandler , what = " + what);
                this.what = what;
                this.obj = obj;
            }

            public void run() {
                notifier.doHandleMsg(what, obj);
            }

        };


        final IAudioPlayerCallback callback;

        MsgNotifier(final IAudioPlayerCallback callback){
            super();
            this.callback = callback;
        }

        /**
         * The config is read for every message, so changing it affects the next event. When
         * posting, the public method returns before the hook runs. Events of one callback still
         * arrive in the order posted, since a Handler queues them first in, first out.
         */
        protected void handleMsg(int what, Object obj){
            LogUtils.debug("IAudioPlayerCallback handleMsg , what = " + what);

            if(AudioPlayerHelper.getConfig().isCallbackRunOnUIThread()){
                callback.mHandler.post(new MsgHandler(this, what, obj));
            } else {
                doHandleMsg(what, obj);
            }
        }

        final void doHandleMsg(int what, Object obj){
            LogUtils.debug("IAudioPlayerCallback doHandleMsg , what = " + what);

            if(ID_PLAY == what){
                LogUtils.debug("IAudioPlayerCallback doHandleMsg , ID_PLAY");
                callback.onPlaying((Music) obj);
            } else if(ID_PAUSE == what){
                LogUtils.debug("IAudioPlayerCallback doHandleMsg , ID_PAUSE");
                callback.onPaused((Music) obj);
            } else if(ID_STOP == what){
                LogUtils.debug("IAudioPlayerCallback doHandleMsg , ID_STOP");
                callback.onStoped((Music) obj);
            } else if(ID_COMPLETE == what){
                LogUtils.debug("IAudioPlayerCallback doHandleMsg , ID_COMPLETE");
                callback.onComplete((Music) obj);
            } else if(ID_ERROR == what){
                LogUtils.debug("IAudioPlayerCallback doHandleMsg , ID_ERROR");
                PairOfNumber p = (PairOfNumber) obj;
                callback.onError(p.m, p.p, p.d);
            } else if(ID_CHANGE == what){
                LogUtils.debug("IAudioPlayerCallback doHandleMsg , ID_CHANGE");
                final Object[] o = (Object[]) obj;
                // Before onChange the previous Music has its retry count restored, on the
                // dispatching thread. A null previous Music skips this, and either element may be
                // null.
                if(null != o[0]){
                    ((Music) o[0]).restoreRetryTimes();
                }

                callback.onChange((Music)o[0], (Music)o[1]);
            }else if(ID_PROCESS == what){
                LogUtils.debug("IAudioPlayerCallback doHandleMsg , ID_PROCESS");
                PairOfNumber p = (PairOfNumber) obj;
                callback.onProcess(p.m, p.p, p.d);
            }else if(ID_LYRIC == what){
                LogUtils.debug("IAudioPlayerCallback doHandleMsg , ID_LYRIC");
                String sp = (String) obj;
                callback.onLyricReady(sp);
            }else if(ID_BUFFER == what){
                LogUtils.debug("IAudioPlayerCallback doHandleMsg , ID_BUFFER");
                callback.onBuffering(((Integer) obj).intValue());
            }else if(ID_INIT_SUCCESS == what){
                LogUtils.debug("IAudioPlayerCallback doHandleMsg , ID_INIT_SUCCESS");
                callback.onAudioPlayerInitSuccess(((Boolean) obj).booleanValue());
            }else if(ID_INIT_FAILED == what){
                LogUtils.debug("IAudioPlayerCallback doHandleMsg , ID_INIT_FAILED");
                PairOfNumber p = (PairOfNumber) obj;
                callback.onAudioPlayerInitFailed(p.p, p.d);
            }else if(ID_ASK_REMOTE_URL_BEGIN == what){
                LogUtils.debug("IAudioPlayerCallback doHandleMsg , ID_ASK_REMOTE_URL_BEGIN");
                callback.onAskRemoteUrlBegin((Music) obj);
            }else if(ID_ASK_REMOTE_URL_ERROR == what){
                LogUtils.debug("IAudioPlayerCallback doHandleMsg , ID_ASK_REMOTE_URL_ERROR");
                callback.onAskRemoteUrlError((Music) obj);
            }else if(ID_ASK_REMOTE_URL_READY == what){
                LogUtils.debug("IAudioPlayerCallback doHandleMsg , ID_ASK_REMOTE_URL_READY");
                callback.onAskRemoteUrlReady((Music) obj);
            }else if(ID_ASK_REMOTE_URL_CANCELED == what){
                LogUtils.debug("IAudioPlayerCallback doHandleMsg , ID_ASK_REMOTE_URL_CANCELED");
                callback.onAskRemoteUrlCanceled((Music) obj);
            }
        }
    }

    /**
     * Package-private so MsgNotifier can post through callback.mHandler. It belongs to the Looper
     * of the thread that built this object, so with isCallbackRunOnUIThread set, the hooks run on
     * the UI thread only if the callback was created there.
     */
    Handler mHandler;
    private MsgNotifier mNotifier;

    /**
     * The no-argument Handler constructor throws when the current thread has no Looper, so
     * subclasses must be built on a looper thread.
     */
    public IAudioPlayerCallback(){
        super();

        mHandler = new Handler();
        mNotifier = new MsgNotifier(this);
    }

    /**
     * It is invoked when initial the audio player failed.
     * @param what The id of the error
     * @param extra The code of this error
     */
    protected abstract void onAudioPlayerInitFailed(int what, int extra);
    /**
     * Each public method packs its arguments and hands them to the notifier. Subclasses implement
     * only the protected hook, which runs on the thread the notifier picks.
     */
    public void initFailed(int what, int extra){
        LogUtils.debug("IAudioPlayerCallback initFailed , what = " + what + ",extra = " + extra);
        mNotifier.handleMsg(ID_INIT_FAILED, new PairOfNumber(this, what, extra));
    }

    /**
     * It is invoked when initial the audio player success.
     * @param isRestorePlayer Whether the player was restored
     */
    protected abstract void onAudioPlayerInitSuccess(boolean isRestorePlayer);
    public void initSucess(boolean isRestorePlayer){
        LogUtils.debug("IAudioPlayerCallback initSucess , isRestorePlayer = " + isRestorePlayer);
        mNotifier.handleMsg(ID_INIT_SUCCESS, Boolean.valueOf(isRestorePlayer));
    }

    /**
     * It is invoked when Buffering .
     * @param percent The percent has been buffered .
     */
    protected abstract void onBuffering(int percent);
    public void buffer(int percent){
        LogUtils.debug("IAudioPlayerCallback buffer:" + percent);
        // Boxed because the notifier takes an Object; the ID_BUFFER branch unboxes it.
        mNotifier.handleMsg(ID_BUFFER, Integer.valueOf(percent));
    }

    /**
     * It is invoked when music is changing .
     * @param prevMusic The previous music.
     * @param nextMusic The next music.
     */
    protected abstract void onChange(Music prevMusic, Music nextMusic);
    public void change(Music prevMusic, Music nextMusic){
        LogUtils.debug("IAudioPlayerCallback change , prevMusic = " + prevMusic + ", nextMusic = " + nextMusic);
        // Passed as a two-element array, previous first; the ID_CHANGE branch reads them back by
        // index.
        mNotifier.handleMsg(ID_CHANGE, new Object[]{prevMusic, nextMusic});
    }

    /**
     * It is invoked when the playing music is completed .
     * @param m The completed music.
     */
    protected abstract void onComplete(Music m);
    public void complete(Music m){
        LogUtils.debug("IAudioPlayerCallback complete , m =" + m);
        mNotifier.handleMsg(ID_COMPLETE, m);
    }

    /**
     * It is invoked when the playing music is failed .
     * @param m The music will play.
     * @param what The id of the error
     * @param extra The code of this error
     */
    protected abstract void onError(Music m, int what, int extra);
    public void error(Music m, int what, int extra){
        LogUtils.debug("IAudioPlayerCallback error , m =" + m + ", what = " + what + ",extra = " + extra);
        // The Music goes in m, what and extra in p and d, which the ID_ERROR branch unpacks in
        // that order.
        mNotifier.handleMsg(ID_ERROR, new PairOfNumber(this, m, what, extra));
    }

    /**
     * It is invoked when the lyric file is ready .
     * @param path The path of the lyric file
     */
    protected abstract void onLyricReady(String path);    
    public void lyricReady(String path){
        LogUtils.debug("IAudioPlayerCallback lyricReady , path = " + path);
        mNotifier.handleMsg(ID_LYRIC, path);
    }

    /**
     * It is invoked when the paly is pause .
     * @param m The paused music .
     */
    protected abstract void onPaused(Music m);
    public void paused(Music m){
        LogUtils.debug("IAudioPlayerCallback paused , m = " + m);
        mNotifier.handleMsg(ID_PAUSE, m);
    }

    /**
     * It is invoked when is playing .
     * @param m The music which is playing .
     */
    protected abstract void onPlaying(Music m);
    public void playing(Music m){
        LogUtils.debug("IAudioPlayerCallback playing , m = " + m);
        mNotifier.handleMsg(ID_PLAY, m);
    }

    /**
     * It is invoked when reporting playing progress .
     * @param p The playing progress of the music .
     * @param dur The duration .
     */
    protected abstract void onProcess(Music m, int p, int dur);
    public void process(Music m, int p, int dur){
        LogUtils.debug("IAudioPlayerCallback process , m = " + m);
        // Only m is logged; p and dur travel in the PairOfNumber.
        mNotifier.handleMsg(ID_PROCESS, new PairOfNumber(this, m, p, dur));
    }

    /**
     * It is invoked when the playing music is stopped .
     * @param m The music which the playing is stopped .
     */
    protected abstract void onStoped(Music m);
    public void stop(Music m){
        LogUtils.debug("IAudioPlayerCallback stop , m = " + m);
        mNotifier.handleMsg(ID_STOP, m);
    }

    /**
     * It is invoked when begin ask the remote url .
     * @param m The music which begin ask the remote url .
     */    
    protected abstract void onAskRemoteUrlBegin(Music m);
    public void askRemoteUrlBegin(Music m){
        LogUtils.debug("IAudioPlayerCallback askRemoteUrlBegin , m = " + m);
        mNotifier.handleMsg(ID_ASK_REMOTE_URL_BEGIN, m);
    }

    /**
     * It is invoked when the ask the remote url is canceled .
     * @param m The music which ask the remote url is canceled .
     */    
    protected abstract void onAskRemoteUrlCanceled(Music m);
    public void askRemoteUrlCanceled(Music m){
        LogUtils.debug("IAudioPlayerCallback askRemoteUrlCanceled , m = " + m);
        mNotifier.handleMsg(ID_ASK_REMOTE_URL_CANCELED, m);
    }

    /**
     * It is invoked when the remote url is ready now .
     * @param m The music which remote url is ready now .
     */        
    protected abstract void onAskRemoteUrlReady(Music m);    
    public void askRemoteUrlReady(Music m){
        LogUtils.debug("IAudioPlayerCallback askRemoteUrlReady , m = " + m);
        mNotifier.handleMsg(ID_ASK_REMOTE_URL_READY, m);
    }

    /**
     * It is invoked when ask the remote url is failed  .
     * @param m The music which ask the remote url is failed  .
     */        
    protected abstract void onAskRemoteUrlError(Music m);
    public void askRemoteUrlError(Music m){
        LogUtils.debug("IAudioPlayerCallback askRemoteUrlError , m = " + m);
        mNotifier.handleMsg(ID_ASK_REMOTE_URL_ERROR, m);
    }

    /**
     * It is invoked when begin load the next music  .
     * @param prevMusic The current music playing.
     * @param loadMusic The music prepare to load next.
     * @return return true to validate the next music.
     */
    protected abstract boolean onBeginLoadMusic(Music prevMusic, Music loadMusic);    
    /**
     * The one method that bypasses the notifier. A result must be returned, so the hook always
     * runs synchronously on the caller's thread.
     */
    public boolean beginLoadMusic(Music prevMusic, Music loadMusic){
        LogUtils.debug("IAudioPlayerCallback beginLoadMusic , prevMusic = " + prevMusic + ", loadMusic = " + loadMusic);
        return onBeginLoadMusic(prevMusic, loadMusic);
    }

    /**
     * No public wrapper or message id exists here; the hub calls this hook directly.
     */
    protected abstract void onTotalBuffering(Music m, int percent);
}
