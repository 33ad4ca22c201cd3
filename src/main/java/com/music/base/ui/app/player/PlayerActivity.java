/*
 * Drives the full-screen player: it reads the current track, progress and state from
 * PlayerControl, redraws the top bar, seek bar, buttons and background, and sends user actions
 * back to the logic modules. Redraws come from the handler message posted in onResume and from the
 * player listener callbacks onProgressUpdate, onPlayStateChanged and onPlayInfoChanged. initData
 * picks how playback starts: a pulled id and type fetched from the server, a local file path, or a
 * MusicContent JSON extra from a push or a normal launch. Favourite, praise and offline actions
 * send DownloadDispatcher requests whose callbacks update the current MusicContent, hand it to
 * addMusics and refresh the affected buttons.
 */
package com.music.base.ui.app.player;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.network.NetworkUtils;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.schedule.api.HostedCallback;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.service.application.ApplicationLogicApi;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.service.download.DownloadTaskManager;
import com.huawei.musiclogic.service.music.ContentType;
import com.huawei.musiclogic.service.music.MusicRequestHandler;
import com.huawei.musiclogic.service.music.PlayListSource;
import com.huawei.musiclogic.service.mymusic.MyMusicLogic;
import com.huawei.musiclogic.service.mymusic.ResourceType;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.service.player.info.MusicPlayInfo;
import com.huawei.musiclogic.service.player.info.MusicPlayList;
import com.huawei.musiclogic.service.player.info.PlayDataType;
import com.huawei.musiclogic.service.player.info.PlaySourceType;
import com.huawei.musiclogic.service.player.info.PlayState;
import com.huawei.musiclogic.service.player.info.ProgressInfo;
import com.huawei.musiclogic.service.rbt.RbtServiceImpl;
import com.huawei.musiclogic.service.subscription.SubscriptionApi;
import com.huawei.musiclogic.service.subscription.SubscriptionLogic;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.config.OwnerType;
import com.huawei.musiclogic.tools.image.ImageLoader;
import com.huawei.musiclogic.tools.tip.TipManager;
import com.huawei.musiclogic.tools.tip.TipType;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.huawei.musiclogic.tools.util.SystemUtil;
import com.huawei.musiclogic.tools.util.TimeFormatter;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.UserContentRelation;
import com.huawei.softclient.common.audioplayer.palylist.PlayMode;
import com.music.base.R;
import com.music.base.ui.BaseViewClickListener;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.app.club.MusicClubActivity;
import com.music.base.ui.app.main.SlidingMainActivity;
import com.music.base.ui.app.player.touch.SeekBarTouchListener;
import com.music.base.ui.music.detail.more.MusicMoreManager;
import com.music.base.util.AppActivityUtil;
import com.music.base.util.ClickThrottle;
import com.music.base.util.DebugTrace;
import com.music.base.util.DialogUtil;
import com.music.base.util.LoginStarter;
import com.music.base.util.ToastUtil;
import com.music.base.widget.InterceptTouchEventRelativeLayout;
import com.music.base.widget.LoadingAnimationWidget;
import com.music.base.widget.RadioPlayWidget;
import com.music.base.widget.ScrollAlwaysTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放界面
 */
public class PlayerActivity extends MusicBaseActivity {

    private static final String TAG = "PlayerActivity";

    /**
     * Upper bound of the STREAM_MUSIC volume, read once in initVolumeControl; setVolumeProgress
     * divides by it to map the device volume onto the 0 to 100 volume bar.
     */
    int maxVolume;

    /**
     * Set in initVolumeControl from the application context; toggleVolumePanel and onKeyDown
     * dereference it, so both rely on initViews having run first.
     */
    AudioManager audioManager;

    /**
     * Each logic module here is looked up in the LogicCenter singleton during field
     * initialisation, so all of them are set before any lifecycle callback runs. Each cast assumes
     * the module registered under that LogicModuleType has the named type; a mismatch throws
     * ClassCastException while the activity is being constructed.
     */
    PlayerControl playerLogic = (PlayerControl) LogicCenter.getInstance().getLogic(LogicModuleType.PlayerLogic);

    private AccountService accountLogic = (AccountService) LogicCenter.getInstance().getLogic(LogicModuleType.AccountLogic);

    private MyMusicLogic myMusicLogic = (MyMusicLogic) LogicCenter.getInstance().getLogic(LogicModuleType.MyMusicLogic);

    private RbtServiceImpl rbtLogic = (RbtServiceImpl) LogicCenter.getInstance().getLogic(LogicModuleType.RbtLogic);

    private SubscriptionApi subscriptionLogic = (SubscriptionLogic) LogicCenter.getInstance().getLogic(LogicModuleType.SubscripionLogic);

    ApplicationLogicApi applicationLogic = (ApplicationLogicApi) LogicCenter.getInstance().getLogic(LogicModuleType.ApplicationLogic);

    private DownloadTaskManager downloadLogic = (DownloadTaskManager) LogicCenter.getInstance().getLogic(LogicModuleType.DownloadLogic);

    private MusicRequestHandler musicLogic = (MusicRequestHandler) LogicCenter.getInstance().getLogic(LogicModuleType.MusicLogic);

    @Override
    protected boolean allowsBack() {
        return false;
    }

    /**
     * The standard title bar is turned off because the layout supplies its own top bar, wired in
     * initViews, which carries the back and playlist buttons and the title and artist texts.
     */
    @Override
    protected boolean showsTitleBar() {
        return false;
    }
    
    /**
     * The player's events (state, progress, song changes) reach this screen.
     */
    @Override
    protected boolean isPlayerListenerEnabled() {
        return true;
    }

    protected void onRequestEmpty(final String tips) {

    }

    /**
     * When the base class delivers a request event, the player state is forced back to normal and
     * the play button redrawn; showPlayState maps normal to the play icon with the buffer
     * animation hidden, which clears a buffer state that showPlayProgress may have set.
     */
    @Override
    protected void onRequestEvent(DownloadRequest2 request) {
        playerLogic.setPlayListInfo(PlayState.normal); // 重置播放状态
        showPlayState(); // 刷新播放状态
    }

    /**
     * Created and registered only on the last branch of initData, so it stays null after a pull
     * launch or a local-file launch; onDestroy checks for null before unregistering.
     */
    private FinishActivityReceiver finishReceiver;

    /**
     * Filled from the key_other_opean_local_music_file_path extra; a non-empty value makes
     * initData play that file instead of reading a MusicContent extra.
     */
    private String localMusicPath;

    /**
     * Releases what initData and initDownloadListener set up: the finish receiver, if it was
     * registered, and the download task id, which is passed back to downloadLogic with the same
     * OfflineStreaming type it was obtained with.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (null != finishReceiver) {
            unregisterReceiver(finishReceiver);
        }
        downloadLogic.setTypeProgress(downloadTaskId, DownloadTask.DownloadType.OfflineStreaming);
    }

    @Override
    protected String getLogTag() {
        return "PlayerActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.playermain;
    }

    /** 背景图片 **/
    protected ImageView backgroundImage;

    /** 播放画面上的Title容器 **/
    private LinearLayout titleContainer;

    /** 播放画面的顶部控件 **/
    private RelativeLayout topBar;

    /** 返回按钮 **/
    private ImageView backButton;

    /** 播放列表按钮 **/
    private ImageView playlistButton;

    /** 单曲/专辑标题 **/
    protected ScrollAlwaysTextView titleText;

    /** 歌手名字 **/
    protected ScrollAlwaysTextView artistText;

    /** summary及title提示内容布局（带跳转） **/
    private LinearLayout titleTipLayout;

    /** title提示内容 **/
    private TextView titleTipText;

    /** title提示图标 **/
    private ImageView titleTipIcon;

    /**
     * Built around progressBar and set as the touch listener of the task-area layout, so touches
     * on that whole area are handled through the seek bar's listener rather than only touches on
     * the bar itself.
     */
    private SeekBarTouchListener seekBarTouchListener;

    /** 进度条 **/
    protected SeekBar progressBar;

    /** 当前播放时间 **/
    protected TextView currentTimeText;

    /** 总时间 **/
    protected TextView totalTimeText;

    /** 下一首 **/
    protected ImageButton nextButton;

    /** 上一首 **/
    protected ImageButton previousButton;

    /** 播放/暂停 **/
    protected ImageButton playPauseButton;

    /** 离线 **/
    protected ImageButton offlineButton;

    /** 播放模式 **/
    protected ImageView playModeButton;

    /** 更多 **/
    protected ImageButton moreButton;

    /** 喜欢 **/
    protected ImageButton favoriteButton;

    /** 评价 **/
    protected ImageButton commentButton;

    /** 评论数 **/
    protected TextView commentCountText;

    /** 分享 **/
    protected ImageButton shareButton;

    /** 音量 **/
    protected RelativeLayout volumePanel;

    /** 音量条 **/
    protected SeekBar volumeSeekBar;

    /** 赞按钮 **/
    private RelativeLayout likeLayout;

