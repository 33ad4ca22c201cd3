/*
 * Handles the download events for the current song's file and updates the hub's shared static
 * state as data arrives or fails. onReady uses the state flags to decide between four actions:
 * prepare again, play from the start, seek back to the last position, or clear buffering.
 * onBuffering freezes a player that ran out of data and marks the hub as buffering. onError stores
 * one of two error codes, depending on whether playback was already waiting on data.
 * onTotalBuffering forwards cache progress. Every method reads AudioPlayerHub.mCurrentSate and the
 * hub singleton directly.
 */
package com.huawei.softclient.common.audioplayer.playback;

import com.huawei.softclient.common.audioplayer.model.Music;
import com.huawei.softclient.common.audioplayer.playback.ask.AskMusicFile.AskMusicListener;
import com.huawei.softclient.common.audioplayer.utils.LogUtils;

final class AskMusicListenerImpl implements AskMusicListener {
    @Override
    public void onReady(int pos, boolean cached) {
        LogUtils.debug("AudioPlayerHub -- AskMusicListener -- onReady -- pos = " + pos + "|"
                + AudioPlayerHub.mCurrentSate.getState());

        final Music music = AudioPlayerHub.getCurMusic();
        if (music == null) {
            return;
        }

        // This branch runs when the hub is still preparing, or is prepared but not buffering a
        // song of known length, and has not been paused. It always ends the call.
        if ((AudioPlayerHub.mCurrentSate.hasPreparing() || (AudioPlayerHub.mCurrentSate.hasPrepared()
                && !(AudioPlayerHub.mCurrentSate.hasBuffering() && music.getDuration() > 0)))
                && !AudioPlayerHub.mCurrentSate.hasPaused()) {
            LogUtils.debug("AudioPlayerHub -- AskMusicListener -- onReady -- isPreparing");
            // If the duration is unknown, bytes are still missing and no full cached copy exists,
            // only prepare() runs and nothing plays yet. Otherwise playback starts. Example:
            // duration 0, total size 5000, downloaded 1200 and cached false lead to prepare().
            if (music.getDuration() == 0 && music.getTotalSize() > music.getDownloadedSize() && !cached) {
                AudioPlayerHub.prepare();
            } else {
                AudioPlayerHub.playCurMusic();
            }
            return;
        }

        // This is the state that doSeek sets after resuming or re-requesting a download: playing
        // or prepared, with buffering set. Seeking to pos restarts the engine where the data now
        // is.
        if ((AudioPlayerHub.mCurrentSate.hasPrepared() || AudioPlayerHub.mCurrentSate.hasPlaying())
                && AudioPlayerHub.mCurrentSate.hasBuffering() && !AudioPlayerHub.mCurrentSate.hasPaused()
                && music.getDuration() > 0) {
            // 缓冲中且未暂停, seek到当前位置继续播放
            LogUtils.debug("AudioPlayerHub -- AskMusicListener -- onReady -- seek");
            AudioPlayerHub.seek(pos, false);
            return;
        }

        // This is reached when neither branch applied, for example while paused. Buffering is
        // cleared only once a duration is known.
        if (music.getDuration() > 0) {
            AudioPlayerHub.mCurrentSate.clearBuffering();
        }
    }

    @Override
    public void onError(int errorCode) {
        LogUtils.debug("AudioPlayerHub -- AskMusicListener -- onError : " + errorCode);
        // If the hub was neither buffering nor preparing, the song is remembered as broken, error
        // 8008 is stored, and the client callback is told directly. Otherwise error 8015 first
        // goes through the engine notifier and is then stored.
        if (!AudioPlayerHub.mCurrentSate.hasBuffering() && !AudioPlayerHub.mCurrentSate.isPreparing()) {
            AudioPlayerHub.mInstance.mDownloadBreakedMusic = AudioPlayerHub.mInstance.mCurMusic;
            AudioPlayerHub.mCurrentSate.clearBuffering();
            AudioPlayerHub.mCurrentSate.setError(8008, errorCode);
            AudioPlayerHub.mInstance.mCallBack.onError(AudioPlayerHub.mInstance.mCurMusic, 8008, errorCode);
        } else {
            AudioPlayerHub.mInstance.mEngineNotify.notifyError(8015, errorCode);
            AudioPlayerHub.mCurrentSate.clearBuffering();
            AudioPlayerHub.mCurrentSate.setError(8015, errorCode);
        }
    }

    @Override
    public void onBuffering(int percent) {
        LogUtils.debug("AudioPlayerHub AskMusicListener  onBuffering:" + percent + "|"
                + AudioPlayerHub.mCurrentSate.getState());

        if (AudioPlayerHub.mCurrentSate.isOriginal()) {
            return;
        } else if (AudioPlayerHub.mCurrentSate.hasPreparing()) {
            AudioPlayerHub.mInstance.mEngineNotify.notifyBuffering(false, percent);
            return;
        }
        // The player ran dry in mid-play, so the last play time becomes the pending seek target
        // and the refreshed source resumes there. The source is then reset.
        if (AudioPlayerHub.isMediaPlayerPlaying() && !AudioPlayerHub.mCurrentSate.hasBuffering()
                && !AudioPlayerHub.mCurrentSate.hasError()) {
            if (AudioPlayerHub.mInstance != null) {
                Music music = AudioPlayerHub.mInstance.mCurMusic;
                if (music != null) {
                    AudioPlayerHub.sSeekTime = music.getLastPlayTime();
                }
            }

            AudioPlayerHub.freezeAndResetSource();
        }

        AudioPlayerHub.mCurrentSate.setBuffering();

        if (AudioPlayerHub.mCurrentSate.hasPlaying()) {
            AudioPlayerHub.mInstance.mEngineNotify.notifyBuffering(false, percent);
        }

        LogUtils.debug("AudioPlayerHub -- AskMusicListener -- isBuffering end");
    }

    /**
     * 缓存进度
     *
     * @param music 音乐
     * @param percent 百分比
     */
    @Override
    public void onTotalBuffering(Music music, int percent) {
        AudioPlayerHub.mInstance.mEngineNotify.notifyCacheProgress(music, percent);
    }
}
