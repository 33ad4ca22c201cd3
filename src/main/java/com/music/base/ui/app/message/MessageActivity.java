/*
 * Shows an inbox screen with three paged tabs of notice messages (index 0 likes, 1 comments, 2
 * mentions) and loads each tab's list through AccountLogic. It also has helper methods that open
 * the player, detail, comment or user pages with intents. initViews builds the tab bar, the
 * ViewPager, and one EmptyStateWidget and adapter per tab, while the get…TabView methods inflate
 * each page once and wire up its pull-to-refresh layout and listeners. A load asks AccountLogic
 * for a request, stores the request's DataFetcher in a field and then fetches; comment and mention
 * results come back through onFetch, which refills the tab's list and adapter and switches its
 * loader between content, empty and error states. The currentTab field is shared state that
 * decides which loader the show/hide overrides drive, which tab onRefresh and onReload load, and
 * which click events are tracked, while unread counts and entry flags live in SettingsManager keys
 * read by the badges and by onResume.
 */
package com.music.base.ui.app.message;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountLogic;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.service.music.PlayListCategory;
import com.huawei.musiclogic.service.music.PlayListSource;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musiclogic.tools.tip.TipManager;
import com.huawei.musiclogic.tools.tip.TipType;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.NoticeMessageInfo;
import com.huawei.softclient.common.widget.PullActionListener;
import com.huawei.softclient.common.widget.PullDownRefreshLayout;
import com.music.base.R;
import com.music.base.ui.BaseViewClickListener;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.app.club.PushVipServiceActivity;
import com.music.base.ui.app.comment.CommentActivity;
import com.music.base.ui.app.main.SlidingMainActivity;
import com.music.base.ui.app.main.widget.SlidingMenuManager;
import com.music.base.ui.app.message.adapter.MessageContentAdapter;
import com.music.base.ui.app.message.adapter.NoticeMessageAdapter;
import com.music.base.ui.app.message.adapter.NoticeMessageAdapter2;
import com.music.base.ui.app.player.PlayerActivity;
import com.music.base.ui.app.player.PlayerMVActivity;
import com.music.base.ui.app.push.PushUrlActivity;
import com.music.base.ui.music.detail.AlbumDetailActivity;
import com.music.base.ui.music.detail.ListDetailActivity;
import com.music.base.ui.music.detail.SingerDetailActivity;
import com.music.base.ui.mymusic.ugc.MyPageActivity;
import com.music.base.util.DebugTrace;
import com.music.base.util.ToastUtil;
import com.music.base.widget.EmptyStateWidget;
import com.music.base.widget.PageableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides the MusicBaseActivity hooks, it implements PullActionListener, but only onRefresh does
 * any work.
 */
public class MessageActivity extends MusicBaseActivity implements PullActionListener {

    /**
     * Raw values of the "inboxcomment" and "inboxmention" settings. initSettings reads them, and
     * onResume reads them again and compares them with commentTypeValue and mentionTypeValue to
     * pick a tab.
     */
    private String commentSetting;
    private String mentionSetting;

    /**
     * Unread-count badges on the comment and mention tabs, kept in sync with the stored counters
     * by refreshUnreadBadges.
     */
    private TextView commentBadge;
    private TextView mentionBadge;

    /**
     * Tab bar widgets in pager order: first is the like page (index 0), second is comments (1),
     * third is mentions (2). Each select method shows exactly one indicator and colours that
     * button orange.
     */
    private Button firstTabButton;
    private Button secondTabButton;
    private Button thirdTabButton;
    private View firstTabIndicator;
    private View secondTabIndicator;
    private View thirdTabIndicator;
    private ViewPager contentPager;

    /**
     * Like-page views are created lazily in getLikeTabView, whereas likeLoader and likeLoaderView
     * exist as soon as initViews has run.
     */
    private View likeTabView;
    PageableListView likeListView;
    PullDownRefreshLayout likeRefreshLayout;
    private RelativeLayout likeContainer;
    EmptyStateWidget likeLoader;
    private View likeLoaderView;

    /**
     * The same set for the comment page. The list view and refresh layout stay null until
     * getCommentTabView runs, which is why onFetch checks each of them for null.
     */
    private View commentTabView;
    private PageableListView commentListView;
    private RelativeLayout commentContainer;
    private EmptyStateWidget commentLoader;
    private View commentLoaderView;
    private PullDownRefreshLayout commentRefreshLayout;

    /**
     * The same set for the mention page, built by getMentionTabView.
     */
    private View mentionTabView;
    private PageableListView mentionListView;
    private RelativeLayout mentionContainer;
    private EmptyStateWidget mentionLoader;
    private View mentionLoaderView;
    private PullDownRefreshLayout mentionRefreshLayout;

    private NoticeMessageAdapter commentAdapter;
    private NoticeMessageAdapter mentionAdapter;
    NoticeMessageAdapter2 likeAdapter;
    private LayoutInflater inflater;

    /**
     * Fetchers from the latest load request of each tab. onFetch reads hasMore and isFirstPage
     * from them, so each stays null until its first request answers.
     */
    DataFetcher<NoticeMessageInfo> commentFetcher;
    DataFetcher<NoticeMessageInfo> mentionFetcher;
    DataFetcher<NoticeMessageInfo> likeFetcher;

    /**
     * Backing lists per page, created in the get…TabView methods and cleared at the start of every
     * load. While a list is still null, the load skips the clear and onFetch works on a throwaway
     * list instead.
     */
    List<NoticeMessageInfo> commentList;
    List<NoticeMessageInfo> mentionList;
    List<NoticeMessageInfo> likeList;

