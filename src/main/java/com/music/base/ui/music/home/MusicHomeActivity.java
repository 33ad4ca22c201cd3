/*
 * Builds the music home page: a search field that opens the search screen, a club entry, a tip
 * image and a vertical layout of column widgets created from column info that the music service
 * loads. initData sets up the search header, requests the home columns and registers one shared
 * callback for account and subscription results, which refreshes the club entry and score icon.
 * renderColumns turns each column info into a widget by its view style and keeps the widgets in
 * homeModules. That list follows the on-screen order, and the lifecycle methods walk it to start,
 * stop, refresh and destroy the widgets. Item actions load a playlist and fetch its contents
 * through HomeDataFetcher.
 */
package com.music.base.ui.music.home;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.HostedCallback;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountLogic;
import com.huawei.musiclogic.service.application.ApplicationLogicApi;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.service.music.MusicLogic;
import com.huawei.musiclogic.service.music.MusicRequestHandler;
import com.huawei.musiclogic.service.music.PageType;
import com.huawei.musiclogic.service.music.PlayListSource;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.service.subscription.SubscriptionApi;
import com.huawei.musiclogic.service.subscription.SubscriptionLogic;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musiclogic.tools.tip.TipManager;
import com.huawei.musiclogic.tools.tip.TipType;
import com.huawei.musicsdk.ability.store.PreferenceStore;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.request.bean.ColumnInfo;
import com.huawei.musicsdk.request.bean.ColumnInfoEx;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.MusicBaseActivity.SimpleHostedLogicCallback;
import com.music.base.ui.app.club.MusicClubActivity;
import com.music.base.ui.app.main.widget.SlidingMenuManager;
import com.music.base.ui.music.home.block.ColumnActionListener;
import com.music.base.ui.music.home.block.ColumnWidget;
import com.music.base.ui.music.home.block.HomeAbstractWidget;
import com.music.base.ui.music.home.block.HomeBlockWidget;
import com.music.base.ui.music.home.block.HomeListWidget;
import com.music.base.ui.music.home.block.HomeMarqueeWidget;
import com.music.base.ui.music.home.block.HomeSlidingWidget;
import com.music.base.ui.music.home.model.ViewStyle;
import com.music.base.ui.music.search.MusicSearchActivity;
import com.music.base.util.DebugTrace;
import com.music.base.util.DialogUtil;
import com.music.base.util.LoginStarter;

import java.util.ArrayList;
import java.util.List;

/**
 * Home page of the music section.
 */
public class MusicHomeActivity extends MusicBaseActivity implements ColumnActionListener {

    /**
     * Entry to the club page; refreshClubEntry decides whether it is visible, and its clicks reach
     * onClick through the head tip click listener.
     */
    private LinearLayout clubEntry;

    /**
     * Holds the column widgets' views; renderColumns empties it and addModule appends to it.
     */
    private LinearLayout columnLayout;

    /**
     * Assigned in both initViews and setupLayout; refreshTip dereferences it, so one of them must
     * have run before a tip refresh.
     */
    private ImageView tipImage;

    /**
     * Fetcher returned by the latest item action; each onItemAction result replaces it.
     */
    DataFetcher<MusicContent> dataFetcher;

    /**
     * Each service field is looked up from the logic center once, when the activity instance is
     * constructed.
     */
    private MusicRequestHandler musicService = (MusicLogic) LogicCenter.getInstance()
            .getLogic(LogicModuleType.MusicLogic);

    private AccountLogic accountService = (AccountLogic) LogicCenter.getInstance()
            .getLogic(LogicModuleType.AccountLogic);

    private SubscriptionApi subscriptionService = (SubscriptionLogic) LogicCenter.getInstance()
            .getLogic(LogicModuleType.SubscripionLogic);

    PlayerControl playerService = (PlayerControl) LogicCenter.getInstance()
            .getLogic(LogicModuleType.PlayerLogic);

    private ApplicationLogicApi applicationService = (ApplicationLogicApi) LogicCenter
            .getInstance().getLogic(LogicModuleType.ApplicationLogic);

    /**
     * Last column list delivered by the service. loadHomeColumns replaces it on a valid result and
     * checks whether it is empty to decide whether a failure should cover the page.
     */
    List<ColumnInfoEx> columnInfos = new ArrayList<>();

    private static final String TAG = "MusicHomeActivity";

    // column widgets shown on the home page
    private List<ColumnWidget> homeModules = new ArrayList<>();

