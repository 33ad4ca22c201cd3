/*
 * Shows a user-generated-music profile page. With no user JSON in the intent it is the signed-in
 * account's own page; with one, it shows that other user. A header holds the avatar, nickname,
 * join date, region and counts. Below it, one list switches between uploaded songs and comments on
 * the user, and a comment panel has a score rating. Every remote call goes through a
 * DownloadDispatcher: query results carry a DataFetcher that is stored in a field and then fetched
 * with a separate callback. fillUserInfo starts the list fetch for whichever tab currentTab names,
 * so tab state must be set before it runs.
 */
package com.music.base.ui.mymusic.ugc;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.HostedCallback;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountLogic;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.service.music.ContentType;
import com.huawei.musiclogic.service.music.MusicLogic;
import com.huawei.musiclogic.service.music.MusicRequestHandler;
import com.huawei.musiclogic.service.mymusic.MyMusicLogic;
import com.huawei.musiclogic.service.mymusic.MyMusicService;
import com.huawei.musiclogic.service.mymusic.ResourceType;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.service.player.PlayerLogic;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.image.ImageLoader;
import com.huawei.musiclogic.tools.tip.TipManager;
import com.huawei.musiclogic.tools.tip.TipType;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.huawei.musiclogic.tools.util.TimeFormatter;
import com.huawei.musicsdk.request.bean.CommentInfo;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.UGCUserInfo;
import com.huawei.musicsdk.request.bean.UserID;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.app.comment.adapter.CommentListAdapter;
import com.music.base.ui.mymusic.ugc.adapter.PageSongsAdapter;
import com.music.base.ui.musicshow.UGCUploadSongActivity;
import com.music.base.util.LoginStarter;
import com.music.base.util.ToastUtil;
import com.music.base.widget.EmptyStateWidget;
import com.music.base.widget.KeyBoardLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * PinnedStateListener supplies onPinnedStateChanged, which shows the floating tab bar only while
 * the list reports its section header as pinned.
 */
public class MyPageActivity extends MusicBaseActivity implements PinnedStateListener {
    private static final String MODULE_TAG = "MyPageActivity";

    /**
     * Each logic module is looked up in the LogicCenter registry when the activity is constructed,
     * cast to its concrete class and kept through its interface; a registry entry of another class
     * would fail the cast at construction.
     */
    private MusicRequestHandler musicService = (MusicLogic) LogicCenter.getInstance().getLogic(
            LogicModuleType.MusicLogic);

    private MyMusicService myMusicService = (MyMusicLogic) LogicCenter.getInstance().getLogic(
            LogicModuleType.MyMusicLogic);

    private PlayerControl playerService = (PlayerLogic) LogicCenter.getInstance().getLogic(
            LogicModuleType.PlayerLogic);

    private AccountService accountService = (AccountLogic) LogicCenter.getInstance().getLogic(
            LogicModuleType.AccountLogic);

    /**
     * Stays null on the account's own page as far as this class sets it; initViews fills it only
     * from the intent JSON. Most empty-state getters branch on it being null to tell the own page
     * from another user's page.
     */
    UGCUserInfo userInfo;

    Handler handler = new MyPageHandler(this);

    /**
     * 用户Nickname
     */
    private String userNickname;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 当前是否为本人页面
     */
    private boolean isOwnPage = true;

    // 头部控件
    private ImageView avatarView;

    private TextView nicknameView;

    private TextView joinTimeView;

    private TextView regionView;

    private LinearLayout followLayout;

    private LinearLayout praiseLayout;

    private TextView collectionCountView;

    private TextView praiseCountView;

    private TextView uploadCountView;

    MyPageListView listView;

    protected RelativeLayout contentContainer;

    // 占位控件
    private EmptyStateWidget placeholderView;

    // keyboard manage
    private KeyBoardLayout keyboardLayout;

    View hideKeyboardArea;

    // 评论相关
    View commentPanel;

    private RelativeLayout commentInputContainer;

    EditText commentInput;

    LinearLayout commentLayout;

    private RatingBar commentRatingBar;

    RelativeLayout scoreRatingContainer;

    private RatingBar scoreRatingBar;

    TextView commentTipView;

    /**
     * Built with the activity reference at construction; it is attached to the input in
     * initCommentPanel, so it only starts receiving text changes after that runs.
     */
    private TextWatcher commentTextWatcher = new CommentTextWatcher(MyPageActivity.this);

    // Tab区域
    private View tabContainer;

    private RelativeLayout songsTab;

    private RelativeLayout commentsTab;

    private View songsIndicator;

    private View commentsIndicator;

    private View headerSongsIndicator;

    private View headerCommentsIndicator;

