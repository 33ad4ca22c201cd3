/*
 * Plays a video URL through an Android MediaPlayer into a SurfaceView added to a given
 * RelativeLayout, shows buffering on a SeekBar and forwards player events to a
 * MediaPlayerListener. Surface callbacks drive the player's life: surfaceCreated builds it and
 * starts asynchronous preparation, and surfaceDestroyed saves the position and queues release.
 * Release runs on a single-thread executor through ReleaseRunnable; its completion message,
 * handled by VideoPlayerHandler, clears the releasing flag, removes the surface and replays any
 * start or resume that came in meanwhile. A once-a-second ProgressTask posts messages that drive
 * updateProgressBar and a one-time seek back to lastProgress.
 */
package com.huawei.musiclogic.tools.video;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.huawei.common.util.TimeUtils;
import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.model.UserAuditionLog;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.service.application.ApplicationLogicApi;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.subscription.SubscriptionApi;
import com.huawei.musiclogic.service.subscription.SubscriptionLogic;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.UserOrderServiceInfo;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Video播放器
 */
public class VideoPlayer implements SurfaceHolder.Callback, MediaPlayerListener {
    static final String TAG = VideoPlayer.class.getSimpleName();

    /**
     * Consecutive message codes from one base, dispatched by VideoPlayerHandler.
     */
    static final int MSG_DISPLAY_MV = 0x11000000;
    static final int MSG_PROGRESS_BAR = MSG_DISPLAY_MV + 1;
    static final int MSG_START_FROM_LAST_PLAY_TIME = MSG_PROGRESS_BAR + 1;
    static final int RELEASE_MEDIA_PLAYER = MSG_START_FROM_LAST_PLAY_TIME + 1;

    /**
     * Values for pendingAction, replayed by onMediaPlayerReleased; 0 means nothing is pending.
     */
    private static final int ACTION_START = 1;
    private static final int ACTION_ACTIVITY_RESUMED = 2;

    private String videoUrl;
    private int pendingAction;
    /**
     * 上次播放的位置
     */
    int lastProgress;
    /**
     * Volatile because ReleaseRunnable nulls it on the executor thread while the timer thread and
     * the handler thread read it.
     */
    volatile MediaPlayer mediaPlayer;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private RelativeLayout container;

    private MediaPlayerListener listener;
    /**
     * True from destroyMediaPlayer until onMediaPlayerReleased; while set, start and
     * onActivityResume defer their work through pendingAction, and updateProgressBar does nothing.
     */
    private volatile boolean releasing = false;
    /**
     * One thread, so releases queued on the same executor run one after another in order.
     */
    private ExecutorService releaseExecutor = Executors.newFixedThreadPool(1);
    private Timer progressTimer = new Timer();
    /**
     * Set in onPrepared and cleared by setVideoUrl and surfaceDestroyed; start only starts the
     * player and getCurrentPosition only queries it while this is set.
     */
    private volatile boolean prepared = false;
    /**
     * User-level pause state: isPlaying reports false while it is set, and onSeekComplete and
     * onActivityResume honour it; pauseWithoutChangeState leaves it untouched.
     */
    private boolean paused = false;
    /**
     * This first instance is never scheduled; startTimerTask replaces it, because a TimerTask
     * cannot be scheduled twice.
     */
    private TimerTask progressTask = new ProgressTask(this);

    /**
     * Divisor for seekToPercent, so a percent of 50 maps to half the duration.
     */
    private int percentScale = 100;
    SeekBar seekBar;
    /**
     * Reset for each new media player in initMediaPlayer, so ProgressTask sends the
     * restore-position message once per player.
     */
    boolean progressReported = false;
    /**
     * Set when playback finishes and cleared by setVideoUrl; onActivityResume does nothing while
     * it is set.
     */
    private boolean completed = false;
    /**
     * Last duration read by updateProgressBar; reportAuditionLog uses it as the upper bound of the
     * reported position.
     */
    private int duration;

    /**
     * Last buffering percent seen; onBufferingUpdate acts only when the value changes, and it is
     * zeroed when the surface goes away.
     */
    private volatile int bufferedPercent = 0;
    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that constructs this player.
     */
    Handler handler = new VideoPlayerHandler(this);
    /**
     * One reusable instance, submitted again for every release.
     */
    private Runnable releaseRunnable = new ReleaseRunnable(this);
    /**
     * Timestamp taken on each onPrepared, tying audition logs to one prepared playback.
     */
    private String auditionId;
    private int videoType;
    /**
     * Last position passed to onProgress; it is only recorded when a listener is set.
     */
    private int currentPosition;