    // refreshes the club entry and score icon when account or subscription data changes
    SimpleHostedLogicCallback logicCallback = new SimpleHostedLogicCallback(this) {

        // On success the club entry and score icon are recomputed. A failure whose savePath equals
        // the fixed code tested here sets the crown icon, and other failures change nothing.
        @Override
        public void onResult(ScheduleResult result, Object... args) {
            if (result.valid) {
                Logger2.debug(TAG, "refreshTipCallback, start refresh tip");
                refreshClubEntry();
                setRightIcon(getScoreIconResId());
            } else if ("26301167".equals(((DownloadRequest2) result).savePath)) {
                setRightIcon(R.drawable.crown);
            }
        }
    };

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected String getPageName() {
        return "home";
    }

    /**
     * Inflates the search header into the container area and makes its text field open the search
     * page on touch instead of taking input. It resolves tipImage before calling refreshTip, which
     * needs it.
     */
    private void setupLayout() {
        // Initiate view RelativeLayout to load search view
        RelativeLayout contentMain = (RelativeLayout) View.inflate(this,
                R.layout.search_container_layout, null);

        EditText tvTitle = (EditText) contentMain.findViewById(R.id.search);
        tvTitle.setOnTouchListener(new MusicHomeTouchListener(this));
        ViewGroup contentWrapper = (ViewGroup) findViewById(R.id.container_fragment);
        tipImage = (ImageView) findViewById(R.id.home_page_tip);
        contentWrapper.setVisibility(View.VISIBLE);
        // Previous children are removed first, so repeated setup leaves a single search header,
        // added at full width and wrapped height.
        contentWrapper.removeAllViews();
        contentWrapper.addView(contentMain, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        refreshTip();
    }

    /**
     * The base class handles every message first. Each of the three codes listed refreshes the
     * tip: one also reloads the home columns and another refreshes the sliding menu adapter. Any
     * other code is ignored here.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1610612738:
                refreshTip();

                break;
            // load home page columns
            case 1610612737:
                refreshTip();
                loadHomeColumns();
                break;
            case 407896065:
                refreshTip();
                SlidingMenuManager.getInstance().refreshAdapter();
                break;
            default:
                break;
        }
    }

    /**
     * The tip image is visible exactly when the tip manager reports the home tip as shown, and
     * gone otherwise.
     */
    private void refreshTip() {
        if (TipManager.getInstance().isTipShown(TipType.home_tip, null)) {
            tipImage.setVisibility(View.VISIBLE);
        } else {
            tipImage.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the account service for the asset count through a dispatcher whose callback keeps state
     * between results. An update-command result stores args[0] as currentScore. A later
     * query-command result with a second argument of false shows currentScore in a notice and
     * refreshes the menus. If no update result came before the query, the notice shows the empty
     * string that currentScore starts with.
     */
    private void queryScore() {
        DownloadDispatcher dispatcher = new DownloadDispatcher(TAG,
                new HostedCallback(scheduleCallbackQueue) {

                    private String currentScore = "";

                    @Override
                    public void onResult(final ScheduleResult scheduleResult, Object... args) {
                        DownloadRequest2 content = (DownloadRequest2) scheduleResult;

                        if (scheduleResult.valid) {
                            if (CommandType.ForUpdateCommand == ((DownloadRequest2) scheduleResult).commandType) {
                                currentScore = (String) args[0];
                            } else if (CommandType.ForQueryCommand == ((DownloadRequest2) scheduleResult).commandType
                                    && args != null && args.length > 1) {
                                final boolean signIn = (Boolean) args[1];
                                if (!signIn) {
                                    MusicHomeActivity.this.showMessage(currentScore);
                                    SlidingMenuManager.getInstance().refreshMenus();
                                }
                            }
                        } else if ("26301167".equals(content.savePath)) {
                            // For the failure code tested above, the current time in milliseconds
                            // is stored under the sign-in flag key, then a basic dialog opens and
                            // the sliding menus are refreshed.
                            PreferenceStore.getInstance().putString("key_score_sign_in_flag",
                                    String.valueOf(System.currentTimeMillis()));
                            DialogUtil.showBasicDialog(MusicHomeActivity.this, null);
                            SlidingMenuManager.getInstance().refreshMenus();
                        } else {
                            // Any other failure goes to the shared error handling.
                            handleError(content);
                        }
                    }

                    @Override
                    public void onPause(PauseReason pauseReason, String errCode, Object... args) {
                        // Only a pause for an unlogged user reacts, by starting login with the
                        // given error code; cancellation does nothing.
                        if (PauseReason.Unlogin == pauseReason) {
                            showDialog(errCode);
                        }

                    }

                    @Override
                    public void onCancel(PauseReason pauseReason) {

                    }
                });
        accountService.queryAssetsNum(dispatcher);
    }

    private void showMessage(String message) {
        DialogUtil.showNoticeDialog(this, message, null);
    }

    /**
     * The entry is hidden only when the user is logged in and the subscription reports upgradable;
     * a logged-out user always sees it, whatever the subscription says. getTitleBarHeight tests
     * the same condition.
     */
    final void refreshClubEntry() {
        int visibility = View.GONE;
        if (!(accountService.isLoggedIn() && subscriptionService.isUpgradable())) {
            visibility = View.VISIBLE;
        }
        clubEntry.setVisibility(visibility);
    }

    final void openSearchPage() {
        Intent intent = new Intent(MusicHomeActivity.this, MusicSearchActivity.class);
        startActivity(intent);
    }

    /**
     * Resolves the header views and wires the club entry through the tracking click listener,
     * which receives the category pop and the page name as action.
     */
    @Override
    protected void initViews(View root) {
        columnLayout = (LinearLayout) findViewById(R.id.column_layout);
        tipImage = (ImageView) findViewById(R.id.home_page_tip);
        clubEntry = (LinearLayout) findViewById(R.id.club_entry);
        clubEntry.setOnClickListener(new MusicHomeHeadTipClickListener(this, "pop", getPageName(),
                null));
        refreshTip();

        String isShow = SettingsManager.getInstance()
                .getString("key_has_show_home_instruction_mask", true, false);
        // The instruction mask is shown once: a missing value, or any value Boolean.valueOf does
        // not read as true, triggers initTouchView and then stores true, so later launches skip
        // it.
        if (StringUtils.isEmpty(isShow) || !Boolean.valueOf(isShow)) {
            initTouchView();
            SettingsManager.getInstance().putString("key_has_show_home_instruction_mask",
                            String.valueOf(true));
        }
        // Refreshed here only for a logged-in user, but onResume refreshes it for every user.
        if (accountService.isLoggedIn()) {
            refreshClubEntry();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshTip();
        // Each widget is started and then refreshed; onPause stops them again, so the start and
        // stop calls stay paired.
        for (ColumnWidget widget : homeModules) {
            widget.onStart();
            widget.refreshOnShow();
        }

        refreshClubEntry();

        // When score sign is not open, the right icon is set to -1, the same value
        // getScoreIconResId returns in that case.
        if (!AppTool.isScoreSignOpen()) {
            setRightIcon(-1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every widget still tracked gets its destroy call after the base class teardown.
        for (ColumnWidget widget : homeModules) {
            widget.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (ColumnWidget widget : homeModules) {
            widget.onStop();
        }
    }

    @Override
    protected void initData() {
        // setupLayout runs first because it builds the search header and assigns tipImage before
        // its own tip refresh.
        setupLayout();
        hideLoading();
        loadHomeColumns();
        // All five registrations share logicCallback, so a result from any of these account or
        // subscription operations recomputes the club entry and score icon.
        accountService.registerCallback("scoreSignIn", logicCallback);
        accountService.registerCallback("getUserProfile", logicCallback);
        accountService.registerCallback("queryAssetsNum", logicCallback);
        subscriptionService.registerCallback("queryOrderedPackages", logicCallback);
        subscriptionService.registerCallback("queryAvailablePackages", logicCallback);
    }

    @Override
    public void onClick(View view) {
        // Only the club entry id is handled; the head tip listener forwards its clicks here.
        switch (view.getId()) {
            case R.id.club_entry:
                onClubEntryClicked();
                break;
            default:
                break;
        }
    }

    private void onClubEntryClicked() {
        // A logged-in user gets tracker source and label set and opens the club page flagged as
        // not first level; anyone else is sent to the default login.
        if (accountService.isLoggedIn()) {
            GaTracker.updateSource("home:plan");
            GaTracker.updateLabel("headtips");
            Intent intent = new Intent(MusicHomeActivity.this, MusicClubActivity.class);
            intent.putExtra("is_not_first_level", true);
            startActivity(intent);
        } else {
            LoginStarter.startLoginDefault(this);
        }
    }

    /**
     * Requests the home columns and renders them. A valid result with a first argument replaces
     * columnInfos and rebuilds the widgets, while a valid result without arguments shows the empty
     * view. On failure, resume marks a connection error and anything else a server error. Either
     * one covers the page only when no columns were loaded before, so a failed reload keeps the
     * current widgets.
     */
    private void loadHomeColumns() {
        DownloadDispatcher dispatcher = new DownloadDispatcher(null,
                new SimpleHostedLogicCallback(this) {

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onResult(ScheduleResult request, Object... args) {
                        DownloadRequest2 downloadRequest = (DownloadRequest2) request;

                        hideLoading();
                        if (downloadRequest.valid) {
                            if (args != null && args.length > 0) {
                                columnInfos.clear();
                                // args[0] is cast to the column info list without a type check.
                                columnInfos.addAll((List<ColumnInfoEx>) args[0]);
                                renderColumns(columnInfos);
                            } else {
                                // no data
                                showEmptyView();
                            }
                        } else {
                            if (downloadRequest.resume) {
                                // connErr
                                Logger2.debug(TAG, "connErr : resultCode : " + downloadRequest.savePath);
                                if (columnInfos.isEmpty()) {
                                    showErrorView();
                                }
                            } else {
                                Logger2.debug(TAG, "serErr : resultCode : " + downloadRequest.savePath);
                                Logger2.debug(TAG, "serErr : resultMessage : " + downloadRequest.fileName);
                                if (columnInfos.isEmpty()) {
                                    // serErr
                                    showEmptyView();
                                    handleError(downloadRequest);
                                }
                            }
                        }
                    }
                });

        // With the application service supported, columns are requested by index 0 and the
        // homepage page type value as a string; otherwise the same dispatcher goes to
        // loadHomePage.
        if(applicationService.isSupported()) {
            musicService.loadColumnInfo(dispatcher, 0, String.valueOf(PageType.homepage.getValue()));
        }else {
            musicService.loadHomePage(dispatcher);
        }
    }

    /**
     * A null or empty list returns early and keeps the current widgets. Otherwise all old views
     * are removed, and each old widget is stopped and destroyed before new ones are built, so no
     * replaced widget keeps getting lifecycle calls. Entries with no column info or an
     * unrecognised view type are logged and skipped. For example, a block, an entry with null info
     * and a marquee yield two widgets in that order.
     */
    private void renderColumns(List<ColumnInfoEx> columnInfoExList) {
        if (columnInfoExList == null || columnInfoExList.isEmpty()) {
            Logger2.warn(TAG, "handleQueryColumnInfoSuc, column info list is null or empty");
            return;
        }

        columnLayout.removeAllViews();
        for (ColumnWidget widget : homeModules) {
            widget.onStop();
            widget.onDestroy();
        }
        homeModules.clear();
        for (ColumnInfoEx columnInfoEx : columnInfoExList) {
            ColumnInfo columnInfo = columnInfoEx.getColumnInfo();
            if (columnInfo == null) {
                Logger2.warn(TAG, "handleQueryColumnInfoSuc, contain null column info");
                continue;
            }

            ViewStyle viewStyle = ViewStyle.fromValue(columnInfo.getViewType());
            if (viewStyle == null) {
                Logger2.warn(TAG, "handleQueryColumnInfoSuc, invalid view type, columnInfo: "
                        + columnInfo);
                continue;
            }

            // Block widgets also get this activity as listener and list widgets the activity
            // handler. Marquee and slippage styles both build a HomeMarqueeWidget, which takes the
            // activity as an extra argument. A style with no case adds nothing.
            switch (viewStyle) {
                case block:
                    HomeBlockWidget block = new HomeBlockWidget(this, columnInfoEx, scheduleCallbackQueue, this);
                    block.setListener(this);
                    addModule(block);
                    break;
                case list:
                    HomeListWidget listWidget = new HomeListWidget(this, columnInfoEx,
                            scheduleCallbackQueue, this);
                    listWidget.setHandler(handler);
                    addModule(listWidget);
                    break;
                case sliding:
                    HomeSlidingWidget slidingWidget = new HomeSlidingWidget(this, columnInfoEx, scheduleCallbackQueue, this);
                    addModule(slidingWidget);
                    break;
                case marquee:
                    HomeMarqueeWidget marqueWidget = new HomeMarqueeWidget(this, columnInfoEx,
                            scheduleCallbackQueue, this, this);
                    addModule(marqueWidget);
                    break;
                case abstractList:
                    HomeAbstractWidget abstractWidget = new HomeAbstractWidget(this, columnInfoEx, scheduleCallbackQueue, this);
                    addModule(abstractWidget);
                    break;
                case slippage:
                    HomeMarqueeWidget marqueeWidget =
                            new HomeMarqueeWidget(this, columnInfoEx, scheduleCallbackQueue,this, this);
                    addModule(marqueeWidget);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The view and the widget are recorded together, so homeModules order matches the layout and
     * every displayed widget receives lifecycle calls.
     */
    private void addModule(ColumnWidget widget) {
        View view = widget.getView();
        columnLayout.addView(view);
        homeModules.add(widget);
    }

    @Override
    public boolean isTopLevel() {
        return true;
    }


    /**
     * Returns 0 when the club entry is hidden and the title container height resource otherwise,
     * using the same condition as refreshClubEntry.
     */
    protected int getTitleBarHeight() {
        if (accountService.isLoggedIn() && subscriptionService.isUpgradable()) {
            return 0;
        } else {
            return R.dimen.title_container_height;
        }

    }

    @Override
    protected int getRightIconResId() {
        return R.drawable.ic_play_history;
    }

    /**
     * An icon is chosen only when the config value pointsandmedal is exactly 1 and score sign is
     * open: VIP users get the crown and others the unsigned crown. Otherwise -1 is returned; for
     * example, a value of 0 gives -1 whatever the VIP status.
     */
    protected int getScoreIconResId() {
        boolean isSign = "1".equals(ConfigManager.getInstance().getString("pointsandmedal"));
        if (isSign && AppTool.isScoreSignOpen()) {
            if (accountService.isVip()) {
                return R.drawable.crown;
            } else {
                return R.drawable.crown_unsign;
            }
        }
        return -1;
    }

    protected int getBackIconResId() {
        return R.drawable.back;
    }

    /**
     * Retrying simply hides the loading view and repeats the home column request.
     */
    @Override
    public void onRetry() {
        hideLoading();
        loadHomeColumns();
    }

    /**
     * VIP users see a basic dialog; everyone else starts the score query, whose results are
     * handled in queryScore's callback.
     */
    @Override
    protected void openSearch() {
        if (accountService.isVip()) {
            DialogUtil.showBasicDialog(this, null);
        } else {
            queryScore();
        }
    }

    /**
     * Asks every tracked widget to refresh its shown data; onPlayStateChanged does the same when
     * playback changes.
     */
    @Override
    public void onRefreshData() {
        for (ColumnWidget widget : homeModules) {
            widget.refreshOnShow();
        }
    }

    @Override
    protected void onPlayStateChanged() {
        for (ColumnWidget widget : homeModules) {
            widget.refreshOnShow();
        }
    }

    protected boolean isRefreshEnabled() {
        return true;
    }

    /**
     * Loads the playlist for listId from the given source through a dispatcher whose queue is
     * named after listName. The result carries a fetcher, which replaces dataFetcher and fetches
     * into a HomeDataFetcher keyed by listId and listName joined by an underscore; for example, 42
     * and Hits give 42_Hits.
     */
    @Override
    public void onItemAction(final String listId, final String listName, final PlayListSource source) {
        musicService.loadPlaylistContent(new DownloadDispatcher(TAG,
                        new SimpleHostedLogicCallback(this) {

                            @SuppressWarnings("unchecked")
                            @Override
                            public void onResult(ScheduleResult request, Object... args) {
                                DownloadRequest2 downloadRequest = (DownloadRequest2) request;
                                dataFetcher = (DataFetcher<MusicContent>) downloadRequest.fetcher;
                                HomeDataFetcher actionHelper = new HomeDataFetcher(
                                        MusicHomeActivity.this, scheduleCallbackQueue, listId + "_" + listName);
                                dataFetcher.fetch(actionHelper);
                            }
                        }).setQueueName(listName),
                source,
                listId);
    }

    @Override
    public void onItemReport(String listId, String listName) {
        DebugTrace.traceFirst();
        subscribeService(listId, listName);
    }

    /**
     * Starts login carrying the error code; queryScore's pause handler calls it for an unlogged
     * user.
     */
    private void showDialog(String errCode) {
        LoginStarter.startLoginWithCommand(this, errCode);
    }

    @Override
    protected String getStatsPageName() {
        return "home";
    }

}