    /**
     * 0 means the uploaded-songs list and 1 the comment list. Tab switching, fillUserInfo and the
     * empty-state getters all read it, so it must change before showContent is called.
     */
    int currentTab = 0;

    PageSongsAdapter songListAdapter;

    CommentListAdapter commentAdapter;

    /**
     * Only set in initData for another user's page, with type "-1". On the own page it stays null,
     * and fetchSongs passes that null to the song query.
     */
    private UserID queryUserId;

    /**
     * The three fetchers are replaced by each query result. showComments reads
     * commentsFetcher.hasMore(), so comments must not be shown before a comment query has stored
     * its fetcher.
     */
    DataFetcher<UGCUserInfo> userInfoFetcher;

    DataFetcher<MusicContent> songsFetcher;

    DataFetcher<CommentInfo> commentsFetcher;

    /**
     * 设置评论区高度
     * 
     * @param height
     */
    void setCommentInputHeight(int height) {
        // The cast requires the input container to sit inside a RelativeLayout; any other parent
        // type would throw ClassCastException here. requestLayout makes the new height take effect
        // on the next layout pass.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) commentInputContainer.getLayoutParams();
        lp.height = height;
        commentInputContainer.setLayoutParams(lp);
        commentInputContainer.requestLayout();
    }

    /**
     * getDimensionPixelSize converts the dimension to whole pixels for the current screen density.
     */
    final int getTopSpacing() {
        return getResources().getDimensionPixelSize(R.dimen.detail_top_spacing);
    }

    final int getBottomSpacing() {
        return getResources().getDimensionPixelSize(R.dimen.detail_bottom_spacing);
    }

    @Override
    protected String getPageName() {
        return MODULE_TAG;
    }

    @Override
    protected String getLogTag() {
        return MODULE_TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_page_main;
    }