    /**
     * Its selected state marks the current track as already praised: onClick checks it to show a
     * toast instead of sending a second praise request, and handlePraiseClick and
     * showNormalMusicView set it.
     */
    ImageView likeIcon;

    /**
     * Shows the praise count; filled by showNormalMusicView for tracks with a UGC user and bumped
     * locally by updatePraiseCount after a successful praise.
     */
    private TextView praiseCountText;

    /** 缓冲动效组件 **/
    private LoadingAnimationWidget bufferIndicator;

    /**
     * Last mm:ss text written to currentTimeText. showPlayProgress skips the whole redraw when the
     * new text equals it; starting as an empty string makes the first non-zero update always draw.
     */
    private String lastShowCurTime = "";

    /**
     * Starts false to match the panel being GONE after initViews; toggleVolumePanel flips it and
     * sets the visibility to match.
     */
    private boolean isVolumePanelShown = false;

    /**
     * Written only by refreshFavoriteState, which leaves it unchanged for guests or when nothing
     * is playing. toggleFavorite uses it to choose add or remove, and the offline flow adds the
     * track to favourites first when it is false.
     */
    boolean isFavorite; // 标识当前单曲是否已收藏

    /**
     * True while the screen waits for a track fetched by id (pull launch or push type 1). While it
     * is true a successful fetchMusicById result starts playback, and the automatic detail fetch
     * on refresh is skipped; the fetch result and the previous and next clicks clear it.
     */
    boolean isPullPlayer = false; //PULL进来的播放

    /**
     * Value returned by downloadLogic.getTaskCount in initDownloadListener; onDestroy hands it
     * back through setTypeProgress.
     */
    private int downloadTaskId; //下载任务
    
    /**
     * Read from the key_is_auto_play extra, defaulting to true. When false, the first
     * onPlayInfoChanged sets it back to true and calls playNext, so that call happens at most once
     * per launch.
     */
    private boolean isAutoPlay = true;

    /**
     * Finds every view, sets initial selected and visibility states, then sets up the buffer
     * indicator, volume control and download listener, and finally the one-time instruction mask.
     * Only the back, more and like views get listeners here; bindActionButtons, called from
     * showPlayInfo, attaches the rest.
     */
    @Override
    protected void initViews(View view) {
        backgroundImage = (ImageView) view.findViewById(R.id.playing_bg);
        backgroundImage.setOnClickListener(new BaseViewClickListener(this, "lyric", null));

        topBar = (RelativeLayout) view.findViewById(R.id.playermain_link_top);
        topBar.setBackgroundColor(getResources().getColor(R.color.player_color));
        titleContainer = (LinearLayout) topBar.findViewById(R.id.playermain_link_head_title_container);

        backButton = (ImageView) topBar.findViewById(R.id.playermain_link_head_back);
        playlistButton = (ImageView) topBar.findViewById(R.id.playermain_link_head_home);
        backButton.setOnClickListener(this);

        titleText = (ScrollAlwaysTextView) topBar.findViewById(R.id.playermain_link_head_title);
        artistText = (ScrollAlwaysTextView) topBar.findViewById(R.id.playermain_link_head_subtitle);

        titleTipLayout = (LinearLayout) view.findViewById(R.id.player_main_title_temp);
        titleTipText = (TextView) titleTipLayout.findViewById(R.id.player_main_title_temp_text);
        titleTipIcon = (ImageView) titleTipLayout.findViewById(R.id.player_main_title_icon);

        progressBar = (SeekBar) view.findViewById(R.id.progress);
        // The listener keeps a reference to progressBar, so the bar must be found before the
        // listener is created.
        seekBarTouchListener = new SeekBarTouchListener(progressBar);
        InterceptTouchEventRelativeLayout taskArea = (InterceptTouchEventRelativeLayout) view.findViewById(R.id.playermain_task_area);
        taskArea.setOnTouchListener(seekBarTouchListener);
        currentTimeText = (TextView) view.findViewById(R.id.currentTime);
        totalTimeText = (TextView) view.findViewById(R.id.duration);
        nextButton = (ImageButton) view.findViewById(R.id.player_main_control_next);
        previousButton = (ImageButton) view.findViewById(R.id.player_main_control_pre);
        playPauseButton = (ImageButton) view.findViewById(R.id.player_main_control_playstate);
        // Play/pause, favourite and like start unselected; showPlayState, refreshFavoriteState and
        // showNormalMusicView set the real states once track data is available.
        playPauseButton.setSelected(false);
        offlineButton = (ImageButton) view.findViewById(R.id.player_main_control_offline);
        playModeButton = (ImageView) view.findViewById(R.id.playmodeButton);
        moreButton = (ImageButton) view.findViewById(R.id.player_main_control_more);
        moreButton.setOnClickListener(this);
        favoriteButton = (ImageButton) view.findViewById(R.id.player_main_control_favorite);
        favoriteButton.setSelected(false);
        commentButton = (ImageButton) view.findViewById(R.id.player_main_control_comment);
        commentCountText = (TextView) view.findViewById(R.id.player_main_control_comment_count);
        shareButton = (ImageButton) view.findViewById(R.id.player_share_btn);
        volumePanel = (RelativeLayout) view.findViewById(R.id.player_main_link_volume_panel);
        // Both start hidden: the volume panel is revealed by toggleVolumePanel, the like layout by
        // showNormalMusicView for online tracks that have a UGC user.
        volumePanel.setVisibility(View.GONE);
        likeLayout = (RelativeLayout) view.findViewById(R.id.player_main_control_like);
        likeLayout.setVisibility(View.GONE);
        // Replaced by the BaseViewClickListener from bindActionButtons once showPlayInfo runs with
        // a current track, since a view holds only one click listener.
        likeLayout.setOnClickListener(this);
        likeIcon = (ImageView) view.findViewById(R.id.player_main_control_like_btn);
        praiseCountText = (TextView) view.findViewById(R.id.player_main_control_like_count);
        likeIcon.setSelected(false);

        // bufferIndicator stays null when the layout has no waiting_area; start and stop of the
        // animation check for that.
        initBufferIndicator();

        initVolumeControl();

        initDownloadListener();
        //显示引导蒙版
        showInstructionMaskIfNeeded();
    }
    
    /**
     * Set only when the mask is actually shown; otherwise it stays null.
     */
    ViewGroup instructionMaskContainer;
    
