/*
 * Receives engine events from the playback service and mirrors them into AudioPlayerHub's static
 * state, the notification state and the client callbacks. Playing, paused and stopped events set
 * flags and start or stop the time updates; seek events only toggle the seeking flag. onComplete
 * and onError tell a real end of song from playback that ran dry because of a download or lost
 * network, and resume, pause or retry before moving on. Refresh and buffering events turn engine
 * times into position, duration and cache progress.
 */
package com.huawei.softclient.common.audioplayer.playback;

import android.os.Build;

import com.huawei.ambp.ability.utils.network.NetworkUtils;
import com.huawei.softclient.common.audioplayer.PlayList;
import com.huawei.softclient.common.audioplayer.model.Music;
import com.huawei.softclient.common.audioplayer.palylist.PlayMode;
import com.huawei.softclient.common.audioplayer.playback.ask.AskMusicFile;
import com.huawei.softclient.common.audioplayer.playback.playerengine.PlayEngineNotify;
import com.huawei.softclient.common.audioplayer.utils.LogUtils;

final class PlayEngineNotifyImpl extends PlayEngineNotify {
    /**
     * A completion with at least this much time left in the song counts as premature.
     */
    private static final int ASSERT_COMPLETE_THRESHOLD_IN_MS = 2000;

    /**
     * 用于标记是否因无网络中断过播放
     */
    private boolean isInterrputed = false;

    final AudioPlayerHub hub;

    PlayEngineNotifyImpl(AudioPlayerHub hub) {
        this.hub = hub;
    }

    /**
     * 开始播放
     *
     * @param duration duration
     */
    @Override
    protected void onPlaying(int duration) {
        // Ignored before init. It clears any pending seek so refresh times come from the engine
        // again, keeps a non-positive duration from replacing a known one, and starts the time
        // updates.
        LogUtils.debug("AudioPlayerHub -- mEngineNotify -- onPlaying -- dur  " + duration);
        if (!AudioPlayerHub.mIsInited) {
            return;
        }
        AudioPlayerHub.setPlayerPlaying(true);
        AudioPlayerHub.mCurrentSate.setPlaying();
        AudioPlayerHub.sIsSeeking = false;
        AudioPlayerHub.sSeekTime = -1;

        Music music = AudioPlayerHub.mInstance.mCurMusic;
        if (null == music) {
            return;
        }

        if (duration > 0) {
            music.setDuration(duration);
        }

        // update ServiceNotify
        hub.notifyServiceStateChange(8);

        AudioPlayerHub.mInstance.mCallBack.onPlaying(music);
        AudioPlayerHub.mInstance.startUpdateTime();
    }

    @Override
    protected void onPaused() {
        // The state becomes paused only when a reset is not needed. In original, preparing or most
        // error states it is left as it is, but the notification and the client are still told.
        LogUtils.debug("AudioPlayerHub -- mEngineNotify -- onPaused --  ");
        AudioPlayerHub.setPlayerPlaying(false);
        // check if need reset
        if (!AudioPlayerHub.isNeedResetPlayer()) {
            AudioPlayerHub.mCurrentSate.setPaused();
        }
        // stop update time
        AudioPlayerHub.mInstance.stopUpdateTime();

        // update servicestate paused
        hub.notifyServiceStateChange(23);

        AudioPlayerHub.mInstance.mCallBack.onPaused(AudioPlayerHub.mInstance.mCurMusic);
    }

    @Override
    protected void onSeeking() {
        LogUtils.debug("AudioPlayerHub -- mEngineNotify -- onSeeking --  ");
        AudioPlayerHub.sIsSeeking = true;
    }

    @Override
    protected void onSeeked() {
        LogUtils.debug("AudioPlayerHub -- mEngineNotify -- onSeeked --  ");
        AudioPlayerHub.sIsSeeking = false;
    }

    @Override
    protected void onSeekFailed() {
        LogUtils.debug("AudioPlayerHub -- mEngineNotify -- onSeekFailed --  ");
        AudioPlayerHub.sIsSeeking = false;
    }

    @Override
    protected void onStoped() {
        LogUtils.debug("AudioPlayerHub -- mEngineNotify -- onStoped --  ");
        AudioPlayerHub.setPlayerPlaying(false);
        AudioPlayerHub.mCurrentSate.setStoped();
        // 这里清空时间,避免下次播放从上次结束的时间开始
        AudioPlayerHub.sSeekTime = -1;
        // stop update time
        AudioPlayerHub.mInstance.stopUpdateTime();

        // update servicestate stoped
        hub.notifyServiceStateChange(39);

        AudioPlayerHub.mInstance.mCallBack.onStoped(AudioPlayerHub.mInstance.mCurMusic);
    }

