/*
 * Stand-in for the PE player engine (com.huawei.PEPlayerInterface.PEPlayer), a native device
 * library that can't be had here. It hands playback on to android.media.MediaPlayer and reports
 * prepared, buffer finished (after prepare and after a seek), play position, completion and error
 * through OnPEPlayerEventListener with the engine's event and info codes.
 */
package com.huawei.PEPlayerInterface;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

public class PEPlayer {
    public static final int PE_EVENT_PREPARED = 443610766;
    public static final int PE_EVENT_BUFFER_FINISH = 205587672;
    public static final int PE_EVENT_PLAYPOS_CHANGE = 443864209;
    public static final int PE_EVENT_ERROR = 259114588;
    public static final int PE_EVENT_PLAY_COMPLETE = 442041560;

    public static final int PE_INFO_PLAY_POS = 442120087;
    public static final int PE_INFO_DURATION = 243122910;

    public static final int PE_PARAM_VOLUME = 543516631;

    /** MyPEPlayer maps this to its "file error" code 8010. */
    public static final int PE_ERROR_OPEN_FAILED = 325386966;

    public static final int STATE_IDLE = 0;
    public static final int STATE_URL_SET = 1;
    public static final int STATE_PREPARING = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PREPARED = 5;
    public static final int STATE_COMPLETE = 6;
    public static final int STATE_STOPPED = 7;

    private static final int PLAYPOS_INTERVAL = 500;

    private final MediaPlayer mPlayer = new MediaPlayer();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnPEPlayerEventListener mListener;
    private String mPath;
    private volatile int mState = STATE_IDLE;
    private PEError mLastError;

    private final Runnable mPlayPosTask = new Runnable() {
        @Override
        public void run() {
            if (mState == STATE_PLAYING) {
                fire(PE_EVENT_PLAYPOS_CHANGE);
                mHandler.postDelayed(this, PLAYPOS_INTERVAL);
            }
        }
    };

    public void PEPlayer_Init(OnPEPlayerEventListener listener, OnPEPlayerSubtitleListener subtitleListener) {
        mListener = listener;
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mState = STATE_PREPARED;
                fire(PE_EVENT_PREPARED);
                fire(PE_EVENT_BUFFER_FINISH);
            }
        });
        mPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                fire(PE_EVENT_BUFFER_FINISH);
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mState = STATE_COMPLETE;
                fire(PE_EVENT_PLAY_COMPLETE);
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                fail();
                return true;
            }
        });
    }

    /**
     * Accepts "file://path", "vfile://id@path" and stream URLs.
     */
    public void PEPlayer_SetUrl(String url) {
        String path = url;
        if (path.startsWith("file://")) {
            path = path.substring("file://".length());
        } else if (path.startsWith("vfile://")) {
            path = path.substring(path.indexOf('@') + 1);
        }
        mPath = path;
        mState = STATE_URL_SET;
    }

    /**
     * Starts buffering: PE_EVENT_BUFFER_FINISH follows once the source is prepared.
     */
    public void PEPlayer_Start() {
        try {
            mPlayer.reset();
            mPlayer.setDataSource(mPath);
            mState = STATE_PREPARING;
            mPlayer.prepareAsync();
        } catch (Exception e) {
            fail();
        }
    }

    public void PEPlayer_Play() {
        mPlayer.start();
        mState = STATE_PLAYING;
        mHandler.removeCallbacks(mPlayPosTask);
        mHandler.post(mPlayPosTask);
    }

    public void PEPlayer_Pause() {
        mPlayer.pause();
        mState = STATE_PAUSED;
    }

    public void PEPlayer_Stop() {
        mPlayer.reset();
        mState = STATE_STOPPED;
    }

    /**
     * @return 0, or -1 when nothing is prepared to seek in
     */
    public int PEPlayer_SeekTo(int msec) {
        if (!isPrepared()) {
            return -1;
        }
        mPlayer.seekTo(msec);
        return 0;
    }

    public int PEPlayer_GetState() {
        return mState;
    }

    public Object PEPlayer_GetInfo(int key) {
        boolean prepared = isPrepared();
        switch (key) {
        case PE_INFO_PLAY_POS:
            return prepared ? mPlayer.getCurrentPosition() : 0;
        case PE_INFO_DURATION:
            return prepared ? mPlayer.getDuration() : 0;
        default:
            return 0;
        }
    }

    public void PEPlayer_SetParam(int key, Object value) {
        if (key == PE_PARAM_VOLUME && value instanceof PEVolume) {
            float volume = ((PEVolume) value).volume / 10000.0f;
            mPlayer.setVolume(volume, volume);
        }
    }

    public Object PEPlayer_GetLastError() {
        return mLastError;
    }

    public void PEPlayer_Release() {
        mHandler.removeCallbacks(mPlayPosTask);
        mPlayer.release();
        mState = STATE_IDLE;
    }

    /**
     * Position and duration are known from prepared until the next stop or source.
     */
    private boolean isPrepared() {
        return mState == STATE_PREPARED || mState == STATE_PLAYING || mState == STATE_PAUSED
                || mState == STATE_COMPLETE;
    }

    private void fail() {
        mState = STATE_STOPPED;
        mLastError = new PEError(PE_ERROR_OPEN_FAILED);
        fire(PE_EVENT_ERROR);
    }

    private void fire(int event) {
        if (mListener != null) {
            mListener.onPEPlayerEvent(event);
        }
    }
}