    /**
     * Shows the player instruction mask once. It is skipped when the current playlist is the sync
     * song list, and the "shown" flag is stored as the string "true" right after the mask is
     * added. A missing or empty stored value counts as not shown, so "" or "false" show the mask
     * and "true" does not.
     */
    private void showInstructionMaskIfNeeded() {
        String playListName = playerLogic.getPlayListName();
        boolean isOfflineListName = !StringUtils.isEmpty(playListName)
            && playListName.equals(getString(R.string.sync_songlist_name));
        String hasShownMaskStr = SettingsManager.getInstance().getValue(
                "key_has_show_player_instruction_mask", true, false);
        boolean needShowMask = StringUtils.isEmpty(hasShownMaskStr) ? true
                : !Boolean.valueOf(hasShownMaskStr);
        if (needShowMask && !isOfflineListName) {
            View maskView = View.inflate(this, R.layout.instruction_mask, null);
            instructionMaskContainer = (ViewGroup) findViewById(R.id.container_instruction_mask);
            instructionMaskContainer.setVisibility(View.VISIBLE);
            // Clearing first keeps a repeated call from stacking a second mask on top of the
            // first.
            instructionMaskContainer.removeAllViews();
            instructionMaskContainer.addView(maskView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Touches on the mask go to PlayerActivityTouchListener, which gets this activity.
            maskView.setOnTouchListener(new PlayerActivityTouchListener(this));
            SettingsManager.getInstance().setValue("key_has_show_player_instruction_mask",
                    String.valueOf(true));
        }
    }
    
    @Override
    protected String getPageName() {
        return "player";
    }

    @Override
    protected void onResume() {
        // The refresh is not run inline: message 21102593 is posted to the handler and handled in
        // handleMessage, which redraws every part of the screen.
        super.onResume();
        
        handler.sendEmptyMessage(21102593);
    }

    /**
     * Handles two codes. 21102593, posted by onResume, redraws progress, state, play mode, track
     * info, background, button layout and the title tip, then fetches track details unless a
     * pulled track is still pending. 1610612737 only refreshes the favourite button; the handler
     * is also passed to AppActivityUtil.doOfflineMusic and MusicMoreManager, so messages can
     * arrive from there.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        
        if (msg.what == 21102593) {
            // showPlayProgress runs before showPlayState because it can switch the player into the
            // buffer state, which showPlayState then shows.
            showPlayProgress();
            showPlayState();
            refreshPlayModeIcon();
            showPlayInfo();
            showPlayBackground();
            refreshPlayView();
            refreshPlayerTitleTip();
            if (!isPullPlayer) { //PULL进来的播放，不需要获取歌曲详情
                fetchCurrentMusicDetail();
            }
        } else if (msg.what == 1610612737) {
            refreshFavoriteState();
        }
    }

    /**
     * Asks the server for the current track's details by music code. The result goes through
     * fetchMusicById, which updates the comment count and starts playback only when isPullPlayer
     * is set. Returns silently when there is no current info or no content.
     */
    private void fetchCurrentMusicDetail() {
        if (null == playerLogic.getCurrentInfo()) {
            return;
        }
        
        MusicContent currentMusic = playerLogic.getCurrentInfo().getMusicContent();
        
        if (null != currentMusic) {
            fetchMusicById(currentMusic.getMusicCode());
        }
    }
    
    @Override
    public void openMusicClub() {
        // Guests are sent to login; logged-in users get the analytics source and label set before
        // MusicClubActivity opens with is_not_first_level set to true.
        if (!accountLogic.isLoggedIn()) {
            LoginStarter.startLoginDefault(this);
        } else {
            GaTracker.updateSource("player:plan");
            GaTracker.updateLabel("headtips");
            Intent clubAct = new Intent(this, MusicClubActivity.class);
            clubAct.putExtra("is_not_first_level", true);
            startActivity(clubAct);
        }
    }

    @Override
    protected void initData() {
        // pullType defaults to -1, so a missing extra fails the greater-than-zero test and the
        // pull path is skipped.
        String pullId = getIntent().getStringExtra("pullId");
        int pullType = getIntent().getIntExtra("pullType", -1);
        
        //拉取多级页播放器
        if (!StringUtils.isEmpty(pullId) && pullType > 0) {
            pullPlayerByType(pullId, pullType);
            return;
        }
        
        if (getIntent() != null && getIntent().getStringExtra("key_other_opean_local_music_file_path") != null) {
            localMusicPath = getIntent().getStringExtra("key_other_opean_local_music_file_path");
        }

        if (!StringUtils.isEmpty(localMusicPath)) {
            playLocalMusic(localMusicPath); // 播放本地曲目
        } else {
            // The finish receiver is registered only on this branch, with the permission from
            // SystemUtil.getBroadcastPermission(), so only senders holding that permission can
            // reach it.
            finishReceiver = new FinishActivityReceiver(this);
            IntentFilter finishFilter = new IntentFilter("playbackactivity.finishactivity");
            registerReceiver(finishReceiver, finishFilter, SystemUtil.getBroadcastPermission(), null);
            
            String musicContentString = getIntent().getStringExtra("key_musiccontent");
            boolean isFromPush = getIntent().getBooleanExtra("key_is_from_push", false);
            isAutoPlay = getIntent().getBooleanExtra("key_is_auto_play", true);
            Logger2.debug(TAG, "isFromPush = " + isFromPush);
            // An empty extra, or JSON that strToMusicContent turns into null, starts nothing; the
            // screen then shows whatever the player already holds.
            if (!StringUtils.isEmpty(musicContentString)) { 
                MusicContent musicContent = JsonUtil.strToMusicContent(musicContentString);
                if (null != musicContent) {
                    if (isFromPush) {
                        handlePushContent(getIntent().getIntExtra("key_push_type", 0),
                                musicContent);
                    } else {
                        playMusicContent(musicContent); // 播放桌面点击曲目
                    }
                }
            }
        }
    }

    /**
     * 处理从通知栏打开播放器的情况
     * @param pushType
     * @param musicContent
     */
    private void handlePushContent(int pushType, MusicContent musicContent) {
        // Push type 1 fetches the track by code and plays it, because isPullPlayer is set first
        // and the fetch result acts on it. Type 7 starts a radio whose playlist name joins the
        // prefix, name and code, for example name Jazz and code 42 give
        // radio_playlist_type_Jazz_42. Any other type does nothing.
        if (1 == pushType) {
            isPullPlayer = true;
            fetchMusicById(musicContent.getMusicCode());
        } else if (7 == pushType) {
            // 启动电台
            String playlistName = "radio_playlist_type_" + musicContent.getMusicName() + "_"
                    + musicContent.getMusicCode();
            RadioPlayWidget widget = new RadioPlayWidget(scheduleCallbackQueue, playlistName,
                    musicContent.getMusicName());
            widget.requestRadio(musicContent.getMusicCode());
        }
    }
    
    /**
     * 向多级页查询对应内容并播放
     * @param pullId
     * @param pullType
     */
    private void pullPlayerByType(final String pullId, final int pullType) {
        // Maps the pull type to a server fetch: 1 single track, 2 album, 4 own playlist, 5 system
        // playlist; any other value, including 3, fetches nothing.
        Logger2.debug(TAG, "doPullPlayer , mPullId = " + pullId + ",mPullType = " + pullType);
        // Set before the guard, so it stays true even for a type that fetches nothing, and later
        // refreshes then skip fetchCurrentMusicDetail until a previous or next click clears it.
        isPullPlayer = true;
        
        if (StringUtils.isEmpty(pullId) || pullType <= 0) {
            return;
        }
        // The player state is refreshed before the content request goes out.
        playerLogic.refreshState(); // 刷新播放状态
        
        switch (pullType) {
            case 1:
                Logger2.debug(TAG, "doPullPlayer , PULL_APP_MUSIC_TYPE");
                fetchMusicById(pullId);
                break;
            case 2:
                Logger2.debug(TAG, "doPullPlayer , PULL_APP_ALBUMS_TYPE");
                fetchAlbumById(pullId);
                break;
            case 4:
                Logger2.debug(TAG, "doPullPlayer , PULL_APP_SELF_PLAYLIST_TYPE");
                fetchSelfPlaylistById(pullId);
                break;
            case 5:
                Logger2.debug(TAG, "doPullPlayer , PULL_APP_SYS_PLAYLIST_TYPE");
                fetchSysPlaylistById(pullId);
                break;
            default:
                break;
        }
    }

    /**
     * Kept in a field after the request completes; each new album request replaces it.
     */
    DataFetcher<MusicContent> albumFetcher;

    /**
     * Works in two stages: loadAlbumMusic returns a DownloadRequest2 whose fetcher field holds a
     * DataFetcher, and calling fetch on it with a PlayerDataCallback delivers the album's tracks
     * to this activity. The dispatcher is created with setAutoStart(false), and the callback runs
     * on scheduleCallbackQueue.
     */
    private void fetchAlbumById(final String mPullId) {
        Logger2.debug(TAG, "sendAlbumByAlbumId , mPullId = " + mPullId);
        musicLogic.loadAlbumMusic(new DownloadDispatcher(TAG, new SimpleHostedLogicCallback(
                scheduleCallbackQueue) {
            @Override
            public void onResult(ScheduleResult result, Object... args) {
                DownloadRequest2 netRequest = (DownloadRequest2) result;
                albumFetcher = (DataFetcher<MusicContent>) netRequest.fetcher;
                albumFetcher.fetch(new PlayerDataCallback(PlayerActivity.this,
                        scheduleCallbackQueue));
            }
        }).setAutoStart(false), mPullId);
    }

    DataFetcher<MusicContent> selfPlaylistFetcher;

    /**
     * Same two-stage flow as fetchAlbumById, but the request goes through
     * myMusicLogic.queryPlaylistContents and the fetcher is kept in selfPlaylistFetcher.
     */
    private void fetchSelfPlaylistById(final String mPullId) {
        Logger2.debug(TAG, "sendSelfPlaylistById , mPullId = " + mPullId);
        myMusicLogic.queryPlaylistContents(new DownloadDispatcher(TAG, new SimpleHostedLogicCallback(
                scheduleCallbackQueue) {
            @Override
            public void onResult(ScheduleResult result, Object... args) {
                DownloadRequest2 netRequest = (DownloadRequest2) result;
                selfPlaylistFetcher = (DataFetcher<MusicContent>) netRequest.fetcher;
                selfPlaylistFetcher.fetch(new PlayerDataCallback(PlayerActivity.this,
                        scheduleCallbackQueue));
            }
        }).setAutoStart(false), mPullId);
    }
    
    DataFetcher<MusicContent> sysPlaylistFetcher;
    
    /**
     * Same flow as fetchAlbumById, for a system playlist, with PlayListSource.musiclist
     * as the list type.
     */
    private void fetchSysPlaylistById(final String mPullId) {
        Logger2.debug(TAG, "sendSysPlaylistById , mPullId = " + mPullId);
        musicLogic.loadPlaylistContent(new DownloadDispatcher(TAG, new SimpleHostedLogicCallback() {
            @Override
            public void onResult(ScheduleResult result, Object... args) {
                DownloadRequest2 netRequest = (DownloadRequest2) result;
                sysPlaylistFetcher = (DataFetcher<MusicContent>) netRequest.fetcher;
                sysPlaylistFetcher.fetch(new PlayerDataCallback(PlayerActivity.this,
                        scheduleCallbackQueue));
            }
        }).setAutoStart(false), PlayListSource.musiclist, mPullId);
    }

    /**
     * Gives every control a BaseViewClickListener tagged with its action name plus the given
     * string; showPlayInfo passes the displayed title, not JSON. Called on each track change, so
     * all listeners are replaced, including the like listener set in initViews.
     */
    private void bindActionButtons(String musicContent) {
        offlineButton.setOnClickListener(new BaseViewClickListener(this, "offline", musicContent));
        favoriteButton.setOnClickListener(new BaseViewClickListener(this, "favorite", musicContent));
        commentButton.setOnClickListener(new BaseViewClickListener(this, "comment", musicContent));
        shareButton.setOnClickListener(new BaseViewClickListener(this, "share", musicContent));
        playlistButton.setOnClickListener(new BaseViewClickListener(this, "playlist", musicContent));
        nextButton.setOnClickListener(new BaseViewClickListener(this, "next", musicContent));
        previousButton.setOnClickListener(new BaseViewClickListener(this, "previous", musicContent));
        playPauseButton.setOnClickListener(new BaseViewClickListener(this, "play_stop", musicContent));
        playModeButton.setOnClickListener(new BaseViewClickListener(this, "playmode", musicContent));
        likeLayout.setOnClickListener(new BaseViewClickListener(this, "like", musicContent));
    }

    /**
     * Looks up one track by id. On a valid result with a MusicContent in args[0], a pending pull
     * is played, the flag cleared, and the comment count shown. On failure the count is hidden, a
     * result toast appears, and the error view is shown only while the network is connected, so
     * offline users get just the toast. Pause and cancel are ignored.
     */
    private void fetchMusicById(final String musicId) {
        musicLogic.queryMusicContent(new DownloadDispatcher(TAG, new HostedCallback(
                scheduleCallbackQueue) {
            @Override
            public void onResult(ScheduleResult result, Object... args) {
                if (result.valid) {
                    // A valid result with no arguments leaves the comment count as it was.
                    if (null == args || 0 == args.length) {
                        return;
                    }
                    MusicContent musicDetail = (MusicContent) args[0];
                    if (isPullPlayer) {
                        // Cleared before playback starts, so the onPlayInfoChanged that follows
                        // fetches the details again, and that second result only updates the
                        // comment count.
                        isPullPlayer = false;
                        playMusicContent(musicDetail);
                    }
                    // update single comments
                    commentCountText.setVisibility(View.VISIBLE);
                    showCommentCount(musicDetail.getCommentNumber());
                } else {
                    commentCountText.setVisibility(View.GONE);
                    //拉取数据提示
                    ToastUtil.showResultToastShort((DownloadRequest2) result);
                    if (NetworkUtils.isNetworkConnected(PlayerActivity.this)) {
                        showErrorView(); // 是否重新请求
                    }
                }
            }

            @Override
            public void onPause(PauseReason cause, String tipsContent, Object... values) {

            }
            
            @Override
            public void onCancel(PauseReason cause) {
                
            }
        }).setAutoStart(false), musicId);
    }
    
    /**
     * Caps the shown count at four characters: 0 or a negative number shows "0", 42 shows "42",
     * and 1000 or more shows "999+".
     */
    private void showCommentCount(int commentNumber) {
        if (commentNumber > 0) {
            if (commentNumber > 999) {
                commentCountText.setText("999+");
            } else {
                commentCountText.setText("" + commentNumber);
            }
        } else {
            commentCountText.setText("0");
        }
    }

    /**
     * 播放桌面点击本地曲目
     */
    private void playLocalMusic(String localMusicPath) {
        // Builds a one-track list from the file path and hands it to the player, then clears the
        // path stored on SlidingMainActivity by setting it to null.
        Logger2.debug(TAG, "doPlayLocalMusic, localMusicPath = " + localMusicPath);
        MusicPlayList playList = MusicPlayList.createSingleMusicPlayList(localMusicPath);
        playerLogic.setPlayList(playList);
        SlidingMainActivity.setLocalMusicFilePath(null);
    }

    /**
     * 播放单条曲目
     */
    private void playMusicContent(final MusicContent musicContent) {
        // 创建播放列表
        List<MusicContent> musicContentList = new ArrayList<MusicContent>();
        // Name and code are joined with an underscore, for example name Rain and code 123 give
        // Rain_123; the list holds just this track and starts at index 0.
        String playListName = musicContent.getMusicName() + "_" + musicContent.getMusicCode();
        musicContentList.add(musicContent);
        if (!musicContentList.isEmpty()) {
            MusicPlayList playList = MusicPlayList.createPlayList(playListName, musicContentList, 0);
            playerLogic.setPlayList(playList);
        }
    }

    // ///////////////////////////////////////////////////////////////////////////
    // Player Title use only
    // ///////////////////////////////////////////////////////////////////////////

    private boolean isPlayerTitleTipShown() {
        // True for guests and for users whose subscription is not upgradable; false only when the
        // user is logged in and can upgrade.
        if(!accountLogic.isLoggedIn() || !subscriptionLogic.isUpgradable()){
            return true;
        }
        return false;
    }

    /**
     * Also called when the volume panel closes, so the tip comes back after toggleVolumePanel hid
     * it.
     */
    private void refreshPlayerTitleTip() {
        Logger2.info(TAG, "refreshPlayerTitleTipView isShowPlayerTitleTipView() = " + isPlayerTitleTipShown());
        if (isPlayerTitleTipShown()) {
            showPlayerTitleTip(getPlayerTitleTipText(), getPlayerTitleTipIcon());
        } else {
            hidePlayerTitleTip();
        }
    }

    /**
     * -1 means no text; showPlayerTitleTip hides the text view for any id of zero or below.
     */
    private int getPlayerTitleTipText() {
        if (accountLogic.isLoggedIn() && subscriptionLogic.isUpgradable()) {
            return -1;
        } else {
            return R.string.player_main_titlebar_tips_guest;
        }
    }

    private int getPlayerTitleTipIcon() {
        return R.drawable.arrow_right;
    }

    /**
     * Shows the tip above neighbouring views and makes it clickable with a "pop" action. A text or
     * icon id of zero or below hides that part, and a positive id shows and sets it.
     */
    private void showPlayerTitleTip(int msgId, int iconId) {
        Logger2.info(TAG, "showPlayerTitleTip tipTextResId = " + msgId + ",tipIconResId = " + iconId);

        titleTipLayout.setVisibility(View.VISIBLE);
        titleTipLayout.bringToFront();
        titleTipLayout.setOnClickListener(new PlayerClickListener(this, "pop", null));

        if (msgId <= 0) {
            titleTipText.setVisibility(View.GONE);
        } else {
            titleTipText.setVisibility(View.VISIBLE);
            titleTipText.setText(msgId);
        }

        if (iconId <= 0) {
            titleTipIcon.setVisibility(View.GONE);
        } else {
            titleTipIcon.setVisibility(View.VISIBLE);
            titleTipIcon.setImageResource(iconId);
        }
    }

    private void hidePlayerTitleTip() {
        titleTipLayout.setVisibility(View.GONE);
    }

    // ///////////////////////////////////////////////////////////////////////////
    // Player Title use only end
    // ///////////////////////////////////////////////////////////////////////////

    // ///////////////////////////////////////////////////////////////////////////
    // Click
    // ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Clicks arrive here from views wired to this activity: back, more, the like layout until
        // bindActionButtons replaces its listener, and the waiting area.
        switch (v.getId()) {

            case R.id.playermain_link_head_back:
                finish();
                break;

            case R.id.playermain_link_head_home:
                startActivity(new Intent(this, PlayerSongListActivity.class));
                break;

            // The background and the volume control both toggle the volume panel.
            case R.id.playing_bg:
            case R.id.player_main_control_volume:
                toggleVolumePanel();
                break;

            case R.id.playmodeButton:
                changePlayMode();
                // The icon is read again from playerLogic.getPlayMode() right after the change, so
                // it shows whatever mode the player reports.
                refreshPlayModeIcon();
                break;
            case R.id.player_main_control_pre:
                // 立即请求播放
                Logger2.debug(TAG, "onClick, pre");
                isPullPlayer = false;
                if (ClickThrottle.isClickTooFrequent()) {
                    playerLogic.stopPlayback();
                }
                break;
            case R.id.player_main_control_playstate:
                Logger2.debug(TAG, "onClick, playOrPause");
                if (ClickThrottle.isClickTooFrequent()) {
                    playerLogic.release();
                }
                break;
            case R.id.waiting_area:
                Logger2.debug(TAG, "onClick, waiting_area");
                // The waiting area is the buffer indicator's view; tapping it while buffering
                // pauses the player.
                playerLogic.pause();
                break;
            case R.id.player_main_control_next:
                Logger2.debug(TAG, "onClick, next");
                isPullPlayer = false;
                if (ClickThrottle.isClickTooFrequent()) {
                    // 立即请求播放
                    playerLogic.clearPlayList();
                }
                break;
                
            case R.id.player_main_control_offline:
                handleOfflineClick();
                break;
                
            case R.id.player_main_control_favorite:
                toggleFavorite();
                break;
            case R.id.player_main_control_comment:
                // Unlike the share case there is no null check here, so this needs a current track
                // with info.
                AppActivityUtil.openComment(this, playerLogic.getCurrentInfo().getMusicContent(),
                        ContentType.music);
                break;
            case R.id.player_share_btn:
                MusicPlayInfo musicPlayInfo = playerLogic.getCurrentInfo();
                if (musicPlayInfo == null) {
                    Logger2.debug(TAG, "onClick, player_share_btn, musicPlayInfo is null");
                    ToastUtil.showToastRes(R.string.sharedata);
                } else {
                    shareMusic(musicPlayInfo);
                }
                break;
            case R.id.player_main_control_more:
                openMoreDialog();
                break;
            case R.id.player_main_control_like:
                // An already-praised track only gets a config toast; otherwise handlePraiseClick
                // sends the request.
                if (likeIcon.isSelected()) {
                    ToastUtil.showToast(ConfigManager.getInstance().getString(
                            "msg_player_music_is_parised"));
                } else {
                    handlePraiseClick();
                }
                break;
            default:
                break;
        }
    }