    @Override
    protected void onError(int what, int extra) {
        LogUtils.error("AudioPlayerHub -- mEngineNotify -- onError -- id = "
                + what
                + "|"
                + AudioPlayerHub.mCurrentSate.hasPlaying()
                + "|" + AudioPlayerHub.mCurrentSate.getState());
        AudioPlayerHub.sIsSeeking = false;

        Music music = AudioPlayerHub.getCurMusic();
        if (music == null) {
            return;
        }

        // For 8015 while not stopped: if onComplete earlier flagged a network interruption and the
        // duration is known, the player pauses and the error is reported without a retry.
        // Otherwise the time updates restart and handling continues below.
        if (what == 8015 && !AudioPlayerHub.mCurrentSate.hasStoped()) {
            if (music.getDuration() > 0 && isInterrputed) {
                AudioPlayerHub.pause();

                // update ServiceNotify
                hub.notifyServiceStateChange(128, what);
                AudioPlayerHub.mInstance.mCallBack.onError(music, what, extra);
                return;
            } else {
                AudioPlayerHub.mInstance.startUpdateTime();
            }
        }
        // An online song using the local cache pauses when the network is down, before the retry
        // decision.
        if (!NetworkUtils.isNetworkAvailable(hub.mContext) && !music.isLocalMusic() && hub.mConfig.isOpenLocalCache()
                && !AudioPlayerHub.mCurrentSate.hasStoped()) {
            // 单侧无网络处理
            AudioPlayerHub.pause();
        }
        // The error is stored and reported only if MusicRetryTool does not retry. A retry restarts
        // the current song instead.
        AudioPlayerHub.retryOnError(new ErrorAction() {
            @Override
            public void doError() {
                AudioPlayerHub.mCurrentSate.setError(what, extra);

                // update ServiceNotify
                hub.notifyServiceStateChange(128);
                AudioPlayerHub.mInstance.mCallBack.onError(hub.mCurMusic, what, extra);
            }
        });
    }

    @Override
    protected void onComplete(int key) {
        LogUtils.debug("AudioPlayerHub -- mEngineNotify -- onComplete -- pos:" + key);
        if (!AudioPlayerHub.mIsInited) {
            return;
        }
        AudioPlayerHub.sIsSeeking = false;
        AudioPlayerHub.sSeekTime = -1;
        AudioPlayerHub.setPlayerPlaying(false);
        AudioPlayerHub.mCurrentSate.clearPlaying();
        Music music = AudioPlayerHub.mInstance.mCurMusic;
        if (music == null) {
            return;
        }
        LogUtils.debug("AudioPlayerHub -- mEngineNotify -- onComplete -- remainTime:"
                + (music.getDuration() - key));

        // key is the position at completion. With 2000 or more left and a non-zero key, the end is
        // premature. Example: duration 240000 and key 100000 leave 140000, so a cached online song
        // with network and no error seeks back to 100000.
        if (music.getDuration() - key >= ASSERT_COMPLETE_THRESHOLD_IN_MS && key != 0) {
            if (!music.isLocalMusic() && hub.mConfig.isOpenLocalCache()) {
                if (!NetworkUtils.isNetworkAvailable(hub.mContext)) {
                    // 单侧无网络模型，停止播放
                    AudioPlayerHub.pause();

                    if (!AudioPlayerHub.mCurrentSate.hasError()) {
                        // 在无网络状态下, 记录已经中断过播放
                        isInterrputed = true;

                        AudioPlayerHub.mInstance.mEngineNotify.notifyError(8015, 1002);
                        AudioPlayerHub.mCurrentSate.clearBuffering();
                        AudioPlayerHub.mCurrentSate.setError(8015, 1002);
                    }
                    return;
                } else if (AudioPlayerHub.mCurrentSate.hasError()
                        && AudioPlayerHub.mCurrentSate.getErrorCode() == 8008) {
                    // 播放过程中出错信息为下载问题，此时应该进行seek，重新加载文件
                    isInterrputed = true;
                    AudioPlayerHub.seek(key, false);
                    return;
                } else if (!AudioPlayerHub.mCurrentSate.hasError()) {
                    // 歌曲未播完, 保持连贯性播放
                    LogUtils.debug("AudioPlayerHub -- mEngineNotify -- onComplete model:" + Build.MODEL);
                    AudioPlayerHub.seek(key, false);
                    return;
                }
            }
            if (music.isAsyncGetLocalPath()) {
                // 异步获取本地路径的歌曲未播完就complete, 从当前位置继续播放
                AudioPlayerHub.seek(music.getLastPlayTime(), false);
                return;
            }
        }

        AudioPlayerHub.mInstance.stopUpdateTime();
        // If the download is still running, the engine only reached the end of the data so far.
        // The source is reset and the hub is shown as playing and buffering instead of completing.
        if (AskMusicFile.isAsking()) {
            music.setLastPlayTime(music.getLastPlayTime());

            AudioPlayerHub.freezeAndResetSource();

            AudioPlayerHub.mCurrentSate.setPlaying();
            // 留住缓冲菊花, 避免歌曲在预置数据已经播完, 但是歌曲下载没有结束, 状态栏的进度默认应该轮回到0
            AudioPlayerHub.mCurrentSate.setBuffering();

            AudioPlayerHub.mInstance.mCallBack.onBuffering(0);
            return;
        }

        // An error stored earlier stops both the completion report and the move to the next song.
        if (AudioPlayerHub.mCurrentSate.hasError()) {
            LogUtils.debug("AudioPlayerHub -- mEngineNotify -- onComplete -- hasError");
            return;
        }

        // A real end. The position becomes the full duration, which lets doSeek report completion
        // for a later seek to the end.
        AudioPlayerHub.mCurrentSate.setStoped();
        music.setLastPlayTime(music.getDuration());

        AudioPlayerHub.mInstance.mCallBack.onComplete(music);

        // update Service state complete
        hub.notifyServiceStateChange(1);

        // 时长为0的本地歌曲在单曲循环时不自动切到下一首
        PlayList playList = AudioPlayerHub.getCurPlayList();
        // Moves on unless the song is local with duration 0 and plays under song repeat, or under
        // list repeat with a one-song list. next(false) reports 8012 when there is no next song.
        if (music == null || music.getDuration() != 0 || !music.isLocalMusic() || playList == null || (
                playList.getPlayMode() != PlayMode.SONG_REPEAT && !(playList.getPlayMode() == PlayMode.PLAY_LIST_REPEAT
                        && playList.getCount() == 1))) {
            AudioPlayerHub.next(false);
        } else {
            LogUtils.debug("AudioPlayerHub onComplete meet 0 dur music and song repeat");
        }
    }