    /**
     * Looked up once from LogicCenter when the activity object is constructed. Every load, the
     * login checks and the status update in onFetch go through it.
     */
    private AccountLogic accountLogic = (AccountLogic) LogicCenter.getInstance()
            .getLogic(LogicModuleType.AccountLogic);

    /**
     * Index of the visible tab (0 like, 1 comment, 2 mention). The show/hide overrides, onRefresh,
     * onReload, broadcastUnreadChange and openCommentDetail all branch on it.
     */
    int currentTab = 0;
    /**
     * True from onRefresh until onFetch handles a result. While set, the full-page loading view is
     * suppressed, so only the pull-down indicator shows during a refresh.
     */
    boolean refreshing = false;
    /**
     * Type values sent with queryPhoneAccount ("1" for mentions, "2" for comments), also compared
     * with the inbox settings in onResume.
     */
    private String mentionTypeValue = "1";
    private String commentTypeValue = "2";
    /**
     * Values of "push_into_inbox_type" that make a push open the comment tab ("15") or the mention
     * tab ("16"). Any other value lands on the first tab.
     */
    private String commentPushType = "15";
    private String mentionPushType = "16";
    /**
     * onResume sets these before it starts a load, so the selectSecondTab or selectThirdTab call
     * that follows does not start a second one. onFetch clears them again only when the result is
     * empty, which lets the next selection retry.
     */
    private boolean mentionRequested = false;
    private boolean commentRequested = false;

    /**
     * Match-parent params used for all three pages when their loader view is added to the page
     * container.
     */
    private RelativeLayout.LayoutParams fullLayoutParams;
    /**
     * Lets onResume load the first tab once. loadLikeNotices sets it to false, so later resumes
     * that land on tab 0 do not reload the like list automatically.
     */
    boolean autoLoadFirstTab = true;

    @Override
    protected String getLogTag() {
        return MessageActivity.class.getSimpleName();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_main;
    }

    @Override
    protected void initViews(View view) {
        // Must run first because it creates fullLayoutParams, which the lazily built pages use
        // when adding their loader views.
        initSettings();
        inflater = LayoutInflater.from(this);

        commentBadge = (TextView) findViewById(R.id.comment_notification_count);
        mentionBadge = (TextView) findViewById(R.id.mention_notification_count);

        firstTabButton = (Button) view.findViewById(com.music.base.R.id.first_tab_button);
        firstTabIndicator = findViewById(R.id.first_tab_indicator);
        secondTabButton = (Button) view.findViewById(com.music.base.R.id.second_tab_button);
        secondTabIndicator = findViewById(com.music.base.R.id.second_tab_indicate);
        thirdTabButton = (Button) view.findViewById(com.music.base.R.id.third_tab_button);
        thirdTabIndicator = view.findViewById(com.music.base.R.id.third_tab_indicate);

        initViewPager();

        // Each tab button gets a BaseViewClickListener carrying that tab's label string; the
        // actual tab switch is decided by button id in onClick.
        firstTabButton.setOnClickListener(new BaseViewClickListener(this, getResources().getString(
                com.music.base.R.string.notice_list_like_messages), null));
        secondTabButton.setOnClickListener(new BaseViewClickListener(this, getResources().getString(
                com.music.base.R.string.notice_list_comment_messages), null));
        thirdTabButton.setOnClickListener(new BaseViewClickListener(this, getResources().getString(
                com.music.base.R.string.notice_list_mention_messages), null));

        // Loaders and adapters are created here, and the page builders attach them. Those builders
        // therefore need initViews to have finished before they run.
        initLoaders();

        // The comment and mention pages share NoticeMessageAdapter, built with 0 and 1
        // respectively, while the like page uses NoticeMessageAdapter2.
        likeAdapter = new NoticeMessageAdapter2(this);
        commentAdapter = new NoticeMessageAdapter(this, 0);
        mentionAdapter = new NoticeMessageAdapter(this, 1);

        // Shows the stored unread counts right away, before any tab has been selected.
        refreshUnreadBadges();
    }