    @Override
    protected void initViews(View rootView) {
        // pageIndex is only tested for emptiness: any non-empty value opens the comment tab at the
        // end of initViews.
        String pageIndex = null;
        if (getIntent() != null) {
            // A non-empty user extra marks the page as someone else's. isOwnPage becomes false
            // before the parse result is checked, so it stays false even if strToUGCUserInfo
            // returns null.
            String userInfoString = getIntent().getStringExtra("key_ugc_userinfo");
            pageIndex = getIntent().getStringExtra("key_page_index");
            if (!StringUtils.isEmpty(userInfoString)) {
                Logger2.debug(MODULE_TAG, "userString = " + userInfoString);
                userInfo = JsonUtil.strToUGCUserInfo(userInfoString);
                isOwnPage = false;
                if (userInfo != null) {
                    userId = userInfo.getInternalUserID();
                    userNickname = userInfo.getNickName();
                    // refreshTitle goes through getTitleText, which returns userNickname once
                    // userInfo is non-null, so the nickname has to be assigned first.
                    refreshTitle();
                    // 修改头部Icon
                    setRightIcon(-1);
                    // Another user's profile is refreshed here with the id from the intent;
                    // initData does not query the user again in this case.
                    fetchUserInfo();
                }
            }
        }

        listView = (MyPageListView) rootView.findViewById(R.id.music_base_page_list);

        // 设置头部Views
        View headerView = LayoutInflater.from(this).inflate(R.layout.my_page_list_header, null);
        avatarView = (ImageView) headerView.findViewById(R.id.user_center_avatar);
        nicknameView = (TextView) headerView.findViewById(R.id.user_center_nick_name);
        joinTimeView = (TextView) headerView.findViewById(R.id.user_center_join_time);
        regionView = (TextView) headerView.findViewById(R.id.user_center_region);
        followLayout = (LinearLayout) headerView.findViewById(R.id.user_center_follow_container);
        praiseLayout = (LinearLayout) headerView.findViewById(R.id.user_center_praise_container);
        collectionCountView = (TextView) headerView.findViewById(R.id.user_center_follow_count);
        praiseCountView = (TextView) headerView.findViewById(R.id.user_center_praise_count);
        uploadCountView = (TextView) headerView.findViewById(R.id.user_center_upload_count);

        // 设置默认状态
        if (userInfo == null) {
            avatarView.setImageResource(R.drawable.user_center_avatar_default);
            followLayout.setVisibility(View.GONE);
            praiseLayout.setVisibility(View.GONE);
        }
        else {
            followLayout.setVisibility(View.VISIBLE);
            praiseLayout.setVisibility(View.VISIBLE);
            followLayout.setOnClickListener(this);
            praiseLayout.setOnClickListener(this);
            followLayout.setSelected(AppTool.isCollected(userInfo));
        }

        tabContainer = rootView.findViewById(R.id.base_list_tab_container);

        // 设置Section Header
        listView.setPinnedHeaderView(getLayoutInflater().inflate(R.layout.my_page_list_section_header, listView, false));

        // 设置歌曲列表
        songListAdapter = new PageSongsAdapter(MyPageActivity.this);
        // Seeded with the current player state; onPlayInfoChanged keeps it updated afterwards.
        songListAdapter.setPlayInfo(playerService.getCurrentInfo());

        // 评论列表
        commentAdapter = new CommentListAdapter(MyPageActivity.this);

        // The header is added before the first setAdapter call, which older ListView versions
        // require for header views to be accepted.
        listView.addHeaderView(headerView);
        listView.setAdapter(songListAdapter);
        listView.setMyPageListViewListener(this);
        listView.setListener(new MoreClickListener(this));
        listView.setOnScrollListener(new MyPageScrollListener(this));

        // The tabs exist twice: a floating copy in tabContainer and a copy inside the list header.
        // Both use the same view ids, so onClick handles either, and switchTab and
        // showCommentPanel update the indicators of both copies together.
        songsTab = (RelativeLayout) tabContainer.findViewById(R.id.my_page_contents_tab);
        songsIndicator = tabContainer.findViewById(R.id.my_page_songs_indicator);
        commentsTab = (RelativeLayout) tabContainer.findViewById(R.id.my_page_comments_tab);
        commentsIndicator = tabContainer.findViewById(R.id.my_page_comments_indicator);

        headerSongsIndicator = headerView.findViewById(R.id.my_page_songs_indicator);
        headerCommentsIndicator = headerView.findViewById(R.id.my_page_comments_indicator);


        // Only the song indicators start visible, matching the initial currentTab of 0.
        headerCommentsIndicator.setVisibility(View.GONE);
        commentsIndicator.setVisibility(View.GONE);
        // 设置点击
        songsTab.setOnClickListener(this);
        commentsTab.setOnClickListener(this);
        headerView.findViewById(R.id.my_page_contents_tab).setOnClickListener(this);
        headerView.findViewById(R.id.my_page_comments_tab).setOnClickListener(this);

        // 占位图区域
        contentContainer = (RelativeLayout) rootView.findViewById(R.id.base_list_container);

        // 初始化占位图
        initPlaceholder(contentContainer);

        // 键盘管理
        keyboardLayout = (KeyBoardLayout) rootView.findViewById(R.id.base_list_keyboard_layout);
        keyboardLayout.setOnkbdStateListener(new KeyboardStateListener(this));

        hideKeyboardArea = rootView.findViewById(R.id.detail_hide_keyboard_area);
        hideKeyboardArea.setOnClickListener(this);

        // 初始化评论框
        initCommentPanel();
        // 是否需要显示评论
        if (!StringUtils.isEmpty(pageIndex)) {
            showCommentPanel();
        }
    }

    private void initCommentPanel() {
        // Looked up on the activity window rather than inside the list header, so the panel is
        // part of the main layout and sits outside the scrolling list.
        commentPanel = findViewById(R.id.detail_comment_panel);
        // 默认不显示
        commentPanel.setVisibility(View.GONE);

        commentInputContainer = (RelativeLayout) commentPanel.findViewById(R.id.cc_comment_input_container);
        commentInput = (EditText) commentPanel.findViewById(R.id.cc_comment_input);
        // The Done action makes the keyboard show a finish key instead of inserting new lines.
        commentInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        commentInput.addTextChangedListener(commentTextWatcher);

        commentLayout = (LinearLayout) commentPanel.findViewById(R.id.cc_comment_input_level1_layout);

        View btnSwitch = commentPanel.findViewById(R.id.cc_hide_comment_panel);

        View btnSubmit = commentPanel.findViewById(R.id.cc_submit_comment);
        commentRatingBar = (RatingBar) commentPanel.findViewById(R.id.cc_comment_input_rating_bar);

        // 恢复默认Rating
        commentRatingBar.setRating(commentRatingBar.getNumStars());

        // 添加Rating
        commentRatingBar.setOnRatingBarChangeListener(new DirectRatingListener(MyPageActivity.this));

        commentTipView = (TextView) commentPanel.findViewById(R.id.cc_comment_input_tip_view);

        scoreRatingContainer = (RelativeLayout) commentPanel.findViewById(R.id.cc_score_container);

        scoreRatingBar = (RatingBar) commentPanel.findViewById(R.id.cc_score_input_rating_bar);

        // 恢复默认Rating
        scoreRatingBar.setRating(scoreRatingBar.getNumStars());

        // 添加Rating
        scoreRatingBar.setOnRatingBarChangeListener(new MinOneRatingListener(MyPageActivity.this));

        Button btnNavigateToSubmit = (Button) commentPanel.findViewById(R.id.cc_navigator_submit);
        // The label comes from ConfigManager as an Object and is cast to String; a non-String
        // value there would throw ClassCastException.
        btnNavigateToSubmit.setText((String) ConfigManager.getInstance().get("comment_pagefield_comment_send"));
        btnNavigateToSubmit.setOnClickListener(this);

        // The hide and submit buttons share onClick with the tabs, so their ids must stay distinct
        // from the tab and header ids handled there.
        btnSwitch.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    protected void initPlaceholder(RelativeLayout rootView) {
        // The listener and event info are built here using getStatsPageName and getTitleText.
        // These read isOwnPage and userInfo, which initViews has already set from the intent
        // before calling this.
        placeholderView = new EmptyStateWidget();
        rootView.addView(placeholderView.createView(this, new MyPageActionListener(MyPageActivity.this),
                EventInfo.create(null, getStatsPageName(), getTitleText())),
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));
        // 重置UI
        showContent();
    }

