package com.huawei.musiclogic.tools.video;

import android.media.MediaPlayer;

/**
 * Video player events: the MediaPlayer callbacks that VideoPlayer passes on, plus its own progress
 * and state events. VideoPlayer implements it to receive the MediaPlayer callbacks and calls the
 * same methods on its listener.
 */
public interface MediaPlayerListener extends MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
    MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener,
    MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnInfoListener {

    /**
     * Playback position and duration in milliseconds, about once a second while playing.
     */
    void onProgress(int progress, int total);

    /**
     * No position to show yet, e.g. while the first data is buffered.
     */
    void onProgressCleared();

    void onMediaPlayerReleased();

    void onActivityResume();

    void onStopped();

    /**
     * Playback starts (again) from this position in milliseconds.
     */
    void onTimeUpdate(int time);

    void onPaused();
}