    private void handlePraiseClick() {
        // Shows the loading view, then sends the current track's code to addItemsToPlaylist with
        // the arguments "2" and ResourceType.music, queued under the track name. On success the
        // like icon is selected, the praise count goes up by one, the relation is marked praised
        // (created if missing), and the content is passed to addMusics. Failures go to
        // handleError; an Unlogin pause hides loading and opens login. Needs a current track with
        // content.
        showLoading();
        List<String> ids = new ArrayList<String>();
        ids.add(playerLogic.getCurrentInfo().getMusicContent().getMusicCode());
        myMusicLogic.addItemsToPlaylist(new DownloadDispatcher(TAG, new SimpleHostedLogicCallback(){
            @Override
            public void onResult(ScheduleResult result,
                    Object... args) {
                hideLoading();
                DownloadRequest2 dr = (DownloadRequest2)result;
                ToastUtil.showResultToastShort(dr);
                if(result.valid){
                    likeIcon.setSelected(true);
                    MusicContent currentMusic = playerLogic.getCurrentInfo().getMusicContent();
                    if(currentMusic != null) {
                        updatePraiseCount(currentMusic, true);
                        if (currentMusic.getRelation() == null) {
                            currentMusic.setRelation(new UserContentRelation());
                        }
                        currentMusic.getRelation().setIsPraised(1);
                        List<MusicContent> updateList = new ArrayList<MusicContent>();
                        updateList.add(currentMusic);
                        playerLogic.addMusics(updateList);
                    }
                }else{
                    //点赞失败，请稍后再试，重传队列
                    handleError(dr);
                }
            }

            @Override
            public void onPause(PauseReason cause, String tipsContent, Object... values) {
                if(PauseReason.Unlogin == cause){
                    hideLoading();
                    LoginStarter.startLoginWithCommand(PlayerActivity.this, tipsContent);
                }
            }
            
        }).setQueueName(playerLogic.getCurrentInfo()
                .getMusicContent().getMusicName()),
                "2", ResourceType.music, ids);
    }
    