    /**
     * 切换tab标签
     * 
     * @param tabIndex
     */
    private void switchTab(int tabIndex) {
        // Only 0 and 1 are handled; any other index does nothing. Selecting the tab already shown
        // returns early, so the adapter is not reset and no fetch is repeated.
        if (0 == tabIndex) {
            // 当前已在Songs列表
            if (0 == currentTab) {
                return;
            }
            currentTab = 0;
            // Leaving the comment tab hides the comment panel and brings the player bar back, the
            // reverse of showCommentPanel.
            commentPanel.setVisibility(View.GONE);
            // 修改状态
            showPlayerBar();
            showContent();

            // Swapping the adapter back keeps the songs already loaded, because the adapter
            // instance is reused.
            listView.setAdapter(songListAdapter);
            songsIndicator.setVisibility(View.VISIBLE);
            headerSongsIndicator.setVisibility(View.VISIBLE);
            commentsIndicator.setVisibility(View.GONE);

            headerCommentsIndicator.setVisibility(View.GONE);

            // Adapter为空时，进行一次请求
            if (songListAdapter.isEmpty()) {
                fetchSongs();
            }
        }
        else if (1 == tabIndex) {
            if (1 == currentTab) {
                return;
            }
            // showCommentPanel switches the state and views; the comments are fetched only if none
            // are loaded yet.
            showCommentPanel();

            if (commentAdapter.isEmpty()) {
                fetchComments();
            }
        }
    }

    private void showCommentPanel() {
        // currentTab must change before showContent(), because the empty-state getters and
        // isRetryVisible() read it.
        currentTab = 1;
        commentPanel.setVisibility(View.VISIBLE);
        // 修改状态
        hidePlayerBar();
        showContent();

        // The list shows one adapter at a time, so switching replaces the song rows with comment
        // rows in the same list and header.
        listView.setAdapter(commentAdapter);

        commentsIndicator.setVisibility(View.VISIBLE);

        headerCommentsIndicator.setVisibility(View.VISIBLE);

        songsIndicator.setVisibility(View.GONE);

        headerSongsIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Header and floating tab copies share ids, so both routes land in the same case. Ids not
        // listed here are ignored.
        int id = v.getId();
        switch (id) {
            case R.id.my_page_contents_tab: {
                switchTab(0);
                break;
            }
            case R.id.my_page_comments_tab: {
                switchTab(1);
                break;
            }
            case R.id.user_center_follow_container: {
                toggleFollow();
                break;
            }
            case R.id.user_center_praise_container: {
                // The selected state comes from AppTool.isPraised in fillUserInfo. An
                // already-praised user gets a toast instead of a second praise request.
                if (praiseLayout.isSelected()) {
                    ToastUtil.showToast(ConfigManager.getInstance().getString("msg_player_music_is_parised"));
                }
                else {
                    praiseUser();
                }
                break;
            }
            case R.id.detail_hide_keyboard_area: {
                hideSoftInput();
                break;
            }
            // Closing the panel only hides the keyboard here; the comment panel itself stays
            // visible while the comment tab is active.
            case R.id.cc_hide_comment_panel: {
                hideSoftInput();
                break;
            }
            case R.id.cc_navigator_submit:
            case R.id.cc_submit_comment: {
                // The keyboard is hidden before validation, so any validation toast is not covered
                // by the keyboard.
                hideSoftInput();
                submitComment();
                break;
            }
        }
    }

