/*
 * Plays a music video for a MusicContent passed as JSON in the launching intent; a push launch
 * first queries the full content by its music code. Playback needs a URL: when none is held,
 * downloadAndPlay asks the download logic for one, and its callback stores the URL, URL type and
 * cache path and calls playVideo(false), which hands the URL to VideoPlayer. initViews registers a
 * settings observer, a screen-off/user-present receiver and a call-state listener, and onDestroy
 * releases all three along with the media player. Tapping the video area shows or hides the top
 * and bottom panels, tracked in screenState. showLoading and hideLoading disable and re-enable the
 * controls, and loadingShown keeps the loading view from being shown or hidden twice.
 */
package com.music.base.ui.app.player;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.ArrayUtil;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.model.DownloadTask.QualityType;
import com.huawei.musiclogic.model.DownloadTask.UrlType;
import com.huawei.musiclogic.schedule.api.HostedCallback;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.download.DownloadTaskManager;
import com.huawei.musiclogic.service.music.MusicRequestHandler;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musiclogic.tools.config.ResourceType;
import com.huawei.musiclogic.tools.video.MediaPlayerListener;
import com.huawei.musiclogic.tools.video.VideoPlayer;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.huawei.musiclogic.tools.util.SystemUtil;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.R;
import com.music.base.ui.BaseViewClickListener;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.util.ToastUtil;
import com.music.base.widget.EmptyStateWidget;
import com.music.base.widget.ScrollAlwaysTextView;
import com.music.base.ui.app.player.seekbar.VolumePopupWindow;

/**
 * Most state lives in package-private fields, and the panel state, loading flag and play URL
 * decide what each click does.
 */
public class PlayerMVActivity extends MusicBaseActivity {
    /**
     * Divided by 1000 alongside playedPosition when onStop reports the play event.
     */
    int duration;

    /**
     * Set together with mPlayUrl and cachePath from a successful download result. goBack sends the
     * audition log only when urlType and a non-empty cachePath are both present.
     */
    UrlType urlType;

    /**
     * Passed to seekToPercent, and only when it is greater than 0, after handlePlayClick restarts
     * an existing media player.
     */
    int resumePosition;

    boolean mIsPrepared;

    /**
     * Null until the download callback fills it. playVideo treats null and empty alike, but
     * handlePlayClick fetches a URL only on null.
     */
    String mPlayUrl;

    String cachePath;

    private VolumeObserver volumeObserver;

    private TelephonyManager telephonyManager;

    private PhoneStateListener phoneStateListener;

    /**
     * Volume of stream 3, read once in initViews. It gives the volume popup its starting percent.
     */
    int savedVolume;

    private ScreenOffReceiver finishReceiver;

    private Button pauseButton;

    private Button playButton;

    private Button volumeButton;

    private RelativeLayout loadingContainer;

    EmptyStateWidget loadingView;

    private View topPanel;

    private View bottomPanel;

    ScrollAlwaysTextView titleText;

    private ScrollAlwaysTextView subtitleText;

    SeekBar progressBar;

    TextView currentTimeText;

    TextView totalTimeText;

    private MediaPlayerListener playerCallback;

    private MusicRequestHandler musicLogic;

    private DownloadTaskManager downloadLogic;

    VideoPlayer videoPlayer;

    MusicContent musicContent;

    /**
     * Cleared to 0 by both the play click and the stop click.
     */
    long seekPosition;

    /**
     * Starts at 0; onStop reports it divided by 1000.
     */
    int playedPosition;

    long startTime;

    boolean hasPlayed;

    /**
     * 2 while the top and bottom panels are shown, 1 while they are hidden. It starts at 2, and
     * toggleControls branches on it.
     */
    int screenState;

    /**
     * Guards the loading view, so repeated showLoading or hideLoading calls act on it only when
     * the state really changes.
     */
    private boolean loadingShown;

    /**
     * When this is set and the player is paused, the next onResume restarts playback once and
     * clears the flag.
     */
    boolean mResumePending;

    /**
     * Built on the first volume click and reused after that.
     */
    VolumePopupWindow volumePopup;

    /**
     * Logic modules come from the shared LogicCenter at construction. playerCallback must exist
     * before initViews passes it to the VideoPlayer.
     */
    public PlayerMVActivity() {
        musicLogic = (MusicRequestHandler)LogicCenter.getInstance().getLogic(LogicModuleType.MusicLogic);
        downloadLogic = (DownloadTaskManager)LogicCenter.getInstance().getLogic(LogicModuleType.DownloadLogic);
        playedPosition = 0;
        screenState = 2;
        playerCallback = new MvPlayerListener(this);
    }