    @Override
    public void onFinish() {
        // If handleOfflineClick started a checkout flow, the offline action is run again once the
        // base finish callback returns, so the download can go on after the purchase dialog.
        super.onFinish();
        if(isInCheckoutFlow()) {
            handleOfflineClick();
        }
    }

    
    /**
     * Decides what the offline button does. With no network a dialog offers the Wi-Fi settings;
     * guests go to login. For logged-in users the outcome depends on the track's international
     * flag and the subscription state, and ends in a download, a dialog, or a checkout flow that
     * onFinish picks up again.
     */
    private void handleOfflineClick() {
        if (!NetworkUtils.isNetworkConnected(PlayerActivity.this)) {
            String errMsg = ConfigManager.getInstance().getString("network_not_connection");
            DebugTrace.traceFirst();
            DialogUtil.showTitledDialog(PlayerActivity.this, R.string.nonetwork, errMsg,
                    R.string.set_netword, R.string.cancel, new WifiSettingsDialogListener(PlayerActivity.this,
                            getString(R.string.nonetwork), getString(R.string.set_netword)), null, EventInfo.create(getPageName(), null));
        } else {
            if (!accountLogic.isLoggedIn()) {
                LoginStarter.startLoginDefault(this);
            } else {
                // The boolean returned by saveSetting is used in both download branches as
                // permission to sync over mobile data.
                boolean isSyncTips = applicationLogic.saveSetting("key_sync_via_mobile_net", true);
                // With no current track the click ends here and shows nothing.
                if (null == getCurrentMusicContent()) {
                    return;
                }
                // Tracks whose international flag is not exactly "1" follow the VIP checks; "1"
                // follows the pending-query checks below.
                if (!"1".equals(getCurrentMusicContent().getWhetherIntlCPMusic())) {
                    if (subscriptionLogic.isVipValid()) {
                        // A download goes ahead on Wi-Fi, with no mobile connection, or when
                        // mobile sync is allowed; for example, mobile data only with the setting
                        // false shows the mobile-data dialog instead.
                        if (NetworkUtils.isWifiConnected(this)
                                || !NetworkUtils.isMobileConnected(this)
                                || isSyncTips) {
                            // The track is added to favourites before the download starts if it is
                            // not one already; the handler goes to doOfflineMusic so it can post
                            // back to this screen.
                            if (!isFavorite) {
                                addToFavorites();
                            }
                            AppActivityUtil.doOfflineMusic(getCurrentMusicContent(), handler);
                        } else {
                            showMobileDataNotSupportDialog();
                        }
                    } else if (subscriptionLogic.isLiveRadioAllowed()) {
                        // If VIP is not valid the checks run in order: live radio allowed shows
                        // the club dialog, syncing shows the grace-period tip, radio subscribed
                        // shows the no-package dialog, and anything else offers the upgrade.
                        DialogUtil.showClubDialog(PlayerActivity.this, EventInfo.create(getPageName(), null));
                    } else if (subscriptionLogic.isSyncing()) {
                        showGracePeriodTip(false);
                    } else if (subscriptionLogic.isRadioSubscribed()) {
                        showNoPackageDialog();
                    } else {
                        String msg = ConfigManager.getInstance().getString("subsbeforesynctips");
                        // When the config has no upgrade text nothing is shown and the checkout
                        // flow is not started.
                        if(!StringUtils.isEmpty(msg)){
                            DebugTrace.traceFirst();
                            DialogUtil.showUpdateToVipDialog(this, msg, this, this, false, false, scheduleCallbackQueue,EventInfo.create(getPageName(),null));
                            // Turning off the refresh on resume and marking the checkout flow lets
                            // onFinish resume the offline action after the dialog closes.
                            setShouldRefreshOnResume(false);
                            setInCheckoutFlow(true);
                        }
                    }
                } else {
                    if (subscriptionLogic.isQueryPending()) {
                        // While a subscription query is pending, a dirty state shows the grace
                        // tip, a cancelable one runs the same download checks as the VIP path, and
                        // anything else shows the no-package dialog.
                        if (subscriptionLogic.isDirty()) {
                            showGracePeriodTip(false);
                        } else if (subscriptionLogic.isCancelable()) {
                            if (NetworkUtils.isWifiConnected(this)
                                    || !NetworkUtils.isMobileConnected(this)
                                    || isSyncTips) {
                                if (!isFavorite) {
                                    addToFavorites();
                                }
                                AppActivityUtil.doOfflineMusic(getCurrentMusicContent(), handler);
                            } else {
                                showMobileDataNotSupportDialog();
                            }
                        } else {
                            showNoPackageDialog();
                        }
                    } else {
                        // With no pending query a confirm dialog with VIP callbacks opens for
                        // international content, and the checkout flow is marked so onFinish
                        // retries; building its EventInfo needs a current track with content.
                        DialogUtil.showDialogWithVipCallbacks(this, ConfigManager.getInstance().getString("second_confirm_title"), 
                                ConfigManager.getInstance().getString("offline_international_package"),
                                new StopPlaybackDialogListener(this, ConfigManager.getInstance().getString("second_confirm_title"), "Cancel"), 
                                this,
                                this, EventInfo.create(getPageName(), playerLogic.getCurrentInfo().getMusicContent().getMusicName()), scheduleCallbackQueue);
                        
                        setInCheckoutFlow(true);
                    }
                }
            }
        }
    }
    
    private void showNoPackageDialog() {
        // The message text comes from ConfigManager under offline_no_package, and the dialog has
        // no click listener.
        String msg = ConfigManager.getInstance().getString("offline_no_package");
        DebugTrace.traceFirst();
        DialogUtil.showOkDialog(PlayerActivity.this, msg, null, EventInfo.create(getPageName(), null));
        DebugTrace.traceFirst();
    }
    