    /**
     * VideoPlayer
     *
     * @param container RelativeLayout
     * @param seekBar   SeekBar
     * @param listener  MediaPlayerListener
     */
    public VideoPlayer(RelativeLayout container, SeekBar seekBar,
                       MediaPlayerListener listener) {
        // A video type of -1 is used when none is given; the value only appears in the
        // onActivityResume log.
        this(container, seekBar, listener, -1);
    }

    /**
     * VideoPlayer
     *
     * @param container RelativeLayout
     * @param seekBar   SeekBar
     * @param listener  MediaPlayerListener
     * @param videoType int
     */
    public VideoPlayer(RelativeLayout container, SeekBar seekBar,
                       MediaPlayerListener listener, int videoType) {
        this.seekBar = seekBar;
        this.listener = listener;
        this.videoType = videoType;
        this.container = container;
        // The surface is requested at once; the media player itself is built when surfaceCreated
        // fires.
        createSurfaceView();
    }

    /**
     * Adds a full-size SurfaceView to the container and registers this player for its holder
     * callbacks; if a view already exists it returns without change.
     */
    private void createSurfaceView() {
        Logger2.info(TAG, "createSurfaceView");

        if (surfaceView != null) {
            Logger2.warn(TAG, "createSurfaceView mSurfaceView already exists");
            return;
        }

        SurfaceView temp = new SurfaceView(container.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        container.addView(temp, params);
        surfaceView = temp;

        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        Logger2.info(TAG, "createSurfaceView complete");
    }

    /**
     * Undoes createSurfaceView. The callback is removed before the view is detached, so the detach
     * does not call back into surfaceDestroyed, which would queue another release.
     */
    private void destroySurfaceView() {
        if (surfaceView == null) {
            Logger2.warn(TAG, "destroySurfaceView mSurfaceView already been destroyed");
            return;
        }

        surfaceHolder.removeCallback(this);
        surfaceView.destroyDrawingCache();
        container.removeView(surfaceView);
        surfaceView = null;
        surfaceHolder = null;
        Logger2.info(TAG, "destroySurfaceView complete");
    }

    /**
     * the player, null before the surface is created and after it is destroyed
     *
     * @return MediaPlayer
     */
    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * 最大值是duration
     *
     * @return int
     */
    public int getDuration() {
        int duration = 0;
        if (mediaPlayer != null) {
            try {
                duration = mediaPlayer.getDuration();
            } catch (IllegalStateException e) {
                Logger2.info(TAG, "getDuration", e);
            }
            Logger2.info(TAG, "getDuration:" + duration);
        }
        return duration;
    }

    /**
     * seekTo
     *
     * @param percent int
     */
    public void seekToPercent(int percent) {
        Logger2.info(TAG, "seekTo percent: " + percent);
        int seekTime = getDuration() * percent / percentScale;
        seekToTime(seekTime);
    }

    /**
     * seekTo
     * <p>
     * 前进到指定时间。
     *
     * @param time int
     */
    public void seekToTime(int time) {
        Logger2.info(TAG, "seekTo time: " + time);

        if (surfaceView == null) {
            lastProgress = time;
            createSurfaceView();
        } else {
            if (mediaPlayer != null && getDuration() > 0) {
                try {
                    Logger2.info(TAG, "seekTo time: " + time);
                    mediaPlayer.pause();
                    mediaPlayer.seekTo(time);
                } catch (IllegalStateException e) {
                    Logger2.warn(TAG, e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Runs on the handler thread. With isEnd the bar is filled; otherwise the player position is
     * matched against lastProgress before it is passed to onProgress. Example with lastProgress
     * 30000: position 0 (not prepared) shows 30000, position 12000 (restore seek not landed yet)
     * shows 30000, and position 30500 shows 30500 and clears lastProgress.
     */
    void updateProgressBar(boolean isEnd) {
        Logger2.info(TAG, "updateProgressBar");

        if (releasing) {
            return;
        }

        if (isEnd) {
            if (seekBar != null) {
                seekBar.setProgress(seekBar.getMax());
            }
        } else {
            if (mediaPlayer != null) {
                int position;
                try {
                    position = getCurrentPosition();
                    Logger2.info(TAG, "updateProgressBar mLastTime:" + lastProgress
                            + " position:" + position);
                    // getCurrentPosition reports 0 until the player is prepared, so the saved
                    // position is shown instead.
                    if (position == 0) {
                        position = lastProgress;
                    } else if (position >= lastProgress) {
                        // Once playback has reached the saved position it is dropped, so smaller
                        // positions after a later seek backwards are shown as they are.
                        if (lastProgress > 0) {
                            resetLastProgress();
                        }
                    } else {
                        position = lastProgress;
                    }

                    duration = getDuration();

                } catch (IllegalStateException e) {
                    Logger2.info(TAG, "updateProgressBar", e);
                    return;
                }
                Logger2.info(TAG, "updateProgressBar duration:" + duration
                        + " position:" + position);
                // A negative duration or no usable position clears the listener's progress instead
                // of reporting it.
                if (duration < 0 || position <= 0) {
                    onProgressCleared();
                    return;
                }

                onProgress(position, duration);
            }
        }
    }

    /**
     * start
     */
    public void start() {
        Logger2.info(TAG, "start");

        paused = false;
        onTimeUpdate(lastProgress);
        if (releasing) {
            Logger2.warn(TAG, "start player is releasing");
            pendingAction = ACTION_START;
            destroyMediaPlayer();
            return;
        }

        if (surfaceView == null) {
            createSurfaceView();
        } else {
            if (mediaPlayer == null) {
                initMediaPlayer();
            } else {
                if (prepared) {
                    try {
                        mediaPlayer.start();
                        startTimerTask();
                    } catch (IllegalStateException e) {
                        Logger2.warn(TAG, "start", e);
                    }
                }
            }
        }
    }

    public boolean isPlaying() {
        // The paused flag wins over the player's own state, so a player that is still running in
        // onPrepared's paused branch reads as not playing.
        if (paused) {
            return false;
        }
        if (mediaPlayer != null) {
            try {
                return mediaPlayer.isPlaying();
            } catch (IllegalStateException e) {
                Logger2.debug(TAG, "isPlaying", e);
            }
        }
        return false;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * set Video Url
     *
     * @param videoUrl String
     */
    public void setVideoUrl(String videoUrl) {
        Logger2.info(TAG, "setVideoUrl: " + mediaPlayer + " videoUrl: "
                + videoUrl);

        if (TextUtils.isEmpty(videoUrl)) {
            throw new IllegalArgumentException("video url cannot be empty");
        }

        this.videoUrl = videoUrl;
        resetLastProgress();
        prepared = false;
        completed = false;
        paused = false;

        if (surfaceView == null) {
            createSurfaceView();
        } else {
            if (mediaPlayer == null) {
                initMediaPlayer();
            }

            prepareVideo();
        }
    }

    /**
     * pause
     */
    public void pause() {
        Logger2.info(TAG, "pause");
        try {
            if (mediaPlayer != null && isPlaying()) {
                mediaPlayer.pause();
                paused = true;
                onPaused();
            }
        } catch (IllegalStateException e) {
            Logger2.debug(TAG, e.getMessage(), e);
        }
    }

    /**
     * 暂停，不修改播放状态 pause
     */
    public void pauseWithoutChangeState() {
        Logger2.info(TAG, "pauseWithoutChangeState");
        try {
            if (mediaPlayer != null && isPlaying()) {
                mediaPlayer.pause();
            }
        } catch (IllegalStateException e) {
            Logger2.warn(TAG, e.getMessage(), e);
        }

    }

    /**
     * stop
     */
    public void stop() {
        Logger2.info(TAG, "stop");
        if (mediaPlayer != null) {
            cancelTimerTask();
            destroyMediaPlayer();
            resetLastProgress();
        }

        this.onStopped();
    }

    /**
     * 释放资源
     */
    public void destroyMediaPlayer() {
        Logger2.info(TAG, "destroyMediaPlayer");
        if (releasing) {
            Logger2.info(TAG, "destroyMediaPlayer isReleasing");
            releaseExecutor.shutdown();
            releaseExecutor = Executors.newFixedThreadPool(1);
        }

        releasing = true;
        releaseExecutor.execute(releaseRunnable);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Logger2.info(TAG, "surface changed, Holder: " + holder + " format: "
                + format + " width: " + width + " height: " + height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Logger2.info(TAG, "surfaceCreated . last play time:" + lastProgress);
        // initMediaPlayer keeps an existing player rather than replacing it, so this case is only
        // logged.
        if (mediaPlayer != null) {
            Logger2.error(TAG, "SurfaceCreated . Why mediaPlayer is not NULL? MediaPlayer is :"
                    + mediaPlayer);
        }
        surfaceHolder = holder;
        Logger2.info(TAG, "surfaceHolder:" + holder);
        // 当holder对应的绘制Surface被创建时被调用
        initMediaPlayer();
        // prepareAsync
        if (!TextUtils.isEmpty(videoUrl)) {
            prepareVideo();
        }
    }

    /**
     * reset returns the player to the idle state, so setDataSource is allowed even for a player
     * that was used before; prepareAsync leads to onPrepared later. Failures are only logged, and
     * the player then stays unprepared.
     */
    private void prepareVideo() {
        Logger2.info(TAG, "prepareVideo");
        if (TextUtils.isEmpty(videoUrl)) {
            Logger2.error(TAG, "prepareVideo URL is empty");
            return;
        }
        if (mediaPlayer == null) {
            Logger2.error(TAG, "mMediaPlayer is null");
            return;
        }

        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(videoUrl);
            mediaPlayer.prepareAsync();
        } catch (IllegalArgumentException e) {
            Logger2.warn(TAG, "Exception: ", e);
        } catch (IllegalStateException e) {
            Logger2.warn(TAG, "Exception: ", e);
        } catch (IOException e) {
            Logger2.warn(TAG, "Exception: ", e);
        }

    }

    /**
     * getVideoUrl
     *
     * @return String
     */
    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * getCurrentPosition
     *
     * @return int
     */
    public int getCurrentPosition() {
        if (mediaPlayer == null || !prepared) {
            return 0;
        }
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger2.info(TAG, "surfaceDestroyed");
        this.cancelTimerTask();
        if (seekBar != null && mediaPlayer != null && prepared) {
            this.pauseWithoutChangeState();

            if (lastProgress == 0) {
                lastProgress = getCurrentPosition();
            }
            Logger2.info(TAG, "surfaceDestroyed mLastProgress: " + lastProgress);
            seekBar.setSecondaryProgress(0);
            bufferedPercent = 0;
        }

        destroyMediaPlayer();
        // Cleared after the release is queued, so getCurrentPosition reports 0 from here on.
        prepared = false;
    }

    @Override
    public void onPrepared(MediaPlayer userPlay) {
        Logger2.info(TAG, "onPrepared");
        auditionId = TimeUtils.getTimeStamp(0);
        prepared = true;
        if (lastProgress > 0) {
            if (!paused) {
                Logger2.info(TAG, "onPrepared seek to time " + lastProgress + " then play");
                start();
            } else {
                Logger2.info(TAG, "onPrepared pause at time" + lastProgress);
                start();
                paused = true;
            }
        } else {
            Logger2.info(TAG, "onPrepared start from head");
            start();
        }

        if (listener != null) {
            listener.onPrepared(userPlay);
        }
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        Logger2.info(TAG, "onCompletion");

        this.destroySurfaceView();
        this.destroyMediaPlayer();

        cancelTimerTask();
        resetLastProgress();
        if (handler != null) {
            handler.sendEmptyMessage(MSG_DISPLAY_MV);
        }

        if (listener != null) {
            listener.onCompletion(player);
        }
        completed = true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        Logger2.info(TAG, "onBufferingUpdate:" + percent);
        if (percent != bufferedPercent) {
            bufferedPercent = percent;
            // 缓冲提示
            if (seekBar != null) {
                seekBar.setSecondaryProgress(percent);
            }
            if (listener != null) {
                listener.onBufferingUpdate(mp, percent);
            }
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger2.info(TAG, "what:" + what + "extra:" + extra);
        if (listener != null) {
            listener.onError(mp, what, extra);
        }
        return false;
    }

    /**
     * Requires surfaceView to be non-null: start and setVideoUrl check it first, and
     * surfaceCreated only fires for a live view. A new player clears progressReported and routes
     * all its callbacks back to this object.
     */
    private void initMediaPlayer() {
        Logger2.info(TAG, "initMediaPlayer");

        try {
            if (mediaPlayer == null) {
                progressReported = false;
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnBufferingUpdateListener(this);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnErrorListener(this);
                mediaPlayer.setOnSeekCompleteListener(this);
                surfaceView.setVisibility(View.VISIBLE);
                mediaPlayer.setOnInfoListener(this);
                mediaPlayer.setDisplay(surfaceView.getHolder()); // 显示
            } else {
                Logger2.error(TAG, "initMediaPlayer, MediaPlayer is already created");
            }
        } catch (IllegalArgumentException e) {
            Logger2.warn(TAG, "initMediaPlayer, Exception: ", e);
        } catch (IllegalStateException e) {
            Logger2.warn(TAG, "initMediaPlayer, Exception: ", e);
        }
    }

    /**
     * report AuditionLog
     *
     * @param content   MusicContent
     * @param fromPlace 来源于
     * @param fromPosId 来源id
     */
    public void reportAuditionLog(MusicContent content, String fromPlace,
                                  String fromPosId) {
        ApplicationLogicApi appApi = (ApplicationLogicApi) LogicCenter
                .getInstance().getLogic(LogicModuleType.ApplicationLogic);
        SubscriptionApi mSubscriptionApi = (SubscriptionLogic) LogicCenter
                .getInstance().getLogic(LogicModuleType.SubscripionLogic);

        if (null != content) {
            AccountService acccountLogic = (AccountService) LogicCenter
                    .getInstance().getLogic(LogicModuleType.AccountLogic);
            boolean isUnloginReportAuditionLog = ConfigManager
                    .getInstance().getBoolean(
                            "key_is_report_audition_log_unlogin",
                            false);
            if (acccountLogic.isLoggedIn() || isUnloginReportAuditionLog) {
                List<?> contentPresentList = content
                        .getContentPresentList();
                if (contentPresentList == null
                        || contentPresentList.size() <= 0) {
                    return;
                }
                UserAuditionLog userAuditionLog = UserAuditionLog
                        .genUserAuditionLogForVideo(content,
                                (currentPosition > duration ? duration
                                        : currentPosition), fromPlace,
                                fromPosId, auditionId);
                List<UserOrderServiceInfo> list = mSubscriptionApi
                        .getOrderedPackages(false);

                // 有订购套包时音乐会员类型为1，否则为0
                if (list != null && !list.isEmpty()) {
                    UserOrderServiceInfo orderService = list.get(0);
                    if (orderService != null && orderService.getMusicServiceInfo() != null) {
                        userAuditionLog.updatePackageCode(orderService
                                .getMusicServiceInfo().getServiceID());
                        userAuditionLog.setMusicClubType("1");
                    } else {
                        userAuditionLog.setMusicClubType("0");
                    }
                } else {
                    userAuditionLog.setMusicClubType("0");
                }
                appApi.addAuditionLog(new DownloadDispatcher(TAG, null),
                        userAuditionLog);
            }
        }
    }

    /**
     * Cancels any running task and schedules a new one that runs at once and then every 1000 ms,
     * so repeated start calls leave only one task running.
     */
    private void startTimerTask() {
        Logger2.info(TAG, "startTimerTask");
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }

        progressTask = new ProgressTask(this);
        progressTimer.schedule(progressTask, 0, 1000);
    }

    /**
     * Only the task is cancelled; the Timer and its thread remain for the next startTimerTask.
     */
    private void cancelTimerTask() {
        Logger2.info(TAG, "cancelTimerTask");
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (listener != null) {
            listener.onVideoSizeChanged(mp, width, height);
        }
    }

    /**
     * 0 means there is no position to restore; the handler and onPrepared both test for a value
     * above 0.
     */
    private void resetLastProgress() {
        Logger2.info(TAG, "resetLastProgress");
        lastProgress = 0;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        Logger2.info(TAG, "onSeekComplete:" + mp.getCurrentPosition());
        if (paused) {
            pause();
        } else {
            start();
        }

        if (listener != null) {
            listener.onSeekComplete(mp);
        }
    }

    @Override
    public void onProgress(int progress, int total) {
        if (listener != null) {
            currentPosition = progress;
            listener.onProgress(progress, total);
        }
    }

    @Override
    public void onProgressCleared() {
        if (listener != null) {
            listener.onProgressCleared();
        }
    }

    @Override
    public void onMediaPlayerReleased() {
        this.destroySurfaceView();
        releasing = false;
        if (listener != null) {
            listener.onMediaPlayerReleased();
        }
        switch (pendingAction) {
            case ACTION_START:
                start();
                break;

            case ACTION_ACTIVITY_RESUMED:
                createSurfaceView();
                break;

            default:
                break;
        }
        pendingAction = 0;
    }

    @Override
    public void onActivityResume() {
        Logger2.error(TAG, "onActivityResume, mIsComplete = " + completed + ", mIsPaused = "
                + paused + ", mIsReleasing = " + releasing + ", mVideoType = " + videoType);

        if (completed || paused) {
            return;
        }
        if (releasing) {
            pendingAction = ACTION_ACTIVITY_RESUMED;
            destroyMediaPlayer();
        } else {
            createSurfaceView();
        }
    }

    @Override
    public void onStopped() {
        if (listener != null) {
            listener.onStopped();
        }
    }

    @Override
    public void onTimeUpdate(int time) {
        if (listener != null) {
            listener.onTimeUpdate(time);
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        Logger2.info(TAG, "onInfo:" + what + "|" + extra);
        return false;
    }

    @Override
    public void onPaused() {
        if (listener != null) {
            listener.onPaused();
        }
    }
}