    @Override
    protected String getLogTag() {
        return "PlayerMVActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mv_playback;
    }

    @Override
    protected void initViews(View parent) {
        startTime = System.currentTimeMillis();
        // Read before any listener is registered, so the popup starts from the volume as it was at
        // launch.
        savedVolume = ((AudioManager)getSystemService(AUDIO_SERVICE)).getStreamVolume(3);
        volumeObserver = new VolumeObserver(this, handler);
        // With descendants included, any change under Settings.System reaches volumeObserver on
        // handler. onDestroy unregisters it.
        getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.SCREEN_OFF");
        filter.addAction("android.intent.action.USER_PRESENT");
        finishReceiver = new ScreenOffReceiver(this);
        // Only senders holding the permission from SystemUtil can deliver these actions. The
        // receiver is removed in onDestroy.
        registerReceiver(finishReceiver, filter, SystemUtil.getBroadcastPermission(), null);
        // Call-state listening starts here and is stopped in onDestroy.
        registerPhoneListener();
        // The display stays on while the video plays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        RelativeLayout clickableArea = (RelativeLayout)parent.findViewById(R.id.rl_clickable_area);
        // Taps anywhere on the video area go to onClick, which toggles the panels.
        clickableArea.setOnClickListener(this);

        ImageView closeBtn = (ImageView)findViewById(R.id.btn_close);
        closeBtn.setImageResource(R.drawable.ic_down_arrow);
        closeBtn.setOnClickListener(this);

        ImageView repeatBtn = (ImageView)findViewById(R.id.btn_repeat);

        // Hidden and never given a listener; onClick also maps its id to a no-op.
        repeatBtn.setVisibility(View.INVISIBLE);
        topPanel = parent.findViewById(R.id.top_panel);
        bottomPanel = parent.findViewById(R.id.bottom_panel);
        titleText = (ScrollAlwaysTextView)parent.findViewById(R.id.tv_mv_title);
        titleText.setTextColor(getResources().getColor(R.color.white));
        subtitleText = (ScrollAlwaysTextView)parent.findViewById(R.id.tv_mv_subtitle);
        subtitleText.setVisibility(View.GONE);
        Drawable barIcon = getBaseContext().getResources().getDrawable(R.drawable.global_bg_cloud_player_bar);
        bottomPanel.setBackgroundDrawable(barIcon);

        progressBar = (SeekBar)parent.findViewById(R.id.sb_progressbar);
        progressBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));

        playButton = (Button)parent.findViewById(R.id.btn_play);
        pauseButton = (Button)parent.findViewById(R.id.btn_pause);

        volumeButton = (Button)findViewById(R.id.btn_volume);

        currentTimeText = (TextView)findViewById(R.id.tv_time_current);
        totalTimeText = (TextView)findViewById(R.id.tv_time_total);

        // The player uses the clickable area and progressBar, and reports through playerCallback.
        videoPlayer = new VideoPlayer(clickableArea, progressBar, playerCallback);

        loadingContainer = (RelativeLayout)findViewById(R.id.rl_loading_container);
        loadingView = new EmptyStateWidget();
        // This local view shadows the loadingContainer field, so the following addView goes
        // through this. to put the widget's view inside the field's container.
        View loadingContainer = loadingView.createView(this, new MvControlAdapter(this),
                        EventInfo.create(null, getPageName(), getTitleText()));

        android.widget.RelativeLayout.LayoutParams p = new android.widget.RelativeLayout.LayoutParams(
                        android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
                        android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
        this.loadingContainer.addView(loadingContainer, p);
        // Every state of the widget starts hidden until showLoading or an error shows it.
        loadingView.hideAll();
    }

    /**
     * Play and pause share the action "play_stop", and all three buttons use the music name as
     * their label, so this must run after musicContent is known.
     */
    private void setClickListeners(String musicName) {
        playButton.setOnClickListener(new BaseViewClickListener(this, "play_stop", musicName));

        pauseButton.setOnClickListener(new BaseViewClickListener(this, "play_stop", musicName));

        volumeButton.setOnClickListener(new BaseViewClickListener(this, "volume", musicName));
    }

    @Override
    protected void initData() {
        String strMusicContent = getIntent().getStringExtra("key_musiccontent");
        musicContent = JsonUtil.strToMusicContent(strMusicContent);
        // If the extra yields no content, the activity ends here, because every later step reads
        // musicContent.
        if (musicContent == null) {
            Logger2.warn("PlayerMVActivity", "initData, musicContent is null: "
                            + strMusicContent);
            finish();
            return;
        }
        Logger2.debug("PlayerMVActivity", "initData , musicContent = " + musicContent);
        boolean isPushVideo = getIntent().getBooleanExtra("key_is_push_video_type", false);
        setClickListeners(musicContent.getMusicName());
        Logger2.debug("PlayerMVActivity", "initData , isFromPush = " + isPushVideo);
        // A push launch queries the full content by music code; that callback sets the title and
        // starts playback instead of this method.
        if (isPushVideo) {
            queryMusicContent(musicContent.getMusicCode());
        } else {
            titleText.setText(musicContent.getMusicName());
            playVideo(true);
        }
    }

    @Override
    protected boolean showsTitleBar() {
        return false;
    }

    @Override
    protected boolean allowsBack() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors initViews: the player is released first, then the call-state listener
        // is detached with an empty event mask, then the settings observer and the receiver are
        // removed.
        videoPlayer.destroyMediaPlayer();
        if (phoneStateListener != null && telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, 0);
        }
        phoneStateListener = null;
        getContentResolver().unregisterContentObserver(volumeObserver);
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void goBack() {
        // All three values exist only after a successful download callback, so leaving before then
        // skips the audition log.
        if ((musicContent != null) && (!StringUtils.isEmpty(cachePath))
                        && (urlType != null)) {
            videoPlayer.reportAuditionLog(musicContent, cachePath, String.valueOf(urlType.get()));
        }
        super.goBack();
    }

    /**
     * The music player is paused first so that two audio sources never play together. With no URL,
     * the URL is fetched only when fetchIfNoUrl is true; the fetch callback passes false, so an empty
     * result cannot start another fetch.
     */
    final void playVideo(boolean fetchIfNoUrl) {
        ((PlayerControl)LogicCenter.getInstance().getLogic(LogicModuleType.PlayerLogic)).pause();
        if (StringUtils.isEmpty(mPlayUrl)) {
            Logger2.debug("PlayerMVActivity", "playVideo mPlayUrl is null");
            if (fetchIfNoUrl) {
                downloadAndPlay();
            }
            return;
        }
        Logger2.debug("PlayerMVActivity", "playVideo mPlayUrl = " + mPlayUrl);
        videoPlayer.setVideoUrl(mPlayUrl);
    }

    private void queryMusicContent(String musicId) {
        Logger2.debug("PlayerMVActivity", "queryMusicContentByMusicId , musicId = " + musicId);
        // The callback runs on scheduleCallbackQueue, and the dispatcher is built with auto start
        // turned off.
        musicLogic.queryMusicContent(new DownloadDispatcher("PlayerMVActivity",
                        new HostedCallback(scheduleCallbackQueue) {

                            @Override
                            public void onResult(ScheduleResult output, Object params[]) {
                                // If the result is valid and params is non-empty, the first
                                // element replaces musicContent, sets the title and starts
                                // playback. If it is valid but params is empty, the error view is
                                // shown. If it is invalid, a toast is built from the result and
                                // then the error view is shown.
                                if (output.valid) {
                                    if ((params != null) && (params.length != 0)) {
                                        PlayerMVActivity.this.musicContent = (MusicContent)params[0];
                                        Logger2.debug("PlayerMVActivity",
                                                        "musicContent = "
                                                                        + PlayerMVActivity.this.musicContent
                                                                                        .toString());
                                        PlayerMVActivity.this.titleText
                                                        .setText(PlayerMVActivity.this.musicContent
                                                                        .getMusicName());
                                        PlayerMVActivity.this.playVideo(true);
                                        return;
                                    }

                                    PlayerMVActivity.this.showErrorView();
                                    return;
                                }
                                ToastUtil.showResultToastShort((DownloadRequest2)output);
                                PlayerMVActivity.this.showErrorView();
                                return;
                            }

                            @Override
                            public void onPause(PauseReason reason, String pauseMessage,
                                            Object params[]) {
                            }

                            @Override
                            public void onCancel(PauseReason reason) {
                            }

                        }).setAutoStart(false), musicId);
    }

    final void downloadAndPlay() {
        // Needs a non-null musicContent. The request is queued under the track name and asks for
        // the full-track provision code with UrlType.full and normal quality; its callback feeds
        // playVideo.
        downloadLogic.removeTaskByKeyAndId(
                        (new DownloadDispatcher("PlayerMVActivity",
                                        new SimpleHostedLogicCallback(this) {
                                            @Override
                                            public void onResult(ScheduleResult output, Object params[]) {
                                                Logger2.debug("PlayerMVActivity",
                                                                "getPlayUrl output.success = "
                                                                                + output.valid);
                                                // Loading is cleared before either outcome, so
                                                // neither the error view nor playback sits under it.
                                                loadingView.hideAll();
                                                if (output.valid) {
                                                    // Arguments 1 to 3 hold the URL, its type and the
                                                    // cache path; index 0 is not read. Passing false to
                                                    // playVideo stops an empty URL from starting another
                                                    // fetch.
                                                    mPlayUrl = (String)ArrayUtil.getArg(1, params);
                                                    urlType = (UrlType)ArrayUtil.getArg(2, params);
                                                    cachePath = (String)ArrayUtil.getArg(3, params);
                                                    playVideo(false);
                                                    return;
                                                }
                                                loadingView.showErrorView();
                                                PlayerMVActivity.this.handleError((DownloadRequest2)output);
                                            }

                                        })).setQueueName(musicContent.getMusicName()),
                        AppTool.getProvisionCode(musicContent, ResourceType.FullTrack), UrlType.full, QualityType.normal, "1");
    }

    private void registerPhoneListener() {
        telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        // The null check keeps a second call from registering another listener. The event mask
        // passed is 32.
        if (phoneStateListener == null) {
            Logger2.debug("PlayerMVActivity", "doPhoneStateListener");
            phoneStateListener = new CallStateListener(this);
            telephonyManager.listen(phoneStateListener, 32);
        }
    }

    @Override
    public void showLoading() {
        Logger2.debug("PlayerMVActivity", "showLoadingView");
        // The buttons are disabled on every call, even when the loading view is already up.
        playButton.setEnabled(false);
        pauseButton.setEnabled(false);
        volumeButton.setEnabled(false);
        if (loadingShown) {
            Logger2.debug("PlayerMVActivity", "already show waiting");
            return;
        }
        loadingShown = true;
        loadingView.showLoadingView();
    }

    @Override
    public void hideLoading() {
        Logger2.debug("PlayerMVActivity", "hideLoadingView");
        // Unlike showLoading, this also enables the progress bar. It re-enables the buttons even
        // when no loading view was shown.
        progressBar.setEnabled(true);
        playButton.setEnabled(true);
        pauseButton.setEnabled(true);
        volumeButton.setEnabled(true);
        if (!loadingShown) {
            Logger2.info("PlayerMVActivity", "already hide waiting");
            return;
        }
        loadingShown = false;
        loadingView.hideLoadingView();
    }

    final void updatePlayState() {
        boolean isPlaying = videoPlayer.isPlaying();
        updateButtons(isPlaying);
    }

    final void updateButtons(boolean isPlaying) {
        Logger2.debug("PlayerMVActivity", "isPlaying:" + isPlaying);
        // Exactly one of play and pause is visible. When playing, play is INVISIBLE and pause is
        // VISIBLE. INVISIBLE keeps each button's layout space.
        int playVisible = isPlaying ? View.INVISIBLE : View.VISIBLE;
        playButton.setVisibility(playVisible);

        int pauseVisible = isPlaying ? View.VISIBLE : View.INVISIBLE;
        pauseButton.setVisibility(pauseVisible);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed fall through and do nothing.
        switch (v.getId()) {
            case R.id.btn_close:
                goBack();
                break;
            case R.id.btn_repeat:
                onIgnoredClick();
                break;
            case R.id.rl_clickable_area:
                toggleControls();
                break;
            case R.id.btn_play:
                handlePlayClick();
                break;
            case R.id.btn_pause:
                onStopClick();
                break;
            case R.id.btn_volume:
                onVolumeClick();
                break;
        }
    }

    /**
     * Shows loading first and does not hide it. With no URL (null only), it fetches one and the
     * download callback plays it. With a URL, it starts the existing media player and seeks to
     * resumePosition percent when that is above 0; if there is no media player, it hands the URL
     * to setVideoUrl instead.
     */
    private void handlePlayClick() {
        Logger2.debug("PlayerMVActivity", "handlePlayBtnClick");
        seekPosition = 0L;
        loadingView.hideAll();
        showLoading();
        if (mPlayUrl == null) {
            downloadAndPlay();
        } else {
            if ((videoPlayer.getMediaPlayer() != null)) {
                videoPlayer.start();
                if (resumePosition > 0) {
                    videoPlayer.seekToPercent(resumePosition);
                }
            } else {
                videoPlayer.setVideoUrl(mPlayUrl);
            }
            updatePlayState();
        }
    }

    private void onIgnoredClick() {
    }

    final void toggleControls() {
        // A value of 2 means the panels are showing, so a tap hides them; any other value shows
        // them.
        if (screenState == 2) {
            hideControls();
        } else {
            showControls();
        }
    }

    final void showControls() {
        Animation bottomUp = AnimationUtils.loadAnimation(this, R.anim.anim_show_player_bottom_panel);
        Animation topDown = AnimationUtils.loadAnimation(this, R.anim.anim_show_player_top_panel);
        // The panels are made visible before their animations start.
        bottomPanel.setVisibility(View.VISIBLE);
        topPanel.setVisibility(View.VISIBLE);
        bottomPanel.startAnimation(bottomUp);
        topPanel.startAnimation(topDown);
        screenState = 2;
    }

    final void hideControls() {
        Animation bottomDown = AnimationUtils.loadAnimation(this, R.anim.anim_hide_player_bottom_panel);
        Animation topUp = AnimationUtils.loadAnimation(this, R.anim.anim_hide_player_top_panel);
        // The animations start, then the panels turn INVISIBLE, and state 1 makes the next tap
        // show them.
        bottomPanel.startAnimation(bottomDown);
        topPanel.startAnimation(topUp);
        bottomPanel.setVisibility(View.INVISIBLE);
        topPanel.setVisibility(View.INVISIBLE);
        screenState = 1;
    }

    /**
     * Pauses the player rather than releasing it, so handlePlayClick can later call start on the
     * same media player. The controls are re-enabled and the buttons switch to the paused look.
     */
    final void onStopClick() {
        seekPosition = 0L;
        videoPlayer.pause();
        hideLoading();
        updatePlayState();
    }

    private void onVolumeClick() {
        toggleVolumePopup();
    }

    private void toggleVolumePopup() {
        if (volumePopup != null && volumePopup.isShowing()) {
            dismissVolumePopup();
        } else {
            showVolumePopup();
        }
    }

    private void showVolumePopup() {
        if (volumePopup == null) {
            volumePopup = new VolumePopupWindow(this);
            volumePopup.setOnVolumeChangeListener(new VolumeBarListener(this));
            AudioManager audioManager = (AudioManager)getSystemService("audio");
            int maxSystemVolume = audioManager.getStreamMaxVolume(3);
            // Integer percent of the launch volume. For example, savedVolume 5 out of a maximum of
            // 15 gives 500 / 15 = 33. This is computed only when the popup is first built, and
            // later opens keep the popup's own value.
            int currentVolumePercent = savedVolume * 100 / maxSystemVolume;
            volumePopup.setVolume(currentVolumePercent);
        }
        int xOffset = getResources().getDimensionPixelSize(R.dimen.volume_point_to_right);
        int yOffset = getResources().getDimensionPixelSize(R.dimen.volume_point_to_bottom);
        // Anchored on the volume button with gravity 85, using offsets from dimension resources.
        volumePopup.showAtLocation(volumeButton, 85, xOffset, yOffset);
    }

    private void dismissVolumePopup() {
        if (volumePopup != null) {
            volumePopup.dismiss();
        }
    }

    String formatTime(int milliSeconds) {
        // For example, 125000 gives minutes 2 and seconds 125 % 60 = 5, so "02:05". Minutes are
        // not wrapped, so 3600000 shows as "60:00".
        int minutes = milliSeconds / 60000;
        int seconds = milliSeconds / 1000 % 60;
        return (String.format("%02d", new Object[] {
                        Integer.valueOf(minutes)
        }) + ":" + String.format("%02d", new Object[] {
                        Integer.valueOf(seconds)
        }));
    }

    @Override
    protected String getPageName() {
        return "videoplay";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A pending resume restarts only a paused player, and the flag is cleared so this happens
        // once.
        if ((videoPlayer.isPaused()) && (mResumePending)) {
            mResumePending = false;
            handlePlayClick();
        }
        // While playing, showLoading disables the buttons; the loading view appears only if it is
        // not already shown.
        if (videoPlayer.isPlaying()) {
            showLoading();
        }
        updatePlayState();
        playerCallback.onActivityResume();

        Handler handler = new Handler();
        // A new Handler on the main thread runs PendingPlayRunnable 3000 ms after each resume.
        handler.postDelayed(new PendingPlayRunnable(this), 3000L);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger2.debug("PlayerMVActivity", "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Positions are sent in whole seconds. For example, playedPosition 95500 gives 95, used
        // both in the bucket with duration/1000 and as the event value.
        GaTracker.submitEventWithValue("playMV",
                        musicContent.getMusicName(),
                        GaTracker.formatBucket(playedPosition / 1000, duration / 1000),
                        String.valueOf(playedPosition / 1000));
        Logger2.debug("PlayerMVActivity", "onStop");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger2.debug("PlayerMVActivity", "onStart");
    }
}