    private void showMobileDataNotSupportDialog() {
        // Shown only when the config text is not empty; confirming goes to
        // SyncMobileNetDialogListener. The event info reads the current track name, so a current
        // track is needed.
        String tips = ConfigManager.getInstance().getString("msg_offlinestreaming_offlinelist_message_mobile_data_not_support");
        DebugTrace.traceFirst();
        if (!StringUtils.isEmpty(tips)) {
            DialogUtil.showSequenceDialog(PlayerActivity.this, getString(R.string.syncfavorites), tips,
                    R.string.fav_dialog_cancel, R.string.sure, null, new SyncMobileNetDialogListener(
                            PlayerActivity.this, getString(R.string.syncfavorites), getString(R.string.sure)),
                            EventInfo.create(getPageName(), playerLogic.getCurrentInfo().getMusicContent().getMusicName()));
        }
    }

    /**
     * 切换音量控制面板的显示状态
     */
    protected void toggleVolumePanel() {
        // Opening the panel syncs the bar with the current STREAM_MUSIC volume and hides the title
        // tip; closing it lets refreshPlayerTitleTip decide whether the tip comes back.
        isVolumePanelShown = !isVolumePanelShown;
        if (isVolumePanelShown) {
            volumePanel.setVisibility(View.VISIBLE);
            setVolumeProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            hidePlayerTitleTip();
        } else {
            volumePanel.setVisibility(View.GONE);
            refreshPlayerTitleTip();
        }
    }

    // ///////////////////////////////////////////////////////////////////////////
    // Display
    // ///////////////////////////////////////////////////////////////////////////

    protected void showPlayInfo() {
        // Writes the title, falling back to a fixed string when the name is empty, and the artist
        // and album line, refreshes the favourite button, and rebinds all action buttons with the
        // title. With no current info it returns early and keeps the previous texts and listeners.
        Logger2.debug(TAG, "showPlayInfo");
        long start = System.currentTimeMillis();
        MusicPlayInfo info = playerLogic.getCurrentInfo();
        
        if (info == null) {
            Logger2.warn(TAG, "showPlayInfo, musicPlayInfo is null ");
            return;
        }
        String title;
        if (StringUtils.isEmpty(info.getMusicName())) {
            title = getString(R.string.player_main_titlebar_title_text);
        } else {
            title = info.getMusicName();
        }
        titleText.setText(title);
        String artist = AppTool.getArtistAlbumText(info.getMusicContent()); //显示单曲歌手专辑
        artistText.setText(artist);

        // Android's addView throws if the child already has a parent, so the container is emptied
        // first to detach both text views before they are added back in title, artist order.
        titleContainer.removeAllViews();
        titleContainer.addView(titleText);
        titleContainer.addView(artistText);
        
        refreshFavoriteState();
        Logger2.debug(TAG, "uitime, showPlayInfo : " + (System.currentTimeMillis() - start));
        bindActionButtons(title);
    }

    /**
     * 显示主背景图片
     */
    protected void showPlayBackground() {
        // With no current info the URL is an empty string; default_photo is passed as the
        // placeholder image.
        MusicPlayInfo musicPlayInfo = playerLogic.getCurrentInfo();
        String picUrl = (musicPlayInfo == null) ? "" : (AppTool.getContentWebIconUrl(musicPlayInfo.getMusicContent()));
        Logger2.debug(TAG, "showPlayBackground, picUrl: " + picUrl);
        ImageLoader.loadImageWithPlaceholder(picUrl, backgroundImage, R.drawable.default_photo);
    }

    /**
     * 显示进度条
     */
    protected void showPlayProgress() {
        // Total 0 means no progress yet: the bar's maximum comes from the track duration, or 100
        // when that is also 0, and the bar and times are zeroed. Otherwise the bar is filled,
        // skipping redraws when the mm:ss text has not changed, and the buffer state is raised
        // when the buffered point lags behind playback.
        long start = System.currentTimeMillis();

        ProgressInfo progressInfo = playerLogic.getPlayStatus();
        if (progressInfo == null || progressBar == null) {
            Logger2.warn(TAG, "showPlayProgress, progressInfo: " + progressInfo + ", mProgressBar: " + progressBar);
            return;
        }
        Logger2.verbose(TAG, "showPlayProgress, progressInfo: " + progressInfo);
        final int totalMills = progressInfo.getTotalSize();
        final int currentPercent = progressInfo.getBufferPercent();
        MusicPlayInfo musicPlayInfo = playerLogic.getCurrentInfo();
        // 总时长为0时，认为是未获取到播放进度信息，把当前进度置0
        if (totalMills == 0) {
            int duration = 0;
            if (musicPlayInfo != null) {
                // 当获取到播放进度失败时，由sdk返回的歌曲总时长值来刷新进度条总时长
                duration = musicPlayInfo.getDuration();
            }
            // A duration of 0 still gives the bar a range of 100, so it never has a zero maximum.
            progressBar.setMax(duration == 0 ? 100 : duration);
            progressBar.setProgress(0);
            progressBar.setSecondaryProgress(0);
            currentTimeText.setText(TimeFormatter.formatMinutesSeconds(0));
            totalTimeText.setText(TimeFormatter.formatMinutesSeconds(duration));
        } else {
            String curTimer = TimeFormatter.formatMinutesSeconds(progressInfo.getCurProgress());
            // Because the check is on formatted seconds, updates within the same second are
            // dropped, including changes that affect only the buffered part.
            if (lastShowCurTime.equals(curTimer)) {// 如果当前展示的时间与之前相同则不刷新
                Logger2.info(TAG, "lastShowCurTime equals curTimer, no refresh.");
                return;
            }
            lastShowCurTime = curTimer;
            // The buffer percentage is turned into a position on the bar: for example 30 percent
            // of a 200000 total gives 60000.
            final int secondaryProgress = (int) (currentPercent * totalMills / 100.0f);
            progressBar.setMax(totalMills);
            progressBar.setProgress(progressInfo.getCurProgress());
            progressBar.setSecondaryProgress(secondaryProgress);
            currentTimeText.setText(lastShowCurTime);
            totalTimeText.setText(TimeFormatter.formatMinutesSeconds(progressInfo.getTotalSize()));

            // The buffered point being behind the play position, but above zero, is taken as
            // buffering: with the position at 70000 and the buffered point at 60000 the state
            // becomes buffer, but only while the player reports isPrepared.
            if (secondaryProgress < progressInfo.getCurProgress() && secondaryProgress > 0) {
                Logger2.debug(TAG, "current is buffer, secondaryProgress = " + secondaryProgress
                        + ", playState = " + playerLogic.getCurrentList() + ", isSeeking = "
                        + playerLogic.isPrepared());
                if (playerLogic.isPrepared()) {
                    playerLogic.setPlayListInfo(PlayState.buffer);
                    showPlayState();
                }
            }
        }
        Logger2.debug(TAG, "uitime, showPlayProgress : " + (System.currentTimeMillis() - start));

    }

    /**
     * 显示当前播放状态
     */
    protected void showPlayState() {
        // play shows the selected pause icon with the buffer animation hidden, buffer shows the
        // loading icon with the animation running, and normal and error show the play icon; any
        // other state leaves the button as it is.
        long start = System.currentTimeMillis();
        PlayState playerState = playerLogic.getCurrentList();
        Logger2.debug(TAG, "showPlayState, playerState: " + playerState);

        switch (playerState) {
            case play:
                hidePlayBufferState2();
                playPauseButton.setVisibility(View.VISIBLE);
                playPauseButton.setBackgroundResource(R.drawable.player_main_pause_btn);
                playPauseButton.setSelected(true);
                break;
            case buffer:
                showPlayBufferState2();
                playPauseButton.setVisibility(View.VISIBLE);
                playPauseButton.setBackgroundResource(R.drawable.player_main_loading_btn);
                playPauseButton.setSelected(false);
                break;
            case normal:
            case error:
                hidePlayBufferState2();
                playPauseButton.setVisibility(View.VISIBLE);
                playPauseButton.setBackgroundResource(R.drawable.player_main_play_btn);
                playPauseButton.setSelected(false);
                break;
            default:
                break;
        }
        Logger2.debug(TAG, "uitime, showPlayState : " + (System.currentTimeMillis() - start));
    }

    /**
     * 隐藏缓冲动效
     */
    private void hidePlayBufferState2() {
        // The indicator is hidden before its animation is stopped; showPlayBufferState2 does the
        // same steps in the reverse direction.
        Logger2.debug(TAG, "hidePlayBufferState()");
        bufferIndicator.hide();
        stopBufferAnim();
    }

    /**
     * 显示缓冲动效
     */
    private void showPlayBufferState2() {
        Logger2.debug(TAG, "showPlayBufferState()");
        bufferIndicator.show();
        startBufferAnim();
    }

    /**
     * 启动缓冲动效
     */
    private void startBufferAnim() {
        if (bufferIndicator != null) {
            bufferIndicator.startAnimation();
        }
    }

