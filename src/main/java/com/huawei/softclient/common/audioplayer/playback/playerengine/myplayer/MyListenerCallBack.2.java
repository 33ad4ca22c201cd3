package com.huawei.softclient.common.audioplayer.playback.playerengine.myplayer;

import com.huawei.softclient.common.audioplayer.playback.playerengine.player.listeners.callback.ListenerCallBack;
import com.huawei.softclient.common.audioplayer.utils.LogUtils;

/**
 * Receives MediaPlayer events and runs the action that pause, start, stop or seek left pending
 * while the player was preparing or seeking.
 */
class MyListenerCallBack implements ListenerCallBack {

    /**
     * -1 in preparedAction or seekedAction means nothing is pending.
     */
    static final int PREPARED_PAUSE = 1;
    
    static final int PREPARED_SEEK = 0;
    
    static final int PREPARED_START = 3;
    
    static final int PREPARED_STOP = 2;
    
    static final int SEEKED_PAUSE = 1;
    
    static final int SEEKED_START = 2;

    private final MyPlayer player;
    
    private int errorExtra;
    
    private int errorId;
    
    private int nextSeekPos;
    
    private int preparedAction;
    
    private int seekedAction;

    MyListenerCallBack(MyPlayer player)
    {
        this.player = player;
        this.errorExtra = -1;
        this.errorId = -1;
        this.nextSeekPos = -1;
        this.preparedAction = -1;
        this.seekedAction = -1;
    }
    
    @Override
    public void onBuffering(int percentum)
    {
        player.mPlayCallback.onBuffering(percentum);
    }

    @Override
    public void onCompletion()
    {
        LogUtils.debug("MyPlayer -- onCompletion  ");
        
        // Completion counts as normal only in the started state. Otherwise the stored error is
        // reported (-1, -1 if none) and cleared.
        if (player.mState.isStarted())
        {
            LogUtils.debug("MyPlayer onCompletion-- getCurrentPosition:"
                + player.getCurrentPosition());
            LogUtils.debug("MyPlayer onCompletion-- getDuration:" + player.getDuration());
            player.mPlayCallback.onComplete(player.getCurrentPosition());
        }
        else
        {
            player.mPlayCallback.onError(errorId, errorExtra);
            errorExtra = -1;
            errorId = -1;
        }
    }

    @Override
    public void onError(int what, int extra)
    {
        LogUtils.debug("MyPlayer -- onError -- what = " + what + "|extra =" + extra);
        
        // The reset runs on the player's worker thread. The codes are kept for the next
        // onCompletion, which reports them when playback never started.
        player.mThreadPool.execute(player.mResetRunnable);
        
        errorId = what;
        errorExtra = extra;
    }

    @Override
    public void onInfo(int what, int extra)
    {
    }

    @Override
    public void onPrepared()
    {
        LogUtils.debug("MyPlayer -- onPrepared -- preparedAction = "
            + preparedAction);
        player.mState.setPrepared();
        
        // Each pending action is cleared before it runs, because start or seek may re-enter
        // prepare and queue a new one. A seek request with no stored position does nothing.
        if (preparedAction == PREPARED_SEEK && nextSeekPos != -1)
        {
            preparedAction = -1;
            player.seek(nextSeekPos);
            nextSeekPos = -1;
            return;
        }
        else if (preparedAction == PREPARED_PAUSE)
        {
            preparedAction = -1;
            player.pause();
            return;
        }
        else if (preparedAction == PREPARED_STOP)
        {
            preparedAction = -1;
            player.stop();
            return;
        }
        else if (preparedAction == PREPARED_START)
        {
            preparedAction = -1;
            player.start();
            return;
        }
        return;
    }

    @Override
    public void onSeekComplete()
    {
        synchronized (player.mSeekLock)
        {
            LogUtils.debug("MyPlayer -- onSeekComplete -- seekedAction = "
                + seekedAction);
            // This runs under mSeekLock so doSeek sees the flag and the state change together.
            player.mIsSeekComplete = true;
            player.mState.setSeeked();
            player.mPlayCallback.onSeekComplete();
            
            if (seekedAction == SEEKED_PAUSE)
            {
                seekedAction = -1;
                player.pause();
                return;
            }
            if (seekedAction == SEEKED_START)
            {
                seekedAction = -1;
                player.start();
                return;
            }
            // With no pending action, a finished seek resumes playback; only a queued pause keeps
            // it stopped.
            seekedAction = -1;
            player.start();
        }
    }
    
    public void setNextSeekPos(int pos)
    {
        nextSeekPos = pos;
    }
    
    public void setPreparedAction(int action)
    {
        LogUtils.debug("MyPlayer -- setPreparedAction  i = " + action);
        preparedAction = action;
    }
    
    public void setSeekedAction(int action)
    {
        seekedAction = action;
    }
}
