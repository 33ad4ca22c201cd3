/*
 * Wraps an Android MediaPlayer, tracks its lifecycle in a state object and reports each change or
 * failure to a MyPlayListener callback. Calls must follow the order ready (a fresh MediaPlayer
 * with listeners), setDataSource, then start, seek, pause or stop. When the source is not yet
 * prepared, start and seek begin asynchronous preparation. While preparing or seeking, requested
 * actions are recorded on a MyListenerCallBack, which the MediaPlayer listeners feed, so they run
 * once that step finishes. For sources not served from a localhost URL, start holds playback back
 * until a configured live buffer time has passed since preparation began.
 */
package com.huawei.softclient.common.audioplayer.playback.playerengine.myplayer;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;

import com.huawei.softclient.common.audioplayer.model.PlayEngineParams;
import com.huawei.softclient.common.audioplayer.playback.playerengine.player.listeners.BufferingListener;
import com.huawei.softclient.common.audioplayer.playback.playerengine.player.listeners.CompletionListener;
import com.huawei.softclient.common.audioplayer.playback.playerengine.player.listeners.ErrorListener;
import com.huawei.softclient.common.audioplayer.playback.playerengine.player.listeners.InfoListener;
import com.huawei.softclient.common.audioplayer.playback.playerengine.player.listeners.PreparedListener;
import com.huawei.softclient.common.audioplayer.playback.playerengine.player.listeners.SeekCompleteListener;
import com.huawei.softclient.common.audioplayer.utils.LogUtils;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyPlayer implements IMyPlayer
{
    /**
     * Last URL accepted by setDataSource, set only on success; resetDataSourceAndSeek reloads it
     * and start checks it for the localhost prefix.
     */
    private String mPlayPath;
    
    private MediaPlayer mPlayer;
    
    /**
     * Shared by every listener attached in initListeners; holds the actions and seek target
     * deferred until preparation or seeking completes.
     */
    private MyListenerCallBack mListenerCallBack = new MyListenerCallBack(this);
    
    ExecutorService mThreadPool = Executors.newFixedThreadPool(1);
    
    MyPlayListener mPlayCallback;
    
    MyPlayerState mState = MyPlayerState.getPlayerState();
    
    /**
     * -1 means no volume has been set, so start leaves the player's default volume alone.
     */
    private float mVolume = -1;
    
    /**
     * Guards mPlayer and state transitions; the lock is reentrant, so locked methods may call
     * reset, start or getDuration.
     */
    private Object mLock = new Object();
    
    /**
     * doSeek clears mIsSeekComplete before seekTo and reads it under this lock, so a seek that
     * finishes at once does not enter the seeking state.
     */
    Object mSeekLock = new Object();
    
    boolean mIsSeekComplete = false;
    
    // use for music live
    private long mStartPrepareTime;
    
    /**
     * Runs the delayed live start; exit cancels that runnable on it.
     */
    private Handler mHandler;
    
    /**
     * When null, start skips the live buffering delay entirely.
     */
    private PlayEngineParams mEngineParams;
    
    public MyPlayer(MyPlayListener callback, PlayEngineParams params,
        Handler handler)
    {
        mPlayCallback = callback;
        mHandler = handler;
        mEngineParams = params;
    }
    
    /**
     * Wraps reset so it can be posted to a handler or executor.
     */
    Runnable mResetRunnable = new Runnable()
    {
        
        @Override
        public void run()
        {
            LogUtils.debug("MyPlayer -- mResetRunnable run ");
            reset();
        }
    };
    
    /**
     * Posted by start after the remaining live buffer time and re-enters start, which then finds
     * enough time has passed.
     */
    private Runnable mLivePlayRunnable = new Runnable()
    {
        
        @Override
        public void run()
        {
            LogUtils.debug("MyPlayer -- mLivePlayRunnable run ");
            start();
        }
    };
    
    /**
     * Cancels any pending live start before releasing, so a delayed start never reaches a released
     * player; afterwards getCurrentPosition and getDuration return 0.
     */
    @Override
    public void exit()
    {
        synchronized (mLock)
        {
            if (mHandler != null)
            {
                mHandler.removeCallbacks(mLivePlayRunnable);
            }
            mThreadPool.shutdown();
            if (mPlayer != null)
            {
                mPlayer.release();
                mPlayer = null;
            }
        }
    }
    
    @Override
    public int getCurrentPosition()
    {
        synchronized (mLock)
        {
            // Returns 0 until the player has been prepared, and after exit.
            if (!mState.hasPrepared() || mPlayer == null)
            {
                LogUtils.debug("getCurrentPosition not prepared");
                return 0;
            }
            return mPlayer.getCurrentPosition();
        }
        
    }
    
    @Override
    public int getDuration()
    {
        // Returns 0 when not prepared or after exit; seek clamps targets against this, so an
        // unprepared duration would clamp to 0.
        synchronized (mLock)
        {
            if (!mState.hasPrepared() || mPlayer == null)
            {
                return 0;
            }
            return mPlayer.getDuration();
        }
        
    }
    
    @Override
    public int getPlayBPS()
    {
        return 0;
    }
    
    @Override
    public int getPlayState()
    {
        return mState.getCode();
    }
    
    @Override
    public void pause()
    {
        // A pause during preparation or seeking is recorded and applied when that step completes.
        // Otherwise only a prepared, started player that is neither paused nor stopped is paused,
        // and anything else is ignored. Failures report 8004.
        synchronized (mLock)
        {
            LogUtils.debug("MyPlayer -- pause , current state = "
                + mState.getCode());
            
            if (mState.isPreparing())
            {
                LogUtils.debug("MyPlayer -- isPreparing");
                mListenerCallBack.setPreparedAction(MyListenerCallBack.PREPARED_PAUSE);
            }
            else if (mState.isSeeking())
            {
                LogUtils.debug("MyPlayer -- isSeeking");
                mListenerCallBack.setSeekedAction(MyListenerCallBack.SEEKED_PAUSE);
            }
            else if (!mState.isPaused() && !mState.isStoped()
                && mState.hasPrepared() && mState.isStarted())
            {
                try
                {
                    LogUtils.debug("MyPlayer -- start to set Pause");
                    mState.setPaused();
                    mPlayer.pause();
                    mPlayCallback.onPause();
                }
                catch (Exception err)
                {
                    LogUtils.error("MyPlayer pause", err);
                    mPlayCallback.onError(8004, -1);
                }
            }
            else
            {
                LogUtils.debug("MyPlayer -- isPaused");
            }
        }
    }
    
    /**
     * Does nothing; preparation goes through prepare(int), which start and seek trigger.
     */
    @Override
    public void prepare()
    {
        
    }
    
    @Override
    public void ready()
    {
        // Must be called before setDataSource, since reset and setDataSource use mPlayer without a
        // null check. Any previous player is released and replaced.
        synchronized (mLock)
        {
            LogUtils.debug("MyPlayer -- ready ");
            if (mPlayer != null)
            {
                LogUtils.debug("MyPlayer release start:"
                    + System.currentTimeMillis());
                mPlayer.release();
                LogUtils.debug("MyPlayer release end:"
                    + System.currentTimeMillis());
            }
            mPlayer = new MediaPlayer();
            initListeners(mPlayer);
            
            mState.setIdel();
        }
    }
    
    @Override
    public void seek(int msec)
    {
        synchronized (mLock)
        {
            LogUtils.debug("MyPlayer -- seek " + msec);
            
            // An unprepared player starts preparing with a pending seek. The target is stored only
            // when prepare returns true, so it is dropped if no source is set. Example: duration
            // 180000, target 200000 becomes 180000; target -5 becomes 0, and a prepared player
            // that has not started then plays via start.
            if (!mState.hasPrepared())
            {
                if (prepare(MyListenerCallBack.PREPARED_SEEK))
                {
                    mListenerCallBack.setNextSeekPos(msec);
                }
            }
            else
            {
                // The target is clamped to [0, duration]. A clamped target of 0 on a prepared, not
                // yet started player plays through start instead of seeking; a started or paused
                // player seeks back to the beginning.
                int duration = getDuration();
                if (msec < 0)
                {
                    msec = 0;
                }
                if (msec > duration)
                {
                    msec = duration;
                }
                LogUtils.debug("MyPlayer -- seek, pos " + msec);
                if (msec > 0 || !mState.isPrepared())
                {
                    doSeek(msec);
                }
                else
                {
                    start();
                }
            }
        }
    }
    
    /**
     * Enters the seeking state and reports onSeeking only if the seek has not already completed by
     * the time the flag is read. Errors report 8006 with the target.
     */
    private void doSeek(int msec)
    {
        try
        {
            mIsSeekComplete = false;
            mPlayer.seekTo(msec);
            synchronized (mSeekLock)
            {
                LogUtils.debug("MyPlayer -- doSeek , current state = "
                    + mState.getCode() + " , mIsSeekComplete = "
                    + mIsSeekComplete);
                if (!mIsSeekComplete)
                {
                    mState.setSeeking();
                    mPlayCallback.onSeeking(msec);
                }
            }
        }
        catch (Exception err)
        {
            LogUtils.error("MyPlayer -- seek", err);
            mPlayCallback.onError(8006, msec);
        }
    }
    
    @Override
    public void resetDataSourceAndSeek(int msec)
    {
        // Resets to idle, reloads mPlayPath, prepares synchronously with the blocking prepare(),
        // then seeks. IOException reports 8010 and other failures report 8001.
        synchronized (mLock)
        {
            LogUtils.debug("MyPlayer -- resetDataSourceAndSeek:" + msec);
            reset();
            try
            {
                mPlayer.setDataSource(mPlayPath);
                mPlayer.prepare();
                doSeek(msec);
            }
            catch (IOException io)
            {
                LogUtils.error("MyPlayer -- setDataSource", io);
                mPlayCallback.onError(8010, -1);
            }
            catch (Exception err)
            {
                LogUtils.error("MyPlayer resetDataSourceAndSeek", err);
                mPlayCallback.onError(8001, -1);
            }
        }
    }
    
    @Override
    public void setDataSource(String strUrl, long offset)
    {
        synchronized (mLock)
        {
            LogUtils.debug("MyPlayer -- setDataSource  path = " + strUrl);
            // MediaPlayer accepts a data source only from idle, so the player is reset first.
            reset();
            try
            {
                mPlayer.setDataSource(strUrl);
                mPlayPath = strUrl;
                // The offset argument is not used. State becomes initialized only after the
                // MediaPlayer accepts the URL; errors report 8010 for IO and 8001 otherwise.
                mState.setInitianlized();
            }
            catch (IOException io)
            {
                LogUtils.error("MyPlayer -- setDataSource", io);
                mPlayCallback.onError(8010, -1);
            }
            catch (Exception err)
            {
                LogUtils.error("MyPlayer setDataSource", err);
                mPlayCallback.onError(8001, -1);
            }
        }
    }
    
    @Override
    public void setVolume(float volume)
    {
        // Stored as well as applied, so start can reapply it after starting; both channels get the
        // same level.
        synchronized (mLock)
        {
            mVolume = volume;
            if (mPlayer != null)
            {
                mPlayer.setVolume(mVolume, mVolume);
            }
        }
    }
    
    @Override
    public void start()
    {
        synchronized (mLock)
        {
            LogUtils.debug("MyPlayer -- start , current state = "
                + mState.getCode());
            
            // Idle means no source is set and started means nothing to do; both are ignored.
            if (mState.isIdel() || mState.isStarted())
            {
                return;
            }
            
            // An unprepared player begins preparing with start as the pending action. A seeking
            // player defers start until the seek completes.
            if (!mState.hasPrepared())
            {
                prepare(MyListenerCallBack.PREPARED_START);
            }
            else
            {
                if (mState.isSeeking())
                {
                    mListenerCallBack.setSeekedAction(MyListenerCallBack.SEEKED_START);
                }
                else
                {
                    try
                    {
                        if (mPlayPath.startsWith("http://localhost:")
                            || mEngineParams == null)
                        {
                            mPlayer.start();
                        }
                        else
                        {
                            // liveBufferTime is in seconds. Example: 5 seconds with preparation
                            // begun 2000 ms ago gives a delay of 5000 - 2000 = 3000 ms. The state
                            // is not changed until the re-entered start actually plays.
                            int liveBufferTime = mEngineParams.liveBufferTime; // s
                            LogUtils
                                .debug("MyPlayer -- start , current is Live Music, liveBufferTime = "
                                    + liveBufferTime);
                            long currentTime = System.currentTimeMillis();
                            if (currentTime - mStartPrepareTime < liveBufferTime * 1000)
                            {
                                LogUtils.debug("MyPlayer -- start , start to postDelay");
                                mHandler.postDelayed(mLivePlayRunnable,
                                    liveBufferTime
                                        * 1000
                                        - (currentTime - mStartPrepareTime));
                                return;
                            }
                            mPlayer.start();
                        }
                        // Reapplies any volume set while the player was not playing.
                        if (mVolume != -1)
                        {
                            mPlayer.setVolume(mVolume, mVolume);
                        }
                        mState.setStarted();
                        // Reports the duration with the start; failures report 8003.
                        mPlayCallback.onStarted(getDuration());
                    }
                    catch (Exception err)
                    {
                        LogUtils.error("MyPlayer -- start", err);
                        mPlayCallback.onError(8003, -1);
                    }
                }
            }
        }
    }
    
    @Override
    public void stop()
    {
        // A stop during preparation is deferred until it completes. A prepared player that is not
        // already stopped stops now; other states are ignored. Failures report 8005.
        synchronized (mLock)
        {
            LogUtils.debug("MyPlayer -- stop ");
            
            if (mState.isPreparing())
            {
                mListenerCallBack.setPreparedAction(MyListenerCallBack.PREPARED_STOP);
            }
            else if (mState.hasPrepared() && !mState.isStoped())
            {
                try
                {
                    mPlayer.stop();
                    
                    mState.setStoped();
                    mPlayCallback.onStop();
                }
                catch (Exception err)
                {
                    LogUtils.error("MyPlayer stop", err);
                    mPlayCallback.onError(8005, -1);
                }
            }
        }
    }
    
    /**
     * Every listener forwards to the same mListenerCallBack, which applies deferred actions.
     */
    private void initListeners(MediaPlayer player)
    {
        player.setOnPreparedListener(new PreparedListener(mListenerCallBack));
        player.setOnInfoListener(new InfoListener(mListenerCallBack));
        player.setOnErrorListener(new ErrorListener(mListenerCallBack));
        player
            .setOnCompletionListener(new CompletionListener(mListenerCallBack));
        player
            .setOnSeekCompleteListener(new SeekCompleteListener(mListenerCallBack));
        player
            .setOnBufferingUpdateListener(new BufferingListener(mListenerCallBack));
    }
    
    /**
     * Not locked itself; start and seek call it while holding mLock. Returns true when preparation
     * is under way or already running, and then records the action. Returns false when no source
     * is initialized or prepareAsync throws, which reports 8002.
     */
    public boolean prepare(int action)
    {
        LogUtils.debug("MyPlayer -- prepare ");
        if (mState.hasInitialized())
        {
            if (mState.isPreparing())
            {
                LogUtils.debug("MyPlayer -- isPreparing ");
                mListenerCallBack.setPreparedAction(action);
                return true;
            }
            else
            {
                try
                {
                    mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // The time is recorded before prepareAsync, so the live buffer delay in start
                    // counts from the start of preparation.
                    mStartPrepareTime = System.currentTimeMillis();
                    mPlayer.prepareAsync();
                    mListenerCallBack.setPreparedAction(action);
                    
                    mState.setPreparing();
                    mPlayCallback.onPreparing();
                    
                    return true;
                }
                catch (Exception err)
                {
                    LogUtils.error("MyPlayer prepare", err);
                    mPlayCallback.onError(8002, -1);
                }
            }
        }
        return false;
    }
    
    /**
     * Returns the player to idle. Failures are only logged and leave the state unchanged.
     */
    final void reset()
    {
        synchronized (mLock)
        {
            LogUtils.debug("MyPlayer -- reset ");
            try
            {
                mPlayer.reset();
                mState.setIdel();
            }
            catch (Exception err)
            {
                LogUtils.error("MyPlayer reset", err);
            }
        }
    }
}