    /**
     * 结束缓冲动效
     */
    private void stopBufferAnim() {
        if (bufferIndicator != null) {
            bufferIndicator.stopAnimation();
        }
    }

    /**
     * 初始化音量控制
     */
    private void initVolumeControl() {
        // The bar always runs from 0 to 100 whatever the device's maximum; setVolumeProgress
        // scales the real volume into that range, and VolumeSeekBarListener handles drags on the
        // bar.
        volumeSeekBar = (SeekBar) findViewById(R.id.player_main_link_volume);
        volumeSeekBar.setMax(100);
        audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));
    }

    /**
     * 初始化缓冲动效，缓冲区域默认隐藏
     */
    protected void initBufferIndicator() {
        // The area starts hidden with its text hidden, and its clicks come to onClick, which
        // pauses the player.
        View waitingArea = findViewById(R.id.waiting_area);
        if (waitingArea != null) {
            bufferIndicator = new LoadingAnimationWidget(this, waitingArea);
            waitingArea.setOnClickListener(this);
            ((TextView) waitingArea.findViewById(R.id.waiting_text)).setVisibility(View.GONE);
            waitingArea.setVisibility(View.GONE);
        }
    }

    /**
     * 根据当前音量刷新音量条
     */
    private void setVolumeProgress(int curVolume) {
        // Multiplying before dividing keeps precision in integer maths: with a maximum of 15,
        // volume 7 gives 700 / 15 = 46 and volume 15 gives 100.
        int progress = curVolume * 100 / maxVolume;
        volumeSeekBar.setProgress(progress);
    }

    // ///////////////////////////////////////////////////////////////////////////
    // Favorite
    // ///////////////////////////////////////////////////////////////////////////

    final void refreshFavoriteState() {
        // Only for logged-in users with a current track: collected status 1 marks a favourite, and
        // any other status or a missing relation does not. Otherwise nothing changes, and
        // isFavorite keeps its last value.
        if (accountLogic.isLoggedIn()) {
            MusicPlayInfo mpi = playerLogic.getCurrentInfo();
            if (null != mpi) {
                MusicContent mc = mpi.getMusicContent();
                if (mc != null && mc.getRelation() != null
                        && mc.getRelation().getCollectedStatus() == 1) {
                    isFavorite = true;
                    favoriteButton.setBackgroundResource(R.drawable.player_collectnew_checked);
                    favoriteButton.setSelected(true);
                } else {
                    isFavorite = false;
                    favoriteButton.setBackgroundResource(R.drawable.player_main_control_favorite_button);
                    favoriteButton.setSelected(false);
                }
            }
        }
    }

    protected void refreshPlayView() {
        // Picks the limited layout when isOfflinePlaying() is true, else the normal one, then sets
        // the offline icon from the download state.
        MusicPlayInfo info = playerLogic.getCurrentInfo();
        if (info == null) {
            return;
        }
        if (isOfflinePlaying()) {
            showLimitedMusicView(info);
        } else {
            showNormalMusicView(info);
        }
        refreshOfflineButton();
    }

    /**
     * 展示普通曲目的播放器样式
     */
    protected void showNormalMusicView(MusicPlayInfo musicPlayInfo) {
        // Play mode and previous are shown and enabled again, undoing what showLimitedMusicView
        // changed.
        playModeButton.setVisibility(View.VISIBLE);
        previousButton.setVisibility(View.VISIBLE);
        previousButton.setBackgroundResource(R.drawable.player_main_previous_btn);
        previousButton.setEnabled(true);

        Logger2.debug(TAG, "showNormalMusicView | musicPlayInfo.getPlayDataType() = " + musicPlayInfo.getPlayDataType());
        // 本地音乐
        if (PlayDataType.local == musicPlayInfo.getPlayDataType()) {
            // Three cases: a local file hides comment, offline, more, favourite and the comment
            // count; an online track in the local list keeps them all but disables offline; an
            // online track enables all of them, shows like only for UGC content, and disables
            // offline when the track cannot be downloaded.
            if (PlaySourceType.local == musicPlayInfo.getLocalType()) {
                // 本地文件曲目隐藏评论、离线、更多和收藏按钮
                commentButton.setVisibility(View.GONE);
                offlineButton.setVisibility(View.GONE);
                moreButton.setVisibility(View.GONE);
                favoriteButton.setVisibility(View.GONE);
                commentCountText.setVisibility(View.GONE);
            } else {
                // 本地音乐中的在线曲目：离线按钮不可点击，其余按钮可用
                commentButton.setVisibility(View.VISIBLE); // 展示评论按钮
                commentButton.setEnabled(true);
                commentCountText.setVisibility(View.VISIBLE);
                offlineButton.setVisibility(View.VISIBLE);
                offlineButton.setEnabled(false);
                moreButton.setVisibility(View.VISIBLE);
                moreButton.setEnabled(true);
                favoriteButton.setVisibility(View.VISIBLE);
                favoriteButton.setEnabled(true);
            }
        } else { // 在线音乐
            offlineButton.setVisibility(View.VISIBLE);
            offlineButton.setEnabled(true);
            commentButton.setVisibility(View.VISIBLE);
            commentButton.setEnabled(true);

            // The like area appears only when the content has a non-empty UGC user; the count is
            // set from the praise string and the icon's selected state from the relation.
            if (musicPlayInfo.getMusicContent() != null && !StringUtils.isEmpty(musicPlayInfo.getMusicContent().getUgcUser())) {
                likeLayout.setVisibility(View.VISIBLE);
                praiseCountText.setText(musicPlayInfo.getMusicContent().getPraiseTimes());
                likeIcon.setSelected(AppTool.isPraised(musicPlayInfo.getMusicContent().getRelation()));
            } else {
                likeLayout.setVisibility(View.GONE);
            }
            moreButton.setVisibility(View.VISIBLE);
            moreButton.setEnabled(true);
            favoriteButton.setVisibility(View.VISIBLE);
            favoriteButton.setEnabled(true);

            // 不可下载的曲目禁用离线按钮
            if(AppTool.isDownloadDisabled(musicPlayInfo.getMusicContent())){
                offlineButton.setEnabled(false);
            } 
        }
    }

    /**
     * 展示受限曲目的播放器样式
     */
    protected void showLimitedMusicView(MusicPlayInfo musicPlayInfo) {
        // INVISIBLE keeps the button's space in the layout, so the other controls do not move.
        // Previous gets the disabled drawable and is turned off, and offline follows the track's
        // download permission; other buttons are left as they were.
        playModeButton.setVisibility(View.INVISIBLE);
        previousButton.setBackgroundResource(R.drawable.player_main_previous_disable_btn);
        previousButton.setEnabled(false);
        
        if(AppTool.isDownloadDisabled(musicPlayInfo.getMusicContent())) {
            offlineButton.setEnabled(false);
        } else {
            offlineButton.setEnabled(true);
        }
    }

    /**
     * 初始化下载回调
     */
    private void initDownloadListener() {
        // The dispatcher has no result callback, only a list listener that routes download list
        // events to PlayerCallbackListener; the returned id is kept for onDestroy.
        DownloadDispatcher dd = new DownloadDispatcher(getLogTag(), null);
        dd.setListListener(new PlayerCallbackListener(this));
        downloadTaskId = downloadLogic.getTaskCount(dd, DownloadTask.DownloadType.OfflineStreaming);
    }
    
    /**
     * 刷新下载按钮背景
     */
    final void refreshOfflineButton() {
        // Shows the downloaded icon when downloadLogic already holds the current content, and the
        // download icon otherwise; it does nothing when there is no current track.
        MusicPlayInfo musicPlayInfo = playerLogic.getCurrentInfo();
        if (musicPlayInfo == null) {
            return;
        }
        if(downloadLogic.containsContent(musicPlayInfo.getMusicContent())){
            offlineButton.setBackgroundResource(R.drawable.downloaded);
        } else {
            offlineButton.setBackgroundResource(R.drawable.download);
        }
    }

    /**
     * 当前是否为离线列表播放
     * @return 离线列表播放，返回true
     */
    protected boolean isOfflinePlaying() {
        return playerLogic.isRepeating();
    }

    // ///////////////////////////////////////////////////////////////////////////
    // More
    // ///////////////////////////////////////////////////////////////////////////

    protected void openMoreDialog() {
        // Needs a current track with info. The event info is built only when there is content, and
        // the handler is passed so the more dialog can post messages back to this screen.
        MusicContent musicContent = playerLogic.getCurrentInfo().getMusicContent();
        EventInfo evt = null;
        if (musicContent != null) {
            evt = EventInfo.create(null, getPageName(), musicContent.getMusicName());
        }
        MusicMoreManager.getInstance().showPlayerMusicMore(this, musicContent, handler, evt);
    }

    /**
     * 收藏处理
     */
    protected void toggleFavorite() {
        // Relies on isFavorite as last written by refreshFavoriteState to decide whether to remove
        // or add.
        if (isFavorite) {
            removeFromFavorites();
        } else {
            addToFavorites();
        }
    }

    /**
     * 切换播放模式定义
     */
    protected void changePlayMode() {
        Logger2.debug(TAG, "doSetPlayerMode");
        playerLogic.onAppExit();
    }

    /**
     * 刷新播放模式图标
     */
    protected void refreshPlayModeIcon() {
        // Shuffle and single-repeat get their own icons; any other mode shows the in-order icon.
        PlayMode playMode = playerLogic.getPlayMode();

        Logger2.debug(TAG, "showPlayMode: " + playMode);
        
        switch (playMode) {
            case PLAY_LIST_SHUFFLE:
                playModeButton.setImageResource(R.drawable.player_main_control_shuffle_btn);
                break;
            case SONG_REPEAT:
                playModeButton.setImageResource(R.drawable.player_main_control_singlerepeat_btn);
                break;
            default:
                playModeButton.setImageResource(R.drawable.player_main_control_order_btn);
                break;
        }
        
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys change STREAM_MUSIC directly with flags 0, so no system volume UI is
        // requested, and the bar is synced. The event is then consumed here.
        if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
             audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ? 
                     AudioManager.ADJUST_LOWER : AudioManager.ADJUST_RAISE, 0);
             setVolumeProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
             return true;
        } 
        // Every other key, including back, goes to the base activity.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onProgressUpdate() {
        // This and the next two callbacks are the player listener events enabled by
        // isPlayerListenerEnabled; each redraws only the part it concerns.
        showPlayProgress();
    }

    @Override
    public void onPlayStateChanged() {
        showPlayState();
    }

    @Override
    public void onPlayInfoChanged() {
        // A new track saves the player state, then redraws info, background, state, progress and
        // the button layout. Unlike the resume refresh, it does not redraw the play mode icon or
        // the title tip.
        playerLogic.saveState();
        showPlayInfo();
        showPlayBackground();
        showPlayState();
        showPlayProgress();
        refreshPlayView();
        if (!isPullPlayer) { //PULL进来的播放，不需要获取歌曲详情
            fetchCurrentMusicDetail();
        }
        if (!isAutoPlay) { //非自动播放进入时，刷新后再开始播放
            isAutoPlay = true;
            playerLogic.playNext();
        }
    }
    
    /**
     * Returns null when nothing is playing. The offline flow returns early when the result is
     * null.
     */
    final MusicContent getCurrentMusicContent() {
        MusicPlayInfo musicPlayInfo = playerLogic.getCurrentInfo();
        return musicPlayInfo == null ? null : musicPlayInfo.getMusicContent();
    }

    final void addToFavorites() {
        // Same pattern as the praise request: the current track's code goes to addMusicFavorite,
        // queued under its name. On success the favourite tip is marked shown, the collection
        // count goes up, the relation gets collected status 1, the content goes to addMusics, and
        // refreshFavoriteState sets isFavorite. Failures go to handleError and an Unlogin pause
        // opens login. Needs a current track with content.
        myMusicLogic.addMusicFavorite(new DownloadDispatcher(TAG, new SimpleHostedLogicCallback(){
            @Override
            public void onResult(ScheduleResult result,
                    Object... args) {
                DownloadRequest2 dr = (DownloadRequest2)result;
                ToastUtil.showResultToastWithDuration(dr,0);
                if(dr.valid) {
                    TipManager.getInstance().setTipShown(TipType.mymusic_favoritesong_tip, null, true);
                    MusicContent currentMusic = playerLogic.getCurrentInfo().getMusicContent();
                    if(currentMusic != null) {
                        updateFavoriteCount(currentMusic, true);
                        if (currentMusic.getRelation() == null) {
                            currentMusic.setRelation(new UserContentRelation());
                        }
                        currentMusic.getRelation().setCollectedStatus(1);
                        List<MusicContent> updateList = new ArrayList<MusicContent>();
                        updateList.add(currentMusic);
                        playerLogic.addMusics(updateList);
                        refreshFavoriteState();
                    }
                } else {
                    handleError(dr);
                }
            }

            @Override
            public void onPause(PauseReason cause, String tipsContent, Object... values) {
                if(PauseReason.Unlogin == cause){
                    handleUnlogin(tipsContent);
                }
            }
            
        }).setQueueName(playerLogic.getCurrentInfo()
                .getMusicContent().getMusicName()),
                playerLogic.getCurrentInfo()
                .getMusicContent().getMusicCode());
    }
    
    private void updateFavoriteCount(MusicContent musicContent, boolean isAddFavorite) {
        try {
            // The count is stored as a string; a null or non-numeric value makes parseInt throw,
            // which is logged and leaves the count unchanged. For example "41" becomes "42" when
            // adding and "40" when removing.
            int currentFavoriteCount = Integer.parseInt(musicContent.getCollectionTimes());
            if (isAddFavorite) {
                currentFavoriteCount++;
            } else {
                currentFavoriteCount--;
            }
            musicContent.setCollectionTimes(String.valueOf(currentFavoriteCount));
        } catch (Exception e) {
            Logger2.error(TAG, "Local update favorite time failed, exception:" + e.getMessage());
        }
    }
    
    final void updatePraiseCount(MusicContent musicContent, boolean isAddPraise) {
        try {
            // Same parsing as updateFavoriteCount, and on success praiseCountText is set to the
            // new value as well.
            int currentPraiseCount = Integer.parseInt(musicContent.getPraiseTimes());
            if (isAddPraise) {
                currentPraiseCount++;
            } else {
                currentPraiseCount--;
            }
            musicContent.setPraiseTimes(String.valueOf(currentPraiseCount));
            praiseCountText.setText(String.valueOf(currentPraiseCount));
        } catch (Exception e) {
            Logger2.error(TAG, "Local update praised time failed, exception:" + e.getMessage());
        }
    }
    
    private void removeFromFavorites() {
        // Sends the current track's code to myMusicLogic.addSongs, queued under the track name. On
        // success the collection count drops by one, the relation's collected status becomes 0,
        // the content goes to addMusics and the button is refreshed; failures go to handleError,
        // cancel is ignored, and Unlogin opens login. Needs a current track with content.
        List<String> ms = new ArrayList<String>();
        ms.add(playerLogic.getCurrentInfo().getMusicContent().getMusicCode());
        myMusicLogic.addSongs(new DownloadDispatcher(TAG, new HostedCallback(scheduleCallbackQueue){
            @Override
            public void onResult(ScheduleResult result, Object... values) {
                DownloadRequest2 dr = (DownloadRequest2)result;
                ToastUtil.showResultToastShort(dr);
                if(dr.valid) {
                    MusicContent currentMusic = playerLogic.getCurrentInfo().getMusicContent();
                    if (currentMusic != null) {
                        updateFavoriteCount(currentMusic, false);
                        if (currentMusic.getRelation() == null) {
                            currentMusic.setRelation(new UserContentRelation());
                        }
                        currentMusic.getRelation().setCollectedStatus(0);
                        List<MusicContent> updateList = new ArrayList<MusicContent>();
                        updateList.add(currentMusic);
                        playerLogic.addMusics(updateList);
                        refreshFavoriteState();
                    }
                } else {
                    handleError(dr);
                }
            }

            @Override
            public void onCancel(PauseReason cause) {

            }

            @Override
            public void onPause(PauseReason cause, String tipsContent, Object... values) {
                if(PauseReason.Unlogin == cause){
                    handleUnlogin(tipsContent);
                }
            }
            
        }).setQueueName(
                playerLogic.getCurrentInfo().getMusicContent().getMusicName())
                , ms);
    }

    /**
     * 分享歌曲
     * 
     * @param musicPlayInfo
     */
    protected void shareMusic(MusicPlayInfo musicPlayInfo) {
        // 本地音乐不能分享
        if (musicPlayInfo.getPlayDataType() == PlayDataType.local
                && musicPlayInfo.getLocalType() == PlaySourceType.local) {
            // Tracks that are both local-data and local-source cannot be shared and only get a
            // toast. Content with a non-empty UGC user is shared as OwnerType.UGC; anything else,
            // including null content, is shared as COMMON.
            ToastUtil.showToast(ConfigManager.getInstance().getString(
                    "localmusic_cannot_share"));
        } else {
            if (musicPlayInfo.getMusicContent() != null && !StringUtils.isEmpty(musicPlayInfo.getMusicContent().getUgcUser())) {
                MusicMoreManager.getInstance().showShareMusicMore(this,
                        musicPlayInfo.getMusicContent(), OwnerType.UGC);
            } else {
                MusicMoreManager.getInstance().showShareMusicMore(this,
                        musicPlayInfo.getMusicContent(), OwnerType.COMMON);
            }
        }
    }
    
    /**
     * Callbacks call this with the command text from an Unlogin pause, so login can resume that
     * command.
     */
    final void handleUnlogin(String cmd) {
        LoginStarter.startLoginWithCommand(PlayerActivity.this, cmd);
    }
    
}