    @Override
    protected void onRefreshTime(int curTime, int totalTime) {
        // Drops refreshes that arrive after stopUpdateTime. The engine time is capped at the
        // total, so 185000 of 180000 becomes 180000. The elapsed time keeps the engine value,
        // while a pending seek target, if set, is what the position and the callback show.
        if (hub.mTimerTask == null || hub.mTimerTask.isCanceled) {
            // 更新时间已停止, 这里保证不会再发生updateUI的情况
            return;
        }

        Music music = hub.mCurMusic;
        int offsetTime = 0;

        if (curTime > totalTime) {
            // 当前时间不超过总时间
            offsetTime = curTime - totalTime;
            curTime = curTime - offsetTime;
        }
        if (music != null) {
            music.setElapsedTime(curTime);
            if (AudioPlayerHub.sSeekTime >= 0) {
                curTime = AudioPlayerHub.sSeekTime;
            }
            LogUtils.debug("AudioPlayerHub onRefreshTime:" + curTime);

            music.setLastPlayTime(curTime);
            if (totalTime > 0) {
                music.setDuration(totalTime);
            }
        }

        // notify lyric
        hub.mCallBack.onProcess(music, curTime, totalTime);
    }

    @Override
    protected void onBuffering(boolean isFirstPlay, int percent) {
        if (!AudioPlayerHub.mIsInited) {
            return;
        }

        Music music = AudioPlayerHub.mInstance.mCurMusic;
        if (music == null) {
            return;
        }

        if (AudioPlayerHub.mCurrentSate.isOriginal()) {
            return;
        }

        LogUtils.debug("AudioPlayerHub -- mEngineNotify -- onBuffering -- percent = " + percent);
        // Below 100, first play clears the playing flag. If the download failed during playback
        // and no seek is pending, the position so far goes to onComplete as the completion point.
        // Otherwise the hub is marked buffering unless it is still preparing.
        if (percent < 100) {
            if (isFirstPlay) {
                AudioPlayerHub.setPlayerPlaying(false);
            }
            if (isFirstPlay && AskMusicFile.isDownloadError() && AudioPlayerHub.mCurrentSate.hasPlaying()
                    && AudioPlayerHub.sSeekTime == -1) {
                onComplete(music.getLastPlayTime());
                return;
            }

            if (!AudioPlayerHub.mCurrentSate.hasPreparing()) {
                AudioPlayerHub.mCurrentSate.setBuffering();
            }

            // and notify the buffering to UI
            hub.notifyServiceStateChange(64);
            hub.mCallBack.onBuffering(percent);
        } else {
            AudioPlayerHub.mCurrentSate.clearBuffering();
        }
        // When streaming without local cache, cache progress is the position plus percent times
        // 10, as a share of the duration. Example: position 60000, percent 50 and duration 200000
        // give 60500 * 100 / 200000 = 30.
        if (AudioPlayerHub.mInstance.mConfig != null && AudioPlayerHub.mInstance.mConfig.isOpenRequestRemoteUrl()
                && music.getRemoteUrl() != null && !music.isLocalMusic()
                && !AudioPlayerHub.mInstance.mConfig.isOpenLocalCache()) {
            int progress = 0;
            if (music.getDuration() > 0) {
                progress = music.getLastPlayTime() + percent * 1000 / 100;
                progress = progress * 100 / music.getDuration();
            }
            hub.mCallBack.onTotalBuffering(music, progress);
        }
    }

    @Override
    protected void onTotalBuffering(Music music, int progress) {
        LogUtils.debug("AudioPlayerHub -- mEngineNotify -- onTotalBuffering:" + progress);
        hub.mCallBack.onTotalBuffering(music, progress);
        // Predownload of the next song starts only once the downloaded size reaches 153600.
        if (music.getDownloadedSize() < 153600L) {
            LogUtils.debug("AudioPlayerHub -- mEngineNotify -- onTotalBuffering downloadsize < threshold");
        } else {
            AudioPlayerHub.preDownloadNextMusic();
        }
    }
}