    private void initSettings() {
        commentSetting = SettingsManager.getInstance().getValue("inboxcomment");
        mentionSetting = SettingsManager.getInstance().getValue("inboxmention");
        fullLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Pages come from MessageContentAdapter, and page changes go to MessagePageChangeListener.
     * onResume and onClick then move the pager by index.
     */
    private void initViewPager() {
        contentPager = (ViewPager) findViewById(R.id.inbox_content_pager);
        contentPager.setAdapter(new MessageContentAdapter(this));
        contentPager.setOnPageChangeListener(new MessagePageChangeListener(this));
    }

    /**
     * Builds one EmptyStateWidget per tab. Each reports retries to its own MessageRefreshListener
     * and carries event info with the "inbox" page name; later only the loader of currentTab is
     * driven.
     */
    private void initLoaders() {

        likeLoader = new EmptyStateWidget();
        likeLoaderView = likeLoader.createView(this, new MessageRefreshListener(this),
                EventInfo.create(null, getPageName(), getDefaultTitle()));

        commentLoader = new EmptyStateWidget();
        commentLoaderView = commentLoader.createView(this, new MessageRefreshListener(this),
                EventInfo.create(null, getPageName(), getDefaultTitle()));

        mentionLoader = new EmptyStateWidget();
        mentionLoaderView = mentionLoader.createView(this, new MessageRefreshListener(this),
                EventInfo.create(null, getPageName(), getDefaultTitle()));
    }

    /**
     * Left empty because loading starts from onResume, tab selection, onReload and onRefresh
     * instead.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected int getTitleResId() {
        return com.music.base.R.string.moudle_title_message;
    }

    @Override
    protected boolean showsTitleBar() {
        return true;
    }

    /**
     * Returning true here also makes navigateFromPush pass its check for this class.
     */
    @Override
    public boolean isTopLevel() {
        return true;
    }

    /**
     * Reads the two unread counters from settings and shows each badge only for a positive value,
     * capped at "99+". For example, "150" shows "99+", "7" shows "7", and "0" or an empty value
     * hides the badge. A non-empty value must be a decimal integer, because Integer.parseInt
     * throws NumberFormatException on other text.
     */
    private void refreshUnreadBadges() {
        String commentCount = SettingsManager.getInstance().getValue("inboxcommentnum");
        String mentionCount = SettingsManager.getInstance().getValue("inboxmentionnum");

        if (StringUtils.isEmpty(commentCount) || Integer.parseInt(commentCount) <= 0) {
            commentBadge.setVisibility(View.GONE);
        } else {
            commentBadge.setVisibility(View.VISIBLE);
            if (Integer.parseInt(commentCount) > 99) {
                commentBadge.setText("99+");
            } else {
                commentBadge.setText(commentCount);
            }
        }
        if (StringUtils.isEmpty(mentionCount) || Integer.parseInt(mentionCount) <= 0) {
            mentionBadge.setVisibility(View.GONE);
        } else {
            mentionBadge.setVisibility(View.VISIBLE);
            if (Integer.parseInt(mentionCount) > 99) {
                mentionBadge.setText("99+");
            } else {
                mentionBadge.setText(mentionCount);
            }
        }
    }

    /**
     * Sets the inbox comment tip from the counter of the tab that is not open: with currentTab 1
     * it checks the mention count, with 2 the comment count. For any other index only the
     * broadcast is sent.
     */
    private void broadcastUnreadChange() {
        if (currentTab == 1) {
            if (StringUtils.isEmpty(SettingsManager.getInstance().getValue("inboxmentionnum"))) {
                TipManager.getInstance().setTipShown(TipType.inbox_comment_tip, null, false);
            } else {
                TipManager.getInstance().setTipShown(TipType.inbox_comment_tip, null, true);
            }
        } else if (currentTab == 2) {
            if (StringUtils.isEmpty(SettingsManager.getInstance().getValue("inboxcommentnum"))) {
                TipManager.getInstance().setTipShown(TipType.inbox_comment_tip, null, false);
            } else {
                TipManager.getInstance().setTipShown(TipType.inbox_comment_tip, null, true);
            }
        }
        // Sent through LocalBroadcastManager, so only receivers registered inside this app process
        // receive the "unread_inbox_message_changed" action.
        Intent intent = new Intent("unread_inbox_message_changed");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Only restyles the tab bar. Unlike the other two select methods it clears no counter and
     * starts no load, so callers load the like list themselves.
     */
    final void selectFirstTab() {
        firstTabIndicator.setVisibility(View.VISIBLE);
        secondTabIndicator.setVisibility(View.GONE);
        thirdTabIndicator.setVisibility(View.GONE);
        firstTabButton.setTextColor(getResources().getColor(com.music.base.R.color.orange));
        secondTabButton.setTextColor(getResources().getColor(com.music.base.R.color.black));
        thirdTabButton.setTextColor(getResources().getColor(com.music.base.R.color.black));
    }

    /**
     * Marks the comment tab active, then removes its stored unread count and refreshes badges and
     * tip before deciding whether to load.
     */
    final void selectSecondTab() {
        firstTabIndicator.setVisibility(View.GONE);
        secondTabIndicator.setVisibility(View.VISIBLE);
        thirdTabIndicator.setVisibility(View.GONE);
        firstTabButton.setTextColor(getResources().getColor(com.music.base.R.color.black));
        secondTabButton.setTextColor(getResources().getColor(com.music.base.R.color.orange));
        thirdTabButton.setTextColor(getResources().getColor(com.music.base.R.color.black));
        SettingsManager.getInstance().removeValue("inboxcommentnum");
        refreshUnreadBadges();
        broadcastUnreadChange();

        // Loads only when the user is logged in, nothing is listed yet and onResume has not
        // already started a load. A logged-out user gets the message-only view of the current tab
        // instead.
        if (accountLogic.isLoggedIn()) {
            if ((commentAdapter == null || commentAdapter.isEmpty()) && !commentRequested) {
                loadCommentNotices();
            }
        } else {
            showEmptyView();
        }
    }

    /**
     * Mirror of selectSecondTab for the mention tab and its "inboxmentionnum" counter.
     */
    final void selectThirdTab() {
        firstTabIndicator.setVisibility(View.GONE);
        secondTabIndicator.setVisibility(View.GONE);
        thirdTabIndicator.setVisibility(View.VISIBLE);
        firstTabButton.setTextColor(getResources().getColor(com.music.base.R.color.black));
        secondTabButton.setTextColor(getResources().getColor(com.music.base.R.color.black));
        thirdTabButton.setTextColor(getResources().getColor(com.music.base.R.color.orange));
        SettingsManager.getInstance().removeValue("inboxmentionnum");
        refreshUnreadBadges();
        broadcastUnreadChange();

        if (accountLogic.isLoggedIn()) {
            if ((mentionAdapter == null || mentionAdapter.isEmpty()) && !mentionRequested) {
                loadMentionNotices();
            }
        } else {
            showEmptyView();
        }
    }

    /**
     * Shows the current tab's loading view when the user is logged in and no pull-down refresh is
     * running. It returns nothing and never stops the load that follows.
     */
    private void ensureLoggedIn() {
        if (accountLogic.isLoggedIn() && !refreshing) {
            showLoading();
        }
    }

    /**
     * Starts a comment load: loading view, emptied list, then a queryPhoneAccount request with
     * type "2". The callback stores the fetcher before fetching, so onFetch can read
     * commentFetcher. Index 1 passed to TypedFetchCallback is the index onFetch uses for the
     * comment tab.
     */
    private void loadCommentNotices() {
        ensureLoggedIn();
        if (commentList != null) {
            commentList.clear();
        }
        accountLogic
                .queryPhoneAccount(
                        new DownloadDispatcher(
                                "MessageActivity",
                                new SimpleHostedLogicCallback(this) {
                                    @Override
                                    public void onResult(ScheduleResult result, Object... params) {
                                        // Assumes the scheduler hands back a DownloadRequest2
                                        // whose fetcher yields NoticeMessageInfo. Any other result
                                        // type fails here with a ClassCastException.
                                        DownloadRequest2 request = (DownloadRequest2) result;
                                        commentFetcher = (DataFetcher<NoticeMessageInfo>) request.fetcher;
                                        commentFetcher
                                                .fetch(new TypedFetchCallback(MessageActivity.this,
                                                        MessageActivity.this.scheduleCallbackQueue, 1));
                                    }
                                }), commentTypeValue);
    }

    /**
     * Same sequence for mentions: type "1", the fetcher stored in mentionFetcher, and the callback
     * tagged with index 2.
     */
    private void loadMentionNotices() {
        ensureLoggedIn();
        if (mentionList != null) {
            mentionList.clear();
        }
        accountLogic
                .queryPhoneAccount(
                        new DownloadDispatcher(
                                "MessageActivity",
                                new SimpleHostedLogicCallback(this) {
                                    @Override
                                    public void onResult(ScheduleResult result, Object... params) {
                                        DownloadRequest2 request = (DownloadRequest2) result;
                                        mentionFetcher = (DataFetcher<NoticeMessageInfo>) request.fetcher;
                                        mentionFetcher
                                                .fetch(new TypedFetchCallback(MessageActivity.this,
                                                        MessageActivity.this.scheduleCallbackQueue, 2));
                                    }
                                }), mentionTypeValue);
    }

    /**
     * Loads the like list through queryPoints rather than queryPhoneAccount, and its results go to
     * NotificationFetchCallback instead of the tab-indexed callback. Unlike the other loads, it
     * shows the loading view without checking login. Clearing autoLoadFirstTab first stops
     * onResume from starting the same load again.
     */
    final void loadLikeNotices() {
        autoLoadFirstTab = false;
        if (!refreshing) {
            showLoading();
        }
        if (likeList != null) {
            likeList.clear();
        }
        accountLogic.queryPoints(new DownloadDispatcher("MessageActivity",
                new SimpleHostedLogicCallback(this) {
                    @Override
                    public void onResult(ScheduleResult result, Object... params) {
                        DownloadRequest2 request = (DownloadRequest2) result;
                        likeFetcher = (DataFetcher<NoticeMessageInfo>) request.fetcher;
                        likeFetcher.fetch(new NotificationFetchCallback(MessageActivity.this,
                                MessageActivity.this.scheduleCallbackQueue));
                    }
                }));
    }

    /**
     * Builds the like page on the first call and returns the cached view afterwards. The loader
     * view is stacked over the list in the container, pull gestures report to this activity, and
     * likeList starts out empty here.
     */
    public View getLikeTabView() {
        if (likeTabView == null) {
            likeTabView = inflater.inflate(R.layout.list_main_view, null);
            likeListView = (PageableListView) likeTabView.findViewById(R.id.list_main_view);
            likeContainer = (RelativeLayout) likeTabView.findViewById(R.id.main_view_container);
            likeRefreshLayout = (PullDownRefreshLayout) likeTabView
                    .findViewById(R.id.like_pull_refresh_layout);
            likeContainer.addView(likeLoaderView, fullLayoutParams);
            likeRefreshLayout.setPullActionListener(this);
            likeList = new ArrayList<NoticeMessageInfo>();
            likeListView.setAdapter(likeAdapter);
            likeListView.setListener(new NotificationMoreListener(this));
            likeListView.setOnItemClickListener(new NotificationItemClickListener(this));
        }
        return likeTabView;
    }

    /**
     * Same lazy build for the comment page. Until it runs, commentListView and
     * commentRefreshLayout are null, and commentList is null too, so loads skip clearing it.
     */
    public View getCommentTabView() {
        if (commentTabView == null) {
            commentTabView = inflater.inflate(R.layout.comment_list_main_view, null);
            commentListView = (PageableListView) commentTabView.findViewById(R.id.comment_list_view);
            commentContainer = (RelativeLayout) commentTabView.findViewById(R.id.main_view_container);
            commentRefreshLayout = (PullDownRefreshLayout) commentTabView
                    .findViewById(R.id.comment_pull_refresh_layout);
            commentContainer.addView(commentLoaderView, fullLayoutParams);
            commentRefreshLayout.setPullActionListener(this);
            commentListView.setAdapter(commentAdapter);
            commentList = new ArrayList<NoticeMessageInfo>();
            commentListView.setListener(new CommentMoreListener(this));
            commentListView.setOnItemClickListener(new MentionItemClickListener(this));
        }
        return commentTabView;
    }

    /**
     * Same lazy build for the mention page, which creates mentionList and connects mentionAdapter
     * to its list view.
     */
    public View getMentionTabView() {
        if (mentionTabView == null) {
            mentionTabView = inflater.inflate(R.layout.mention_list_main_view, null);
            mentionListView = (PageableListView) mentionTabView.findViewById(R.id.mention_list_view);
            mentionContainer = (RelativeLayout) mentionTabView.findViewById(R.id.main_view_container);
            mentionRefreshLayout = (PullDownRefreshLayout) mentionTabView
                    .findViewById(R.id.mention_pull_refresh_layout);
            mentionContainer.addView(mentionLoaderView, fullLayoutParams);
            mentionRefreshLayout.setPullActionListener(this);
            mentionListView.setAdapter(mentionAdapter);
            mentionList = new ArrayList<NoticeMessageInfo>();
            mentionListView.setListener(new LikeMoreListener(this));
            mentionListView.setOnItemClickListener(new ContentItemClickListener(this));
        }
        return mentionTabView;
    }

    /**
     * Each state override (empty, loading, error, hide all, restore) acts only on the loader of
     * currentTab and skips it while it is null. A state change therefore never touches the other
     * pages.
     */
    @Override
    public void showEmptyView() {
        if ((likeLoader != null) && (currentTab == 0)) {
            likeLoader.showMessageOnly();
        }
        if ((commentLoader != null) && (currentTab == 1)) {
            commentLoader.showMessageOnly();
        }
        if ((mentionLoader != null) && (currentTab == 2)) {
            mentionLoader.showMessageOnly();
        }
    }

    /**
     * Called by the load methods unless a refresh is running, and unconditionally by onReload.
     */
    @Override
    public void showLoading() {
        if ((likeLoader != null) && (currentTab == 0)) {
            likeLoader.showLoadingView();
        }
        if ((commentLoader != null) && (currentTab == 1)) {
            commentLoader.showLoadingView();
        }
        if ((mentionLoader != null) && (currentTab == 2)) {
            mentionLoader.showLoadingView();
        }
    }

    @Override
    public void showErrorView() {
        if ((likeLoader != null) && (currentTab == 0)) {
            likeLoader.showErrorView();
        }
        if ((commentLoader != null) && (currentTab == 1)) {
            commentLoader.showErrorView();
        }
        if ((mentionLoader != null) && (currentTab == 2))
            mentionLoader.showErrorView();
    }

    @Override
    public void hideLoading() {
        if ((likeLoader != null) && (currentTab == 0)) {
            likeLoader.hideAll();
        }
        if ((commentLoader != null) && (currentTab == 1)) {
            commentLoader.hideAll();
        }
        if ((mentionLoader != null) && (currentTab == 2))
            mentionLoader.hideAll();
    }

    /**
     * Uses hideEmptyView, whereas hideLoading uses hideAll; both act on the current tab's loader
     * only.
     */
    @Override
    protected void restoreContent() {
        if ((likeLoader != null) && (currentTab == 0)) {
            likeLoader.hideEmptyView();
        }
        if ((commentLoader != null) && (currentTab == 1)) {
            commentLoader.hideEmptyView();
        }
        if ((mentionLoader != null) && (currentTab == 2))
            mentionLoader.hideEmptyView();
    }

    /**
     * Retry entry point for the current tab: it shows loading and reloads that tab's list. An
     * index outside 0–2 only triggers showLoading, which then also does nothing.
     */
    @Override
    public void onReload() {
        showLoading();
        switch (currentTab) {
            case 0:
                loadLikeNotices();
                break;
            case 1:
                loadCommentNotices();
                break;
            case 2:
                loadMentionNotices();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opened from a push or the sliding menu: switch to the requested tab and load it
        String isFromSlider = SettingsManager.getInstance().getValue("is_need_reset_currenttab");
        String isFromPush = SettingsManager.getInstance().getValue("inboxpushnotification");
        Logger2.debug("MessageActivity", "onResume, isFromSlider: " + isFromSlider
                + "isFromPush: " + isFromPush);
        // Acts only when one of the two flags parses as true; Boolean.parseBoolean accepts "true"
        // in any case and treats null as false. When both flags are set, the push flag takes
        // priority.
        if (Boolean.parseBoolean(isFromPush) || Boolean.parseBoolean(isFromSlider)) {
            if (!StringUtils.isEmpty(isFromPush) && Boolean.parseBoolean(isFromPush)) {
                String pushType = SettingsManager.getInstance().getValue("push_into_inbox_type");
                // Push type "15" opens comments and "16" opens mentions, jumping without animation
                // and setting the requested flag before the load. For example, type "16" gives
                // currentTab 2, mentionRequested true, page 2 and a mention load, and the
                // first-tab block below is skipped.
                if (commentPushType.equals(pushType)) {
                    currentTab = 1;
                    commentRequested = true;
                    contentPager.setCurrentItem(1, false);
                    loadCommentNotices();
                } else if (mentionPushType.equals(pushType)) {
                    currentTab = 2;
                    mentionRequested = true;
                    contentPager.setCurrentItem(2, false);
                    loadMentionNotices();
                } else {
                    // Any other push type selects the first tab and leaves its load to the
                    // autoLoadFirstTab block below.
                    currentTab = 0;
                    selectFirstTab();
                    contentPager.setCurrentItem(0, false);
                }
            } else if (!StringUtils.isEmpty(isFromSlider) && Boolean.parseBoolean(isFromSlider)) {
                // A sliding-menu entry re-reads the inbox settings. Comment setting "2" picks tab
                // 1; otherwise an empty comment setting with mention setting "1" picks tab 2; in
                // every other case currentTab keeps its previous value.
                commentSetting = SettingsManager.getInstance().getValue("inboxcomment");
                mentionSetting = SettingsManager.getInstance().getValue("inboxmention");
                if (commentTypeValue.equals(commentSetting)) {
                    currentTab = 1;
                } else if (StringUtils.isEmpty(commentSetting) && mentionTypeValue.equals(mentionSetting)) {
                    currentTab = 2;
                }
                if (currentTab == 1) {
                    commentRequested = true;
                    contentPager.setCurrentItem(1, false);
                    loadCommentNotices();
                } else if (currentTab == 2) {
                    mentionRequested = true;
                    contentPager.setCurrentItem(2, false);
                    loadMentionNotices();
                }
            }
            // Loads the like list only while autoLoadFirstTab is still true. Once loadLikeNotices
            // has run, later resumes that land on tab 0 show only what is already listed.
            if (currentTab == 0 && autoLoadFirstTab
                    && (Boolean.parseBoolean(isFromSlider) || Boolean.parseBoolean(isFromPush))) {
                contentPager.setCurrentItem(0, false);
                selectFirstTab();
                loadLikeNotices();
            }

            // Consumes the entry flags: both are written back as "false" and the push type is
            // removed. The next onResume therefore does nothing unless something sets them again.
            SlidingMenuManager.getInstance().setTouchMode(2);
            SettingsManager.getInstance().putValue("is_need_reset_currenttab",
                    String.valueOf(false));
            SettingsManager.getInstance().putValue("inboxpushnotification", String.valueOf(false));
            SettingsManager.getInstance().removeValue("push_into_inbox_type");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Required by PullActionListener and left empty, like onPull, onRefreshComplete and onRelease.
     */
    @Override
    public void onCancel(PullDownRefreshLayout pullDownRefreshLayout) {

    }

    @Override
    public void onPull(PullDownRefreshLayout pullDownRefreshLayout) {

    }

    /**
     * Sets refreshing, so the loads skip the full-page loading view and onFetch completes the pull
     * indicator. It then reloads the current tab (any index other than 1 or 2 reloads likes) and
     * records a "refresh" event for the "inbox" page.
     */
    @Override
    public void onRefresh(PullDownRefreshLayout pullDownRefreshLayout) {
        refreshing = true;
        if (currentTab == 2) {
            loadMentionNotices();
        } else if (currentTab == 1) {
            loadCommentNotices();
        } else {
            loadLikeNotices();
        }
        GaTracker.submitEvent("refresh", getPageName());
    }

    @Override
    public void onRefreshComplete(PullDownRefreshLayout pullDownRefreshLayout) {

    }

    @Override
    public void onRelease(PullDownRefreshLayout pullDownRefreshLayout) {

    }

    /**
     * Page name used for the refresh event and for the loaders' event info.
     */
    @Override
    protected String getPageName() {
        return "inbox";
    }

    /**
     * Handles the three tab buttons by id. It moves the pager and records the new index only when
     * that index differs from currentTab, so tapping the active tab does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.first_tab_button:
                if (currentTab != 0) {
                    contentPager.setCurrentItem(0);
                    currentTab = 0;
                }
                break;
            case R.id.second_tab_button:
                if (1 != currentTab) {
                    contentPager.setCurrentItem(1);
                    currentTab = 1;
                }
                break;
            case R.id.third_tab_button:
                if (2 != currentTab) {
                    contentPager.setCurrentItem(2);
                    currentTab = 2;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens PlayerActivity for a song from a like notice with autoplay off. The song travels as a
     * JSON-serialised MusicContent holding only its id and name. The notice and its content
     * message must be non-null, since both are dereferenced for the name and the tracking label,
     * which is null when the name is empty.
     */
    void playSongFromPush(String songId, NoticeMessageInfo noticeMessageInfo) {
        Intent intent = new Intent(this, PlayerActivity.class);
        intent.putExtra("key_is_from_push", true);
        intent.putExtra("key_push_type", 1);
        MusicContent music = new MusicContent();
        music.setMusicCode(songId);
        music.setMusicName(noticeMessageInfo.getContentMessage().getName());
        intent.putExtra("key_musiccontent", JsonUtil.musicContentToStr(music));
        intent.putExtra("key_is_from_push", true);
        intent.putExtra("key_push_type", 1);
        intent.putExtra("key_is_auto_play", false);
        trackEvent("clickmessageinbox", "like", StringUtils.isEmpty(noticeMessageInfo.getContentMessage().getName()) ? null
                : noticeMessageInfo.getContentMessage().getName());
        // The intent goes to StartActivityRunnable, posted 100 ms later on a Handler bound to the
        // calling thread's looper.
        new Handler().postDelayed(new StartActivityRunnable(this, intent), 100);
    }

    /**
     * Variant that takes the push type from the caller, sends only the song id, tracks nothing and
     * posts StartActivityTask instead, also after 100 ms.
     */
    void playMusicFromPush(String songId, int typeValue) {
        Intent intent = new Intent(this, PlayerActivity.class);
        intent.putExtra("key_is_from_push", true);
        intent.putExtra("key_push_type", typeValue);
        MusicContent music = new MusicContent();
        music.setMusicCode(songId);
        intent.putExtra("key_musiccontent", JsonUtil.musicContentToStr(music));
        new Handler().postDelayed(new StartActivityTask(this, intent), 100);
    }

    /**
     * The album and singer openers flag the detail page as coming from a push, whereas the
     * playlist openers ask it to refresh the list info.
     */
    void openAlbumDetail(String albumId) {
        Intent intent = new Intent(this, AlbumDetailActivity.class);
        intent.putExtra("key_album_id", albumId);
        intent.putExtra("key_from_push", true);
        startActivity(intent);
    }

    /**
     * Generic playlist opener that shows the creator and sets no list or sublist type, unlike the
     * third-party, system and user variants below.
     */
    void openPlaylistDetail(String playListId) {
        Intent intent = new Intent(this, ListDetailActivity.class);
        intent.putExtra("key_show_creator", true);
        intent.putExtra("key_list_id", playListId);
        intent.putExtra("key_need_refresh_listinfo", true);
        startActivity(intent);
    }

    final void openSingerDetail(String singerId) {
        Intent intent = new Intent(this, SingerDetailActivity.class);
        intent.putExtra("key_singer_id", singerId);
        intent.putExtra("key_from_push", true);
        startActivity(intent);
    }

    /**
     * Marks the list with PlayListSource.thirdlist as its source and does not set the show-creator
     * flag.
     */
    final void openThirdPartyList(String contentId) {
        Intent intent = new Intent(this, ListDetailActivity.class);
        intent.putExtra("key_list_type", PlayListSource.thirdlist.getValue());
        intent.putExtra("key_list_id", contentId);
        intent.putExtra("key_need_refresh_listinfo", true);
        startActivity(intent);
    }

    /**
     * Opens the MV player with a MusicContent that carries only the content id and is flagged as a
     * push video type.
     */
    final void openMvPlayer(String contentId) {
        Intent intent = new Intent(this, PlayerMVActivity.class);
        MusicContent music = new MusicContent();
        music.setMusicCode(contentId);
        intent.putExtra("key_musiccontent", JsonUtil.musicContentToStr(music));
        intent.putExtra("key_is_push_video_type", true);
        startActivity(intent);
    }

    /**
     * Forwards the content id, push type and title unchanged to PushUrlActivity.
     */
    void openPushUrl(String contentId, int typeValue, String title) {
        Intent intent = new Intent(MessageActivity.this, PushUrlActivity.class);
        intent.putExtra("key_content_id", contentId);
        intent.putExtra("key_push_type", typeValue);
        intent.putExtra("key_push_title", title);
        startActivity(intent);
    }

    /**
     * contentMessage travels as the "key_push_title" extra and title as "key_push_desc", so
     * callers must order the arguments by that mapping.
     */
    final void openVipService(String packageId, String contentMessage,
                        String title) {
        Intent intent = new Intent(this, PushVipServiceActivity.class);
        intent.putExtra("key_package_id", packageId);
        intent.putExtra("key_push_title", contentMessage);
        intent.putExtra("key_push_desc", title);
        startActivity(intent);
    }

    /**
     * Hands the content id to the SlidingMainActivity singleton when this object's class has
     * SlidingMainActivity's simple name or reports itself as top level. Since isTopLevel returns
     * true here, the call goes through unless a subclass overrides it.
     */
    final void navigateFromPush(String contentId) {
        Logger2.debug("MessageActivity", "handlePushNavigation, no sliding or first level activity ");
        if (getClass().getSimpleName().equals(SlidingMainActivity.class.getSimpleName()) || isTopLevel()) {
            Logger2.debug("MessageActivity", "handlePushNavigation, currentActivity is first level activity ");

            SlidingMainActivity.getInstance().showContentMenuByPush(contentId);
        }
    }

    /**
     * System playlist: the sublist type comes from PlayListCategory.systemPlayList and is sent as
     * a string.
     */
    final void openSystemPlaylist(String listId) {
        Intent intent = new Intent(this, ListDetailActivity.class);
        intent.putExtra("key_show_creator", true);
        intent.putExtra("key_list_sublist_type", String.valueOf(PlayListCategory.systemPlayList.getValue()));
        intent.putExtra("key_list_id", listId);
        intent.putExtra("key_need_refresh_listinfo", true);
        startActivity(intent);
    }

    /**
     * User playlist: the same extras with the userPlaylist category, plus a "like" click event
     * labelled with the notice name.
     */
    final void openUserPlaylist(final String listId, NoticeMessageInfo noticeMessageInfo) {
        Intent intent = new Intent(this, ListDetailActivity.class);
        intent.putExtra("key_show_creator", true);
        intent.putExtra("key_list_sublist_type", String.valueOf(PlayListCategory.userPlaylist.getValue()));
        intent.putExtra("key_list_id", listId);
        intent.putExtra("key_need_refresh_listinfo", true);
        trackEvent("clickmessageinbox", "like", StringUtils.isEmpty(noticeMessageInfo.getContentMessage().getName()) ? null
                : noticeMessageInfo.getContentMessage().getName());
        startActivity(intent);
    }

    /**
     * Opens MyPageActivity on its default page after a "like" click event. openCommentUserPage
     * does the same with a "comment" event and page index "1".
     */
    void openUserPage(NoticeMessageInfo noticeMessageInfo) {
        Intent intent = new Intent(this, MyPageActivity.class);
        trackEvent("clickmessageinbox", "like", StringUtils.isEmpty(noticeMessageInfo.getContentMessage().getName()) ? null
                : noticeMessageInfo.getContentMessage().getName());
        startActivity(intent);
    }

    void openCommentUserPage(NoticeMessageInfo noticeMessageInfo) {
        Intent intent = new Intent(this, MyPageActivity.class);
        trackEvent("clickmessageinbox", "comment", StringUtils.isEmpty(noticeMessageInfo.getContentMessage().getName()) ? null
                : noticeMessageInfo.getContentMessage().getName());
        intent.putExtra("key_page_index", "1");
        startActivity(intent);
    }

    /**
     * Opens the comment page for the notice's jump target, passing the content id, name, cover,
     * author and the comment id from the jump page. Tracking uses the currentTab field, not
     * contentType: tab 1 records "comment", tab 2 records "like", and tab 0 records nothing.
     */
    void openCommentDetail(NoticeMessageInfo noticeMessageInfo, int contentType) {
        Intent intent = new Intent(this, CommentActivity.class);
        intent.putExtra("param_content_type", contentType);
        intent.putExtra("param_content_id", noticeMessageInfo.getJumpPage().getContentid());
        intent.putExtra("param_content_name", noticeMessageInfo.getContentMessage().getName());
        intent.putExtra("param_comment_song_img",
                noticeMessageInfo.getContentMessage().getHeaderCover());
        intent.putExtra("param_comment_artist_name",
                noticeMessageInfo.getContentMessage().getAuthor());
        intent.putExtra("param_current_comment_Id",
                noticeMessageInfo.getJumpPage().getCommentid());
        startActivity(intent);
        if (currentTab == 1) {
            trackEvent(
                    "clickmessageinbox",
                    "comment",
                    !StringUtils.isEmpty(noticeMessageInfo.getContentMessage().getName()) ? noticeMessageInfo
                            .getContentMessage().getName() : null);
        } else if (currentTab == 2) {
            trackEvent(
                    "clickmessageinbox",
                    "like",
                    !StringUtils.isEmpty(noticeMessageInfo.getContentMessage().getName()) ? noticeMessageInfo
                            .getContentMessage().getName() : null);
        }
    }

    // Shared result handling for the comment (1) and mention (2) tabs
    void onFetch(DownloadRequest2 request, List<NoticeMessageInfo> noticeMessageInfoList,
                         int currentTab) {
        // Picks the tab's refresh layout, list view, list, adapter, fetcher and loader by the
        // currentTab parameter, which shadows the field. Results are therefore routed by the index
        // their callback carries, not by the page now visible; any other index leaves everything
        // null except a throwaway list.
        List<NoticeMessageInfo> list = new ArrayList<NoticeMessageInfo>();
        PullDownRefreshLayout refreshLayout = null;
        PageableListView listView = null;
        NoticeMessageAdapter adapter = null;
        DataFetcher<NoticeMessageInfo> fetcher = null;
        EmptyStateWidget loader = null;
        if (1 == currentTab) {
            refreshLayout = commentRefreshLayout;
            listView = commentListView;
            list = commentList;
            adapter = commentAdapter;
            fetcher = commentFetcher;
            loader = commentLoader;
        } else if (2 == currentTab) {
            refreshLayout = mentionRefreshLayout;
            listView = mentionListView;
            list = mentionList;
            adapter = mentionAdapter;
            fetcher = mentionFetcher;
            loader = mentionLoader;
        }
        DebugTrace.traceFirst();
        // Hides the loader first, because the branches below may show the empty, message or error
        // view again.
        if (loader != null) {
            loader.hideAll();
        }
        // A pull-down refresh is finished through the refresh layout and the flag is reset.
        // Otherwise the result ends a load-more on the list.
        if (refreshing) {
            if (refreshLayout != null) {
                refreshLayout.notifyRefreshSuccess();
            }
            refreshing = false;
        } else {
            if (listView != null) {
                listView.finishLoadMore();
            }
        }
        // request.valid marks a usable answer. A null or empty list shows the message-only view
        // and clears the tab's requested flag so that selecting the tab retries, yet the list and
        // adapter are still reset below.
        if (request.valid) {
            if (noticeMessageInfoList == null || noticeMessageInfoList.isEmpty()) {
                if (loader != null) {
                    loader.showMessageOnly();
                }
                if (currentTab == 1) {
                    commentRequested = false;
                }
                if (currentTab == 2) {
                    mentionRequested = false;
                }
            }
            // Once the page exists, list is the tab's field list, so clearing and refilling it
            // keeps commentList or mentionList matching what the adapter receives in this call.
            if (list != null) {
                list.clear();
            } else {
                list = new ArrayList<NoticeMessageInfo>();
            }
            if (noticeMessageInfoList != null) {
                list.addAll(noticeMessageInfoList);
                Logger2.debug("MessageActivity", "onFetch, mentionList size is " + list.size());
            }
            if (adapter != null) {
                adapter.setNotices(list);
            }

            // The stored fetcher's hasMore decides whether the list keeps offering to load more
            // items.
            if (fetcher != null && listView != null) {
                listView.setHasMore(fetcher.hasMore());
            }
            // Collects the message IDs of entries whose status is "0" and sends them through
            // queryProjects with no result callback. Each entry's status must be non-null, because
            // equals is called on it.
            List<String> noticeIds = new ArrayList<String>();
            if (noticeMessageInfoList != null) {
                for (int i = 0; i < noticeMessageInfoList.size(); i++) {
                    NoticeMessageInfo info = noticeMessageInfoList.get(i);
                    if (info.getStatus().equals("0")) {
                        noticeIds.add(info.getMessageID());
                    }
                }
            }
            if (!noticeIds.isEmpty()) {
                accountLogic.queryProjects(new DownloadDispatcher("MessageActivity",
                        null), noticeIds);
            }
        } else if (request.resume) {
            // Logged as a connection error. A toast appears only for pages after the first, and
            // the error view only when nothing is listed yet; for example, a failed first page
            // over an empty list shows the error view without a toast.
            Logger2.debug(getLogTag(), "connErr : resultCode : " + request.savePath);
            if (fetcher == null || fetcher.isFirstPage()) {
            } else {
                ToastUtil.showResultToastShort(request);
            }
            if ((null == adapter || adapter.isEmpty()) && loader != null) {
                loader.showErrorView();
            }
        } else {
            // Other failures are logged as server errors. A later page gets a toast, and an empty
            // list gets the message-only view plus a toast; for example, a failed first page over
            // an empty list shows the message view and exactly one toast.
            Logger2.debug(getLogTag(), "serErr : resultCode : " + request.savePath);
            if (fetcher == null || fetcher.isFirstPage()) {
            } else {
                ToastUtil.showResultToastShort(request);
            }
            if (null == adapter || adapter.isEmpty()) {
                if (loader != null) {
                    loader.showMessageOnly();
                }
                ToastUtil.showResultToastShort(request);
            }
        }
    }

    /**
     * Single point for click tracking. It passes the label through unchanged, and callers set it
     * to null when the notice name is empty.
     */
    protected void trackEvent(String pageId, String description, String linkName) {
        GaTracker.submitEventWithLabel(pageId, description, linkName);
    }
}