    /**
     * 关注或者取消关注用户
     */
    private void toggleFollow() {
        // Selection mirrors the server relation set in fillUserInfo. After either request,
        // handleActionResult refetches the user, so the next toggle sees the updated state.
        if (followLayout.isSelected()) {
            removeFavorite();
        }
        else {
            addFavorite();
        }
    }

    private void praiseUser() {
        // Loading is shown for the request. onResult and onCancel return to content. A successful
        // praise refetches the user info, so the praise count and selected state update from the
        // server.
        showLoading();

        List<String> userIds = new ArrayList<String>();
        userIds.add(userId);
        // 添加
        DownloadDispatcher dispatcher = new DownloadDispatcher(MODULE_TAG,
                new MusicBaseActivity.SimpleHostedLogicCallback(MyPageActivity.this) {
                    @Override
                    public void onResult(ScheduleResult result, Object... cookies) {
                        showContent();
                        DownloadRequest2 request = (DownloadRequest2) result;
                        // 根据结果弹出提示信息
                        ToastUtil.showResultToastShort(request);

                        if (result.valid) {
                            // 重新检测一次该UGC的点赞状态
                            fetchUserInfo();
                        }
                        else {
                            // 统一处理失败信息
                            handleError(request);
                        }
                    }

                    @Override
                    public void onPause(PauseReason reason, String info, Object... cookies) {
                        // An Unlogin pause opens the login flow, passing the pause info along to
                        // startLoginWithCommand.
                        if (PauseReason.Unlogin == reason) {
                            LoginStarter.startLoginWithCommand(MyPageActivity.this, info);
                        }
                    }

                    @Override
                    public void onCancel(PauseReason cancelReason) {
                        showContent();
                    }
                });

        dispatcher.setQueueName(userNickname);
        // The user id is sent as a one-element list together with the ugcuser resource type.
        myMusicService.addItemsToPlaylist(dispatcher, "2", ResourceType.ugcuser, userIds);
    }

    /**
     * 隐藏输入法
     */
    @Override
    public void hideSoftInput() {
        // Uses the comment input's window token, so it needs initCommentPanel to have run. It
        // hides the keyboard whichever view currently has focus in that window.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
    }

    @Override
    protected void initData() {
        // On the own page the account name becomes the id and the user query starts now. For
        // another user the query already started in initViews, so only the song query id is built
        // here from the parsed internal id.
        if (userInfo == null) {
            userId = accountService.getAccountName();

            showLoading();

            fetchUserInfo();
        }
        else {
            queryUserId = new UserID();
            queryUserId.setId(userInfo.getInternalUserID());
            queryUserId.setType("-1");
        }
    }

    @Override
    public void onReload() {
        showLoading();

        fetchUserInfo();
    }

    /**
     * Requires userInfo to be non-null; every field below is read from it. Empty counts display as
     * "0", and an empty region hides its row. It ends by fetching the list for currentTab: after a
     * comment-tab deep link, currentTab is 1, so comments load instead of songs.
     */
    final void fillUserInfo() {
        if (StringUtils.isEmpty(userInfo.getHeadFigureURL())) {
            ImageLoader.loadResourceImage(this, R.drawable.px_album_processing_bg, avatarView);
        }
        else {
            ImageLoader.loadImageCropped(this, userInfo.getHeadFigureURL(), avatarView,
                    R.drawable.px_album_processing_bg);
        }
        nicknameView.setText(StringUtils.isEmpty(userInfo.getNickName()) ? "" : userInfo.getNickName());

        followLayout.setSelected(AppTool.isCollected(userInfo));

        // The join date is formatted by TimeFormatter and inserted into the localized
        // user_info_jointime pattern.
        joinTimeView.setText(String.format(getString(R.string.user_info_jointime), TimeFormatter.formatDisplayDate(userInfo
                .getJoinUGCTime())));

        String regionName = AppTool.getUgcRegionName(userInfo.getRegionCode());
        if (StringUtils.isEmpty(regionName)) {
            regionView.setVisibility(View.GONE);
        }
        else {
            regionView.setVisibility(View.VISIBLE);
            regionView.setText(String.format(getString(R.string.user_info_region), regionName));
        }

        collectionCountView.setText(StringUtils.isEmpty(userInfo.getCollectionTimes()) ? "0" : userInfo
                .getCollectionTimes());
        praiseCountView
                .setText(StringUtils.isEmpty(userInfo.getPraiseTimes()) ? "0" : userInfo.getPraiseTimes());
        uploadCountView.setText(StringUtils.isEmpty(userInfo.getUploadUgcMusicNum()) ? "0" : userInfo
                .getUploadUgcMusicNum());

        followLayout.setSelected(AppTool.isCollected(userInfo));
        praiseLayout.setSelected(AppTool.isPraised(userInfo.getRelation()));

        // 默认发起一次请求
        if (0 == currentTab) {
            fetchSongs();
        }
        else if (1 == currentTab) {
            fetchComments();
        }
    }

    @Override
    protected int getTitleResId() {
        return R.string.my_page_title;
    }

    @Override
    protected String getTitleText() {
        // Another user's page is titled with their nickname; the own page uses the fixed title
        // string.
        return null == userInfo ? getString(R.string.my_page_title) : userNickname;
    }

    /**
     * 发起查询用户信息请求
     */
    final void fetchUserInfo() {
        // Loading takes two steps: the query result only delivers a fetcher, which is kept in
        // userInfoFetcher. Its fetch call then delivers the actual user data to
        // UserInfoFetchCallback on the activity's callback queue.
        String[] userIds = { userId };

        DownloadDispatcher dispatcher = new DownloadDispatcher(MODULE_TAG,
                new MusicBaseActivity.SimpleHostedLogicCallback(MyPageActivity.this) {
                    @Override
                    public void onResult(ScheduleResult result, Object... cookies) {
                        DownloadRequest2 request = (DownloadRequest2) result;
                        userInfoFetcher = (DataFetcher<UGCUserInfo>) request.fetcher;
                        userInfoFetcher.fetch(new UserInfoFetchCallback(MyPageActivity.this, scheduleCallbackQueue));
                    }
                });
        musicService.queryUgcUsers(dispatcher, userIds);
    }

    /**
     * Same two-step pattern as the user query. The fetcher is stored in songsFetcher and the rows
     * are delivered to UploadedSongsFetchCallback. queryUserId is null on the own page.
     */
    private void fetchSongs() {
        DownloadDispatcher dispatcher = new DownloadDispatcher(MODULE_TAG,
                new MusicBaseActivity.SimpleHostedLogicCallback(MyPageActivity.this) {
                    @Override
                    public void onResult(ScheduleResult result, Object... cookies) {
                        // 回调
                        DownloadRequest2 request = (DownloadRequest2) result;
                        // 设置Fetcher缓存对象
                        songsFetcher = (DataFetcher<MusicContent>) request.fetcher;
                        // 进行一次调用
                        songsFetcher.fetch(new UploadedSongsFetchCallback(MyPageActivity.this, scheduleCallbackQueue));

                    }
                });

        musicService.queryUgcMusicContentByUser(dispatcher, null, null, queryUserId);
    }

    /**
     * 吸顶状态变化时显示或隐藏Tab区域
     */
    @Override
    public void onPinnedStateChanged(boolean showButton) {
        // The floating tab bar is shown only while the section header is pinned; otherwise the tab
        // copy in the list header is the visible one.
        if (showButton) {
            tabContainer.setVisibility(View.VISIBLE);
        }
        else {
            tabContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 加载用户评论
     */
    private void fetchComments() {
        // Music获取数据
        DownloadDispatcher dispatcher = new DownloadDispatcher(MODULE_TAG,
                new MusicBaseActivity.SimpleHostedLogicCallback(MyPageActivity.this) {
                    @Override
                    public void onResult(ScheduleResult result, Object... cookies) {
                        // 回调
                        DownloadRequest2 request = (DownloadRequest2) result;
                        // 设置Fetcher缓存对象
                        commentsFetcher = (DataFetcher<CommentInfo>) request.fetcher;
                        // 进行一次调用
                        commentsFetcher.fetch(new CommentFetchCallback(MyPageActivity.this));
                    }
                });

        // Requests are queued under the viewed user's nickname. The comment query targets the
        // ugcuser content type with the current userId.
        dispatcher.setQueueName(userNickname);
        musicService.queryComments(dispatcher, ContentType.ugcuser, userId, "1");
    }

    /**
     * 显示评论
     * 
     * @param comments
     */
    void showComments(List<CommentInfo> comments) {
        // The comment list is replaced with the given list, not appended to. hasMore is taken from
        // commentsFetcher, so this must run after a comment query has stored one.
        listView.setVisibility(View.VISIBLE);

        commentAdapter.setComments(comments);
        commentAdapter.notifyDataSetChanged();

        listView.setHasMore(commentsFetcher.hasMore());
    }

    /**
     * 提交评论
     */
    private void submitComment() {
        String userComment = commentInput.getText().toString();

        // Validation happens before any loading state is shown. An empty text is rejected first;
        // then text over 200 characters is rejected, so 200 passes and 201 fails.
        if (StringUtils.isEmpty(userComment)) {
            ToastUtil.showToast(ConfigManager.getInstance().getString("comment_imput"));
            return;
        }

        if (userComment.length() > 200) {
            ToastUtil.showToast(ConfigManager.getInstance().getString("comment_message_too_long"));
            return;
        }

        // 获取评论的分数
        int score = (int) (scoreRatingBar.getRating() * 2);
        Logger2.debug(MODULE_TAG, "comment score = " + score);
        // A zero score is rejected before showLoading(), so no loading state is left open when
        // the user is asked for a score.
        if (0 == score) {
            ToastUtil.showToastRes(R.string.comment_empty_score);
            return;
        }

        showLoading();

        // Music获取数据
        DownloadDispatcher dispatcher = new DownloadDispatcher(MODULE_TAG,
                new MusicBaseActivity.SimpleHostedLogicCallback(MyPageActivity.this) {
                    @Override
                    public void onResult(ScheduleResult result, Object... cookies) {
                        // 回调
                        DownloadRequest2 request = (DownloadRequest2) result;
                        // One callback serves both phases the comment request reports. A query
                        // result stores a fresh comment fetcher and reloads the list. An update
                        // result shows the outcome toast and clears the input only on success, so
                        // a failed comment keeps its text.
                        if (CommandType.ForQueryCommand == request.commandType) {
                            // 设置Fetcher缓存对象
                            commentsFetcher = (DataFetcher<CommentInfo>) request.fetcher;
                            commentsFetcher.fetch(new CommentFetchCallback(MyPageActivity.this));
                        }
                        else if (CommandType.ForUpdateCommand == request.commandType) {
                            // 根据是否成功，设定提示信息
                            ToastUtil.showResultToastShort((DownloadRequest2) result);
                            // 提交评论成功才对输入框进行重置
                            if (result.valid) {
                                // 清空输入框内容
                                commentInput.setText("");
                            }
                        }
                        // Any invalid result, of either command type, leaves the loading state and
                        // goes through the shared error handling.
                        if (!request.valid) {
                            showContent();
                            // 统一处理失败信息
                            handleError(request);
                        }
                    }
                });

        dispatcher.setQueueName(userNickname);
        // The score is sent as a decimal string, for example "7", with the text and an empty final
        // argument.
        musicService.addComment(dispatcher, ContentType.ugcuser, userId, String.valueOf(score), userComment, "");
    }

    /**
     * 添加收藏
     */
    private void addFavorite() {
        // The callback here is a plain HostedCallback on the activity's queue. On an Unlogin
        // pause, loading is closed before the login screen opens, and the result is handled by
        // handleActionResult.
        showLoading();

        // 添加
        DownloadDispatcher dispatcher = new DownloadDispatcher(MODULE_TAG,
                new HostedCallback(scheduleCallbackQueue) {
                    @Override
                    public void onPause(PauseReason reason, String info, Object... cookies) {
                        if (PauseReason.Unlogin == reason) {
                            showContent();
                            LoginStarter.startLoginWithCommand(MyPageActivity.this, info);
                        }
                    }

                    @Override
                    public void onResult(ScheduleResult result, Object... cookies) {
                        // 处理结果
                        handleActionResult(result);
                    }

                    @Override
                    public void onCancel(PauseReason cancelReason) {
                        showContent();
                    }
                });

        dispatcher.setQueueName(userNickname);
        myMusicService.loadByName(dispatcher, userId);
    }

    /**
     * 删除收藏
     */
    private void removeFavorite() {
        showLoading();

        // The followed user is removed as a one-element id list. Unlike addFavorite, this onResult
        // returns to content before handling the result.
        List<String> userIds = new ArrayList<String>();
        userIds.add(userId);
        DownloadDispatcher dispatcher = new DownloadDispatcher(MODULE_TAG,
                new HostedCallback(scheduleCallbackQueue) {
                    @Override
                    public void onPause(PauseReason reason, String info, Object... cookies) {
                        if (PauseReason.Unlogin == reason) {
                            LoginStarter.startLoginWithCommand(MyPageActivity.this, info);
                        }
                    }

                    @Override
                    public void onResult(ScheduleResult result, Object... cookies) {
                        showContent();
                        handleActionResult(result);
                    }

                    @Override
                    public void onCancel(PauseReason cancelReason) {
                        showContent();
                    }
                });

        dispatcher.setQueueName(userNickname);
        myMusicService.moveSongs(dispatcher, userIds);
    }

    /* 处理收藏结果 */
    private void handleActionResult(ScheduleResult result) {
        // Shows the outcome toast. On success it marks the favourite-list tip as shown; on failure
        // it uses the shared error handling. Either way it refetches the user, so the follow state
        // and counts come from the server.
        DownloadRequest2 request = (DownloadRequest2) result;
        // 根据请求是否成功给出提示信息
        ToastUtil.showResultToastShort(request);
        if (request.valid) {
            TipManager.getInstance().setTipShown(TipType.mymusic_favoritesyslist_tip, null, true);
        }
        else {
            // 统一处理失败信息
            handleError(request);
        }
        // 重新获取用户信息
        fetchUserInfo();
    }

    @Override
    protected int getMessageIconResId() {
        // The own page (userInfo null) uses the no-music icon. Another user's comment tab uses the
        // no-comment icon, and their song tab passes -1 for no icon.
        if (userInfo == null) {
            return R.drawable.content_list_no_music_error;
        }
        else {
            if (1 == currentTab) {
                return R.drawable.comment_list_no_data_error;
            }
            return -1;
        }
    }

    @Override
    protected String getMessageTitle() {
        // The own page gets the general empty texts; another user gets texts for the current tab,
        // songs for 0 and comments for any other value.
        if (userInfo == null) {
            return ConfigManager.getInstance().getString("my_page_empty_maintitle");
        }
        return currentTab == 0 ? ConfigManager.getInstance().getString("my_page_songs_empty_maintitle") : ConfigManager
                .getInstance().getString("my_page_comments_empty_maintitle");
    }

    @Override
    protected String getMessageSubtitle() {
        if (userInfo == null) {
            return ConfigManager.getInstance().getString("my_page_empty_subtitle");
        }
        return currentTab == 0 ? ConfigManager.getInstance().getString("my_page_songs_empty_subtitle")
                : ConfigManager.getInstance().getString("my_page_comments_empty_subtitle");
    }

    @Override
    protected int getRetryTextResId() {
        // Another user's comment tab returns -1, consistent with isRetryVisible being false in
        // that case.
        if (userInfo == null) {
            return R.string.my_page_empty_message;
        }
        return currentTab == 0 ? R.string.my_page_empty_song_message : -1;
    }

    @Override
    public void showContent() {
        // 父类刷新
        super.showContent();

        // 设置UI状态
        setRightIcon(getRightIconResId());

        if (placeholderView != null) {
            placeholderView.hideAll();
        }

    }

    /**
     * While loading, the right icon is cleared. When loading ends, the own page gets the full
     * message with title, subtitle and retry button. Another user's page shows only the icon, with
     * no text and no retry.
     */
    protected void updateLoadingState(boolean loading) {

        // 设置加载状态
        if (loading) {
            super.showLoading();

            // 设置UI状态
            setRightIcon(-1);
        }
        else {
            if (placeholderView != null) {
                if (isOwnPage) {
                    placeholderView.showMessageWithIcon(getMessageIconResId(), 
                            getMessageTitle(), getMessageSubtitle(),getRetryTextResId(),
                            isRetryVisible());
                }
                else {
                    placeholderView.showMessageWithIcon(getMessageIconResId(), null, null, -1, false);
                }
            }
        }
    }

    @Override
    protected void restoreContent() {
        // 父类相关处理
        super.restoreContent();

        if (placeholderView != null) {
            placeholderView.hideMessageView();
        }
    }

    @Override
    protected boolean isRetryVisible() {
        // 用户信息为空或当前显示歌曲列表
        return (userInfo == null || currentTab == 0);
    }

    @Override
    public void onRetry() {
        // 启动上传歌曲界面
        startActivity(new Intent(this, UGCUploadSongActivity.class));
    }

    /**
     * When refreshing stops, the placeholder switches to its error view instead of the empty-state
     * message chosen in updateLoadingState.
     */
    protected void setRefreshing(boolean loading) {
        // 如果设置为非刷新且存在占位图，则显示错误页面
        if (loading) {
            super.showLoading();
        }
        else {
            if (placeholderView != null) {
                placeholderView.showErrorView();
            }
        }
    }

    @Override
    protected String getStatsPageName() {
        // Statistics use the page title for the own page and the fixed name "ugcsinger" for other
        // users.
        return isOwnPage ? getTitleText() : "ugcsinger";
    }

    @Override
    protected void onPlayInfoChanged() {
        // 更新播放信息
        songListAdapter.setPlayInfo(playerService.getCurrentInfo());
        // 刷新列表
        songListAdapter.notifyDataSetChanged();
    }

    @Override
    protected boolean isPlayerListenerEnabled() {
        return true;
    }

    @Override
    protected void openSearch() {
        // 启动上传歌曲界面
        startActivity(new Intent(this, UGCUploadSongActivity.class));
    }
    
    @Override
    protected int getRightIconResId() {
        // The upload icon is shown only on the own page; -1 means no icon.
        return isOwnPage ? R.drawable.header_upload_icon : -1;
    }    

}
