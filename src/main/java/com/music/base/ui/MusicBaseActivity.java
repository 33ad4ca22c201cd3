/*
 * Base screen for the app's activities: onCreate builds a root RelativeLayout with an optional
 * title bar, a mini player pinned to the bottom, the subclass layout placed between them, and a
 * loading, empty and error overlay drawn above the content. Subclasses choose these parts through
 * overridable hooks such as showsTitleBar, allowsBack, getLayoutId and isTopLevel, and they fill
 * the abstract initViews and initData. Replies from the logic services come back through
 * HostedCallback objects attached to the shared scheduleCallbackQueue. The purchase path runs from
 * purchasePackage through phone binding and a confirm dialog to subscribePackage, whose reply
 * GetOrderedPkgHostedLogicCallback turns into toasts, analytics events or handleError. Receivers,
 * stack tracking, the player listener and the subscription callback registered in onCreate are
 * released in onDestroy.
 */
package com.music.base.ui;

import android.app.ActivityGroup;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.file.FileUtils2;
import com.huawei.ambp.ability.utils.network.NetworkUtils;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.model.DownloadTask.UrlType;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.schedule.api.HostedCallback;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountLogic;
import com.huawei.musiclogic.service.application.ApplicationLogic;
import com.huawei.musiclogic.service.application.ApplicationLogicApi;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.download.DownloadTaskManager;
import com.huawei.musiclogic.service.music.MusicRequestHandler;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.service.player.event.PlayerListener;
import com.huawei.musiclogic.service.player.info.MusicPlayInfo;
import com.huawei.musiclogic.service.subscription.PlanType;
import com.huawei.musiclogic.service.subscription.SubscriptionApi;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musiclogic.tools.client.StoragePaths;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.tip.TipManager;
import com.huawei.musiclogic.tools.tip.TipType;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.SystemUtil;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.request.bean.CardPaymentInfo;
import com.huawei.musicsdk.request.bean.UserOrderServiceInfo;
import com.huawei.musicsdk.request.sysconf.checkupdate.CheckUpdateRsp;
import com.music.base.MusicApplication;
import com.music.base.R;
import com.music.base.ui.app.club.MusicClubActivity;
import com.music.base.ui.app.main.SlidingMainActivity;
import com.music.base.ui.app.main.widget.MenuType;
import com.music.base.ui.app.main.widget.SlidingMenuManager;
import com.music.base.ui.app.welcome.WelcomeActivity;
import com.music.base.ui.music.search.MusicSearchActivity;
import com.music.base.util.ActivityStack;
import com.music.base.util.DialogUtil;
import com.music.base.util.FlagSettings;
import com.music.base.util.LoginStarter;
import com.music.base.util.ToastUtil;
import com.music.base.widget.EmptyStateWidget;
import com.music.base.widget.ScrollAlwaysTextView;
import com.music.base.widget.TitleWidget;
import com.music.base.widget.dialog.OrderFinishListener;
import com.music.base.widget.dialog.ProgressListener;
import com.music.base.widget.player.MiniPlayerWidget;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public abstract class MusicBaseActivity extends ActivityGroup implements
        View.OnClickListener, OrderFinishListener, ProgressListener {

    /**
     * Created only when showsTitleBar returns true; refreshTitle, setRightIcon, setLeftIcon,
     * refreshLeftIcon, refreshAction and refreshTitleToggle all use it directly, so subclasses
     * that hide the title bar must not call them.
     */
    protected TitleWidget titleBar;
    /**
     * Assigned only by the default createPlayerView, which initPlayerBar calls only when
     * allowsBack returns true; onResume and onDestroy use it under those same conditions.
     */
    protected MiniPlayerWidget playerView;
    private View titleBarView;
    private View playerBarView;
    private PlayerListener playStateListener;
    private NetworkChangeReceiver networkReceiver;
    private InboxMessageReceiver unreadInboxReceiver;
    private RelativeLayout rootLayout;
    private View contentView;
    private View touchView;
    /**
     * Set by initLoadingView or attachLoadingView; every show and hide helper checks it for null,
     * so screens without an overlay ignore those calls.
     */
    public EmptyStateWidget loadingView;

    /**
     * Set to true by HomeColumnPushCallback after its first navigation; from then on, further
     * column replies for this activity only log.
     */
    boolean isJumpByPush;

    /**
     * Type name of the network that was active when onCreate ran; stays null when no network was
     * active then.
     */
    String networkTypeName;

    /**
     * These service handles are fetched from LogicCenter during field initialization, that is at
     * construction and before onCreate runs.
     */
    PlayerControl playerService = (PlayerControl) LogicCenter.getInstance()
            .getLogic(LogicModuleType.PlayerLogic);
    AccountLogic accountService = (AccountLogic) LogicCenter.getInstance()
            .getLogic(LogicModuleType.AccountLogic);
    SubscriptionApi subscriptionService = (SubscriptionApi) LogicCenter
            .getInstance().getLogic(LogicModuleType.SubscripionLogic);
    ApplicationLogic applicationService = (ApplicationLogic) LogicCenter
            .getInstance().getLogic(LogicModuleType.ApplicationLogic);
    DownloadTaskManager downloadService = (DownloadTaskManager) LogicCenter
            .getInstance().getLogic(LogicModuleType.DownloadLogic);
    private MusicRequestHandler musicService = (MusicRequestHandler) LogicCenter
            .getInstance().getLogic(LogicModuleType.MusicLogic);

    /**
     * Registry that every SimpleHostedLogicCallback built with the no-argument constructor
     * attaches to, and that the upgrade dialogs receive as well.
     */
    public HostRegistry scheduleCallbackQueue = new HostRegistry();
    /**
     * Holds -1 until queryOrderedPackages stores the id returned by registerCallback; onDestroy
     * unregisters only a positive id.
     */
    private int orderedPackagesTaskId = -1;
    /**
     * Built with this activity; sendPlanMessage posts to it, and it is handed to the mini player
     * and to the subscribe confirm dialog.
     */
    public Handler handler = new MessageHandler(this);

    /**
     * When true, onFinish resumes playback; the free-songs and international-package paths set it
     * to true before showing their upgrade dialogs.
     */
    private boolean shouldRefreshOnResume = false;
    private boolean inCheckoutFlow = false;
    /**
     * Counts background login attempts made in a row by autoLoginInBackground; it drops back to 0
     * when the limit is reached or the inputs are empty.
     */
    private int autoLoginTimes;
    /**
     * Passed as the order id to bindPhone in the authorizing step of purchasePackage.
     */
    private String defaultOrderId = "0";

    /**
     * Base for the activity's reply callbacks: onCancel and onPause do nothing, so subclasses
     * override only onResult unless they must react to pauses. As an inner class, its no-argument
     * constructor uses the enclosing activity's queue.
     */
    public abstract class SimpleHostedLogicCallback extends HostedCallback {
        public SimpleHostedLogicCallback() {
            super(scheduleCallbackQueue);
        }

        public SimpleHostedLogicCallback(HostRegistry paramHostRegistry) {
            super(paramHostRegistry);
        }

        /**
         * Binds to the given activity's scheduleCallbackQueue.
         */
        public SimpleHostedLogicCallback(MusicBaseActivity activity) {
            super(activity.scheduleCallbackQueue);
        }

        @Override
        public void onCancel(PauseReason paramPauseReason) {
        }

        @Override
        public void onPause(PauseReason paramPauseReason, String paramString,
                Object... paramArrayOfObject) {
        }
    }

    /**
     * Receives subscribePackage replies for one package and keeps that package and its flags, so
     * the reply can be logged under the package's service id and name and can drive the plan
     * message.
     */
    public class GetOrderedPkgHostedLogicCallback extends
            MusicBaseActivity.SimpleHostedLogicCallback {

        private UserOrderServiceInfo mUserOrderServiceInfo;
        private boolean isFromMiniPlayer;
        private boolean isRadioPkg;

        public GetOrderedPkgHostedLogicCallback() {
            super(scheduleCallbackQueue);
        }

        public GetOrderedPkgHostedLogicCallback(
                UserOrderServiceInfo userOrderServiceInfo, boolean isRadioPkg,
                boolean isFromMiniPlayer) {
            super(scheduleCallbackQueue);
            mUserOrderServiceInfo = userOrderServiceInfo;
            this.isFromMiniPlayer = isFromMiniPlayer;
            this.isRadioPkg = isRadioPkg;
        }

        /**
         * Unlogin starts login with the string the pause carries and UnbindPhone starts the card
         * payment query; any other reason only hides the loading view.
         */
        @Override
        public void onPause(PauseReason paramPauseReason,
                String paramString, Object... paramArrayOfObject) {
            Log.d("MusicBaseActivity", "onPause");
            hideLoading();
            if (PauseReason.Unlogin == paramPauseReason) {
                LoginStarter.startLoginWithCommand(MusicBaseActivity.this,
                        paramString);
            } else if (PauseReason.UnbindPhone == paramPauseReason) {
                queryCardPayment(paramString, mUserOrderServiceInfo);
            }
        }

        @Override
        public void onResult(ScheduleResult result, Object... objs) {

            hideLoading();
            DownloadRequest2 request = (DownloadRequest2) result;
            // The code treats an update command that fails with result code 26301179 as a success:
            // it logs sub_success and shows the retention toast instead of going to handleError.
            if (!request.valid) {
                if (CommandType.ForUpdateCommand == request.commandType
                        && "26301179".equals(request.savePath)) {
                    GaTracker
                            .logFirebaseEvent(MusicBaseActivity.this,
                                    "sub_success",
                                    mUserOrderServiceInfo
                                            .getMusicServiceInfo()
                                            .getServiceID(),
                                    mUserOrderServiceInfo
                                            .getMusicServiceInfo()
                                            .getServiceName());
                    String retentionToastText = ConfigManager.getInstance().getString(
                            "purchase_pkg_retention_period");
                    ToastUtil.showRetentionToast(retentionToastText,
                            R.drawable.toast_retention_success);

                } else {
                    // Other failures log sub_failed only for update commands; every other failure
                    // goes straight to handleError, which may also log the user out.
                    if (CommandType.ForUpdateCommand == request.commandType) {
                        GaTracker
                                .logFirebaseEvent(MusicBaseActivity.this,
                                        "sub_failed",
                                        mUserOrderServiceInfo
                                                .getMusicServiceInfo()
                                                .getServiceID(),
                                        mUserOrderServiceInfo
                                                .getMusicServiceInfo()
                                                .getServiceName());
                    }
                    handleError(request);
                }
                
            } else {
                // Success of an update command builds the club toast. Success of a query command
                // refreshes the menus and sends the plan message.
                if (CommandType.ForUpdateCommand == request.commandType) {
                    GaTracker
                            .logFirebaseEvent(MusicBaseActivity.this,
                                    "sub_success",
                                    mUserOrderServiceInfo
                                            .getMusicServiceInfo()
                                            .getServiceID(),
                                    mUserOrderServiceInfo
                                            .getMusicServiceInfo()
                                            .getServiceName());
                    String successToast = "";
                    Map<String, String> exInfoMap = mUserOrderServiceInfo
                            .getMusicServiceInfo().getExtensionInfo();

                    String unsubToast = ConfigManager.getInstance().getString(
                            "smsunsubscribe");
                    // The toast text is the package's service-info-more extension when present and
                    // non-empty, otherwise the configured confirm text plus the service name. The
                    // unsubscribe text is then appended after "&&"; for example, confirm text
                    // "Subscribed" and service "Gold" give "Subscribed Gold&&" followed by the
                    // unsubscribe text.
                    if (exInfoMap != null
                            && exInfoMap
                                    .containsKey("service-info-more")) {
                        successToast = exInfoMap
                                .get("service-info-more");
                    }
                    if (StringUtils.isEmpty(successToast)) {
                        successToast = ConfigManager
                                .getInstance()
                                .getString("toast_confirm_success")
                                + " "
                                + mUserOrderServiceInfo.getMusicServiceInfo()
                                        .getServiceName();
                    }
                    successToast = successToast + "&&" + unsubToast;
                    ToastUtil.showClubToast(successToast,
                            R.drawable.toast_club_success);

                } else if (CommandType.ForQueryCommand == request.commandType) {
                    SlidingMenuManager.getInstance().refreshMenus();
                    sendPlanMessage(isRadioPkg, isFromMiniPlayer);
                }
            }
        }
    }

    /**
     * Shown when this is the top activity or when refresh forces it, and only if the configured
     * tip is non-empty and the subscription service reports isSyncing. Showing it stores today's
     * date as an eight-digit year-month-day string under key_show_sales_pck_date.
     */
    protected void showGracePeriodTip(boolean refresh) {
        if (isTopActivity() || refresh) {
            String tip = ConfigManager
                    .getInstance()
                    .getString("subscribers_in_grace_period_tips");
            if (!StringUtils.isEmpty(tip) && subscriptionService.isSyncing()) {
                DialogUtil.showSequenceDialog(this,
                        getString(R.string.tip), tip, -1,
                        R.string.dialog_ok_label, null, null, EventInfo.create(
                                getPageName(), null));

                String lastShowTime = new SimpleDateFormat("yyyyMMdd")
                        .format(new Date());
                SettingsManager.getInstance().put(
                        "key_show_sales_pck_date", lastShowTime);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which leaves
        // networkTypeName unset.
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null) {
            networkTypeName = activeNetInfo.getTypeName();
        }
        Logger2.debug("MusicBaseActivity", "activity on create:" + this);
        // Only tracked activities are pushed here; isTopActivity compares against the stack's top,
        // and onDestroy removes the same activities.
        if (isTrackedInStack()) {
            ActivityStack.push(this);
        }
        ActivityStack.printStack();
        MusicApplication.getInstance().init3();
        // activity_base supplies the base_root RelativeLayout that every bar, the content and the
        // overlay are added to.
        setContentView(R.layout.activity_base);
        rootLayout = (RelativeLayout) findViewById(R.id.base_root);
        // The title bar and the player bar are added before the content, so their ids exist when
        // the content's BELOW and ABOVE rules are set.
        if (showsTitleBar()) {
            initTitleBar();
        }
        if (allowsBack()) {
            initPlayerBar();
        }
        // A layout id of 0 or less means the subclass has no content view; contentView then stays
        // null and the show and hide helpers skip it.
        if (isLayoutValid(getLayoutId())) {
            contentView = getLayoutInflater().inflate(getLayoutId(), null);
            LayoutParams paramsFill = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            if (this.titleBarView != null) {
                paramsFill.addRule(RelativeLayout.BELOW, titleBarView.getId());
            }
            if (this.playerBarView != null) {
                paramsFill.addRule(RelativeLayout.ABOVE, playerBarView.getId());
            }
            rootLayout.addView(contentView, paramsFill);
            initViewWithTiming(this.contentView);
        }
        setActivityBackground();
        // The overlay is added after the content, so RelativeLayout draws it on top of the content
        // in the same area.
        if (showsLoadingView()) {
            initLoadingView();
        }
        // initData, the update check and the package query are timed together. Anything over
        // 20 ms is logged as a warning.
        long startTime = System.currentTimeMillis();
        initData();
        checkUpdateInfo();
        queryOrderedPackages();
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 20) {
            Logger2.warn(getLogTag(), "initData, too long time: " + useTime);
        }
        // The player listener is registered only when a subclass enables it; onDestroy removes it
        // only if it was created.
        if (isPlayerListenerEnabled()) {
            registerPlayerListener();
        }

        // The null checks keep a second onCreate pass from registering the receivers twice. The
        // network receiver is registered with the permission from SystemUtil, so only broadcasters
        // that hold that permission reach it.
        if (networkReceiver == null) {
            networkReceiver = new NetworkChangeReceiver(this);
            IntentFilter networkChangeFilter = new IntentFilter(
                    "android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(networkReceiver, networkChangeFilter,
                    SystemUtil.getBroadcastPermission(), null);
        }
        if (unreadInboxReceiver == null) {
            unreadInboxReceiver = new InboxMessageReceiver(this);
            IntentFilter unreadInboxFilter = new IntentFilter(
                    "unread_inbox_message_changed");
            // A LocalBroadcastManager receiver gets only broadcasts sent inside this app's
            // process.
            LocalBroadcastManager.getInstance(this).registerReceiver(
                    unreadInboxReceiver, unreadInboxFilter);
        }
    }

    /**
     * Registers a callback under the queue name queryOrderedPackages and keeps the returned id for
     * onDestroy. A valid result on that queue shows the grace-period tip, but only while this
     * activity is on top, because refresh is false.
     */
    private void queryOrderedPackages() {
        HostedCallback callback = new SimpleHostedLogicCallback() {

            @Override
            public void onResult(ScheduleResult result, Object... objs) {
                if (result.valid) {
                    Logger2.debug(
                            "MusicBaseActivity",
                            "queryOrderedPackagesCallback, start show gracePackageDialog");
                    showGracePeriodTip(false);
                }
            }
        };
        String queueName = "queryOrderedPackages";
        orderedPackagesTaskId = subscriptionService.registerCallback(queueName,
                callback);
    }

    protected boolean isTrackedInStack() {
        return true;
    }

    /**
     * Messages are ignored unless this activity is on top of ActivityStack. For 157446145 the
     * package arrives in obj, and purchasePackage runs with isVip false, isAuthorize true and
     * isRadioPkg true, while isFromMiniPlayer is true only when arg1 equals the radio plan value.
     */
    protected void handleMessage(Message msg) {
        if (isTopActivity()) {
            switch (msg.what) {

            case 157446145: {
                UserOrderServiceInfo musicClubPkg = (UserOrderServiceInfo) msg.obj;
                if (musicClubPkg != null
                        && musicClubPkg.getMusicServiceInfo() != null) {
                    showLoading();
                    purchasePackage(musicClubPkg, false, true, true,
                            PlanType.radioplan.getValue() == msg.arg1);
                }
                break;
            }

            case 157446147: {
                // Only arg1 of 1 acts here; playback is released only when the subscription
                // service allows live radio.
                if (msg.arg1 == 1) {
                    hideLoading();
                    if (subscriptionService.isLiveRadioAllowed()) {
                        playerService.release();
                    }
                }
                break;
            }

            case 157446148: {
                hideLoading();
                break;
            }

            default:
                break;
            }
        }
    }

    protected String getPageName() {
        return null;
    }

    /**
     * onResumeData and the title action refresh are timed together, and anything over 20 ms is
     * logged as a warning.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Logger2.debug("MusicBaseActivity", "activity on onResume:" + this);
        long sTime = System.currentTimeMillis();
        onResumeData();
        if (showsTitleBar()) {
            refreshAction();
        }
        long useTime = System.currentTimeMillis() - sTime;
        if (useTime > 20) {
            Logger2.warn(getLogTag(), "initData, too long time: " + useTime);
        }

        // The analytics source comes from getPageName and the label from getStatsPageName; both
        // are skipped while a subclass returns null.
        String currentPage = getPageName();
        if (!StringUtils.isEmpty(currentPage)) {
            GaTracker.setSource(GaTracker.normalizeEventId(currentPage));
        }
        String statPage = getStatsPageName();
        if (!StringUtils.isEmpty(statPage)) {
            GaTracker.updateLabel(statPage);
        }

        refreshTitleToggle();
        // onStop calls setEnabled(true) when the app goes to the background. Here, once isEnabled2
        // reports true, the flag is cleared with setEnabled(false), and a logged-in user's token
        // info is queried for both "1" and "2".
        if (applicationService.isEnabled2()) {
            Logger2.debug("MusicBaseActivity", "isAppOnForeground | app on foreground");
            applicationService.setEnabled(false);
            if (accountService.isLoggedIn()) {
                accountService.queryTokenInfo(new DownloadDispatcher(null, null), "1");
                accountService.queryTokenInfo(new DownloadDispatcher(null, null), "2");
            }
        }

        // playerView exists only when allowsBack is true, and only top-level screens refresh it
        // here.
        if (isTopLevel() && allowsBack()) {
            playerView.refreshState();
        }
    }

    /**
     * Runs only for top-level screens. The non-short-circuit | makes all four isTipShown lookups run;
     * the result is the same as ||.
     */
    void refreshTitleToggle() {
        if (isTopLevel()) {
            if ((TipManager.getInstance().isTipShown(TipType.mymusic_tip, null))
                    | (TipManager.getInstance().isTipShown(TipType.setting_tip, null))
                    | (TipManager.getInstance().isTipShown(TipType.rbt_tip, null))
                    | (TipManager.getInstance().isTipShown(TipType.inbox_tip, null))) {
                titleBar.setToggleVisible(true);
            } else {
                titleBar.setToggleVisible(false);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        String currentPage = getPageName();
        if (!StringUtils.isEmpty(currentPage)) {
            // The submit runs only for screens that report a page name, which matches the source
            // being set in onResume.
            GaTracker.submitOnPause();
        }
    }

    @Override
    protected void onDestroy() {
        Logger2.debug("MusicBaseActivity", "activity on onDestroy:" + this);
        // Undoes the registrations that onCreate made; each step is guarded because the matching
        // part may never have been created for this subclass.
        if (isTrackedInStack()) {
            ActivityStack.remove(this);
        }
        if (playStateListener != null) {
            playerService.removeListener(playStateListener);
        }
        if (playerView != null) {
            playerView.release();
        }
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        if (unreadInboxReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(
                    unreadInboxReceiver);
        }

        if (orderedPackagesTaskId > 0) {
            subscriptionService.unregisterCallback(orderedPackagesTaskId);
        }
        
        // The coverage dump happens only when the codecoverage_flag config is true, and it
        // defaults to false.
        if (ConfigManager.getInstance().getBoolean("codecoverage_flag",
                false)) {
            generateCoverageReport();
        }

        // The analytics label is cleared only for screens that set one in onResume.
        String currentPage = getStatsPageName();
        if (!TextUtils.isEmpty(currentPage)) {
            GaTracker.updateLabel("");
        }

        // super.onDestroy runs last, so the receivers and listeners are gone before the platform
        // tears down the activity.
        super.onDestroy();
    }

    protected abstract void initViews(View view);

    protected abstract String getLogTag();

    protected abstract int getLayoutId();

    protected abstract void initData();

    @Override
    public void onClick(View view) {
    }

    /**
     * The left icon is the menu for top-level screens and the back arrow otherwise. The fixed id
     * lets the content and the overlay be placed below the bar.
     */
    private void initTitleBar() {
        titleBar = new TitleWidget();
        titleBarView = titleBar.createView(this, new ToolbarClickListener(this),
                EventInfo.create(null, getPageName(), getTitleText()));
        titleBarView.setId(R.id.base_title_bar);
        titleBar
                .setLeftIcon(isTopLevel() ? R.drawable.title_menu
                        : R.drawable.title_back);
        titleBar.setTitle(getTitleText());
        titleBar.setRightIcon(getRightIconResId());
        refreshAction();
        rootLayout.addView(titleBarView);
    }

    /**
     * The bar is pinned to the parent bottom and given a fixed id, so the content and the overlay
     * can be set above it.
     */
    private void initPlayerBar() {
        playerBarView = createPlayerView();
        playerBarView.setId(R.id.base_player_bar);
        LayoutParams paramsFill = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        paramsFill.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.addView(playerBarView, paramsFill);
    }

    /**
     * Requires the player bar to exist, that is, allowsBack returned true during onCreate.
     */
    protected void hidePlayerBar() {
        playerBarView.setVisibility(View.GONE);
    }

    public void showPlayerBar() {
        playerBarView.setVisibility(View.VISIBLE);
    }

    /**
     * An overriding subclass must return a non-null view, because initPlayerBar sets its id;
     * playerView is assigned only by this default.
     */
    protected View createPlayerView() {
        playerView = new MiniPlayerWidget(this, handler);
        return playerView.createView();
    }

    /**
     * Resource ids are positive, so 0 or a negative id means no layout.
     */
    private boolean isLayoutValid(int layoutId) {
        return layoutId > 0;
    }

    /**
     * The overlay fills the same area as the content, between the title and player bars, and
     * starts with every state hidden.
     */
    private void initLoadingView() {
        loadingView = new EmptyStateWidget();
        View errorView = loadingView.createView(this,
                new ControlActionListener(this),
                EventInfo.create(null, getPageName(), getTitleText()));

        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (this.titleBarView != null) {
            params.addRule(RelativeLayout.BELOW, titleBarView.getId());
        }
        if (this.playerBarView != null) {
            params.addRule(RelativeLayout.ABOVE, playerBarView.getId());
        }
        rootLayout.addView(errorView, params);
        loadingView.hideAll();
    }

    /**
     * Puts the overlay into a layout the subclass supplies instead of the root, with a different
     * control listener, and replaces any earlier loadingView reference.
     */
    protected void attachLoadingView(RelativeLayout layout) {
        loadingView = new EmptyStateWidget();
        View errorView = loadingView.createView(this,
                new PlainControlActionListener(this),
                EventInfo.create(null, getPageName(), getTitleText()));
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layout.addView(errorView, params);
        loadingView.hideAll();
    }

    private void initViewWithTiming(View layout) {
        long startTime = System.currentTimeMillis();
        initViews(layout);
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 20) {
            Logger2.warn(getLogTag(), "initViewAndEventListeners, too long time: "
                    + useTime);
        }
    }

    /**
     * An OutOfMemoryError or a missing resource is logged and swallowed, so a failed background
     * does not stop onCreate.
     */
    protected void setActivityBackground() {
        try {
            rootLayout.setBackgroundResource(getIconResId());
        } catch (OutOfMemoryError oomError) {
            Logger2.error("MusicBaseActivity",
                    "setActivityBg, oomError:" + oomError.getMessage());
        } catch (Resources.NotFoundException exception) {
            Logger2.error("MusicBaseActivity", "setActivityBg, Exception:"
                    + exception.getMessage());
        }
    }

    protected int getIconResId() {
        return R.drawable.base_page_icon;
    }

    protected boolean showsTitleBar() {
        return true;
    }

    protected boolean allowsBack() {
        return true;
    }

    protected boolean showsLoadingView() {
        return true;
    }

    /**
     * Chooses the menu or back icon, the back-key action, the title source, the toggle refresh and
     * the mini-player refresh in onResume.
     */
    public boolean isTopLevel() {
        return false;
    }

    protected boolean isTopActivity() {
        return this == ActivityStack.peekTop();
    }

    protected int getTitleResId() {
        return R.string.music_home;
    }

    protected String getTitleText() {
        // Top-level screens take the sliding menu's title for their class and fall back to
        // getTitleResId when that title is empty; other screens always use the resource string.
        return isTopLevel() ? getDefaultTitle() : getString(getTitleResId());
    }

    public void refreshTitle() {
        titleBar.setTitle(getTitleText());
    }

    protected String getDefaultTitle() {
        String menuTitle = SlidingMenuManager.getInstance().getTitleByClass(
                getClass());
        return StringUtils.isEmpty(menuTitle) ? getString(getTitleResId())
                : menuTitle;
    }

    /**
     * Writes straight to the title_text view instead of going through titleBar, and does nothing
     * when that view is missing.
     */
    protected void setTitle(String title) {
        ScrollAlwaysTextView tv = (ScrollAlwaysTextView) findViewById(R.id.title_text);
        if (tv != null) {
            tv.setText(title);
        }
    }

    protected int getRightIconResId() {
        return R.drawable.title_search;
    }

    public void setRightIcon(int resId) {
        titleBar.setRightIcon(resId);
    }

    protected void refreshLeftIcon() {
        titleBar.setLeftIcon(isTopLevel() ? R.drawable.title_menu
                : R.drawable.title_back);
    }

    protected void setLeftIcon(int resId) {
        titleBar.setLeftIcon(resId);
    }

    /**
     * Shows the action with its text, description and icon when hasAction is true; otherwise the
     * title bar hides it.
     */
    protected void refreshAction() {
        if (hasAction()) {
            int actionTextResId = getActionTextResId();
            String actionDescription = getActionDescription();
            titleBar.setAction(actionTextResId, actionDescription,
                    getActionIconResId());
        } else {
            titleBar.hideAction();
        }
    }

    protected boolean hasAction() {
        return false;
    }

    /**
     * Called when the title bar's action is clicked.
     */
    protected void onConfirmClick() {
    }

    protected int getActionTextResId() {
        return R.string.title_action_default;
    }

    protected String getActionDescription() {
        return null;
    }

    protected int getActionIconResId() {
        return 0;
    }

    protected int getTouchBackgroundResId() {
        return 0;
    }

    protected int getMessageIconResId() {
        return -1;
    }

    protected String getMessageTitle() {
        return getString(R.string.empty_message_title);
    }

    protected String getMessageSubtitle() {
        return "";
    }

    protected int getRetryTextResId() {
        return R.string.retry;
    }

    protected boolean isRetryVisible() {
        return false;
    }

    /**
     * Starts the main activity and then asks the sliding menu to select the music home entry.
     */
    public void navigateToHome() {
        startActivity(new Intent(this, SlidingMainActivity.class));
        SlidingMenuManager.getInstance().showMenuType(MenuType.MusicHomeActivity);
    }

    /**
     * Hides every overlay state, whereas restoreContent hides only the message view.
     */
    public void showContent() {
        if (loadingView != null) {
            loadingView.hideAll();
        }
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The message view gets its icon, texts and retry settings from the overridable getters, so
     * subclasses change the empty state by overriding them.
     */
    public void showEmptyView() {
        if (loadingView != null) {
            loadingView.showMessageWithIcon(getMessageIconResId(),
                    getMessageTitle(), getMessageSubtitle(),
                    getRetryTextResId(), isRetryVisible());
        }
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
    }

    protected void restoreContent() {
        if (loadingView != null) {
            loadingView.hideMessageView();
        }
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Like showEmptyView, this hides the content, and only hideLoading, showContent or
     * restoreContent show it again.
     */
    public void showErrorView() {
        if (loadingView != null) {
            loadingView.showErrorView();
        }
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
    }

    public void showLoading() {
        if (loadingView != null) {
            loadingView.showLoadingView();
        }
    }

    /**
     * This always makes the content visible again, even after showEmptyView or showErrorView hid
     * it.
     */
    public void hideLoading() {
        if (loadingView != null) {
            loadingView.hideLoadingView();
        }
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    protected void showSlidingMenu() {
        SlidingMenuManager.getInstance().showMenu();
    }

    protected void goBack() {
        finish();
    }

    /**
     * Users who are not logged in get the default login flow instead of the club; the extra marks
     * the club screen as not first level.
     */
    public void openMusicClub() {
        if (!accountService.isLoggedIn()) {
            LoginStarter.startLoginDefault(this);
        } else {
            Intent intent = new Intent(this, MusicClubActivity.class);
            intent.putExtra("is_not_first_level", true);
            startActivity(intent);
        }
    }

    protected void openSearch() {
        startActivity(new Intent(this, MusicSearchActivity.class));
    }

    /**
     * Only acts when the layout has a touch_view. In that case view_empty_page must also exist,
     * because its visibility is set without a null check.
     */
    protected void initTouchView() {
        touchView = findViewById(R.id.touch_view);
        if (touchView != null) {
            findViewById(R.id.view_empty_page).setVisibility(
                    View.VISIBLE);
            touchView.setBackgroundResource(getTouchBackgroundResId());
            touchView.setOnTouchListener(new HideOnTouchListener(this));
        }
    }

    /**
     * The window is set to adjust nothing before the keyboard is hidden for the focused view;
     * without a focused view only the mode changes.
     */
    public void hideSoftInput() {
        getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    protected boolean isPlayerListenerEnabled() {
        return false;
    }

    private void registerPlayerListener() {
        playStateListener = new PlayerStateListener(this);
        playerService.addListener(playStateListener);
    }

    protected void onResumeData() {
    }

    public void onRefreshData() {
    }

    /**
     * Called when the error view of the loading view is tapped.
     */
    public void onReload() {
    }

    /**
     * Called by the retry button of the message view.
     */
    public void onRetry() {
    }

    protected void onPlayStateChanged() {
    }

    protected void onProgressUpdate() {
    }

    protected void onPlayInfoChanged() {
    }

    /**
     * Only the top activity runs this check. The rate dialog appears at most once, because
     * key_rate_app is stored as "true" before it is shown, and it needs the config to allow it, a
     * logged-in user and full playback. It assumes getCurrentInfo returns a non-null info.
     */
    protected void checkRateAppAndMusicType() {
        if (!isTopActivity()) {
            return;
        }
        MusicPlayInfo mediaInfo = playerService.getCurrentInfo();
        String rateStr = SettingsManager.getInstance()
                .get("key_rate_app");
        // A missing setting reads as false, and Boolean.valueOf is true only for "true" in any
        // letter case.
        Boolean isRate = (rateStr == null) ? false : Boolean.valueOf(rateStr);
        if (ConfigManager.getInstance().getBoolean(
                "rate_app_support", true)
                && !isRate && accountService.isLoggedIn()
                && UrlType.full == mediaInfo.getCurUrlType()) {

            SettingsManager.getInstance().put("key_rate_app", "true");
            DialogUtil.showCommentDialog(this);
        }

        // During clip playback the last stored URL type picks the pause mode. For example, a last
        // type of "full" with an international track calls handleInternationalPackage(true), while
        // "clip" or an empty value calls the same handlers with false.
        if (accountService.isLoggedIn()
                && UrlType.clip == mediaInfo.getCurUrlType()) {
            String lastUrlType = SettingsManager.getInstance().get(
                    "key_last_music_url_type");
            if (UrlType.full.toString().equals(lastUrlType)) {
                if (AppTool.isIntlCpMusic(mediaInfo)) {
                    handleInternationalPackage(true);
                } else {
                    handleFreeSongsEnd(true);
                }
            } else if (UrlType.clip.toString().equals(lastUrlType)
                    || StringUtils.isEmpty(lastUrlType)) {
                if (AppTool.isIntlCpMusic(mediaInfo)) {
                    handleInternationalPackage(false);
                } else {
                    handleFreeSongsEnd(false);
                }
            }
        }
    }

    /**
     * Like the other dialogs here, this one is shown only by the top activity, so background
     * screens that get the same event stay silent.
     */
    protected void showUnloginWelcome() {
        if (isTopActivity()) {
            String tip = ConfigManager
                    .getInstance()
                    .getString("unloginplaysongsweclome");
            Logger2.debug("MusicBaseActivity", "unloginPlaySongsWelcome = " + tip);
            DialogUtil.showChoiceDialog(this, tip, null, null, null,
                            EventInfo.create(getPageName(), null));
        }
    }

    protected void resumePlayback() {
        if (isTopActivity()) {
            playerService.resume();
        }
    }

    protected void showMobileStreamDialog() {
        if (isTopActivity()) {
            String dialogTitle = getString(R.string.mobile_stream_title);
            DialogUtil.showTitledDialog(
                    this,
                    R.string.mobile_stream_title,
                    ConfigManager.getInstance().getString(
                            "stream_via_2g_off"),
                    R.string.mobile_stream_no, R.string.mobile_stream_continue,
                    null,
                    new MobileStreamClickListener(this, dialogTitle,
                            getString(R.string.mobile_stream_continue)), EventInfo.create(
                            getPageName(), null));
        }
    }

    protected void onRequestEvent(DownloadRequest2 response) {
    }

    protected void showNetworkInvalidDialog() {
        if (isTopActivity()) {
            DialogUtil
                    .showTitledDialog(
                            this,
                            R.string.network_invalid_title,
                            ConfigManager
                                    .getInstance()
                                    .getString("network_invalid_message"),
                            R.string.wifi_settings, R.string.dialog_ok_label,
                            new WifiSettingsClickListener(this, getString(R.string.network_invalid_title),
                                    getString(R.string.wifi_settings)), null,
                            EventInfo.create(getPageName(), null));
        }
    }

    protected void onPathChanged(String newPath) {
    }

    /**
     * Push of a home column (type 21): queries the home page's columns, and HomeColumnPushCallback
     * opens the one whose name matches contentId, once per activity.
     */
    public void sendQueryHomeColumnInfoReq(String contentId) {
        musicService.loadHomePage(new DownloadDispatcher("MusicBaseActivity",
                new HomeColumnPushCallback(this, contentId)));
    }

    private void queryMsisdn() {
        accountService.queryMsisdn(new DownloadDispatcher("MusicBaseActivity", null));
    }

    /**
     * applicationService's account check brackets the work, but endAccountCheck runs as soon as
     * the requests are sent, not when their replies arrive. A network type of 0 triggers the
     * msisdn query.
     */
    protected final void checkAccountState() {
        applicationService.beginAccountCheck();
        if (NetworkUtils.getNetworkType(this) == 0) {
            queryMsisdn();
        }
        if (NetworkUtils.isConnected(this) && !accountService.isLoggedIn()) {
            HostedCallback callback = new SimpleHostedLogicCallback() {

                @Override
                public void onResult(ScheduleResult result, Object... objs) {
                    DownloadRequest2 request = (DownloadRequest2) result;
                    if (request.valid) {
                        // The reply is expected to carry the phone number at index 0 and the code
                        // at index 1. The background login runs only when the launchappautologin
                        // config is exactly "1".
                        if (objs != null && objs.length > 0) {

                            final String phoneNum = (String) objs[0];
                            final String validCode = (String) objs[1];
                            String isAutoLogin = ConfigManager.getInstance()
                                    .getString("launchappautologin");
                            Logger2.debug("MusicBaseActivity", "launchAppAutoLogin = "
                                    + isAutoLogin);
                            if (!"1"
                                    .equals(isAutoLogin)) {
                                Logger2.info("MusicBaseActivity",
                                        "no launchAppAutoLoin");
                                return;
                            }
                            autoLoginInBackground(phoneNum, validCode);
                        }
                    }
                }
            };

            accountService
                    .clearAutoLogin(new DownloadDispatcher("MusicBaseActivity", callback));
        }
        applicationService.endAccountCheck();
    }

    /**
     * Each failed reply calls this method again, and every attempt first increments
     * autoLoginTimes. Attempts run at counts 0, 1 and 2; the next call sees 3, resets the count to
     * 0 and sends nothing. The log masks the code.
     */
    private void autoLoginInBackground(final String phoneNum,
            final String validCode) {

        Logger2.debug("MusicBaseActivity", "doAutoLoginBackground, mAutoLoginTimes = "
                + autoLoginTimes + ", phoneNumber = " + phoneNum
                + ", validcode = " + (TextUtils.isEmpty(validCode) ? "" : "***"));

        // gives up after three failed attempts in a row
        if (autoLoginTimes < 3 && !TextUtils.isEmpty(phoneNum)
                && !TextUtils.isEmpty(validCode)) {
            HostedCallback callback = new SimpleHostedLogicCallback() {

                @Override
                public void onResult(ScheduleResult result, Object... objs) {
                    DownloadRequest2 request = (DownloadRequest2) result;
                    ToastUtil.showResultToastShort(request);
                    if (!result.valid) {
                        autoLoginInBackground(phoneNum, validCode);
                    } else {
                        Logger2.debug("MusicBaseActivity", "login success");
                        // After a successful login every other tracked activity is finished, the
                        // main activity is started and this one finishes.
                        ActivityStack.finishOthers(MusicBaseActivity.this);
                        Intent intent = new Intent(MusicBaseActivity.this,
                                SlidingMainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            };
            accountService.loginByPhone(new DownloadDispatcher(
                    "MusicBaseActivity", callback), phoneNum, validCode);
            autoLoginTimes++;
        } else {
            autoLoginTimes = 0;
        }
    }

    /**
     * The local applicationService hides the field and is cast to ApplicationLogicApi.
     * onUpdateInfo is called only when that service is enabled and has a non-null update response.
     */
    private void checkUpdateInfo() {
        ApplicationLogicApi applicationService = (ApplicationLogicApi) LogicCenter
                .getInstance().getLogic(LogicModuleType.ApplicationLogic);
        if (applicationService.isEnabled()) {
            CheckUpdateRsp rsp = applicationService.getUpdateInfo();
            if (rsp != null) {
                onUpdateInfo(rsp);
            }
        }
    }

    protected void onUpdateInfo(CheckUpdateRsp rsp) {
    }

    /**
     * Only the first ACTION_DOWN of back, with repeat count 0, is taken. Top-level screens open
     * the sliding menu and others call goBack. Returning without super keeps the event from normal
     * dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (action == KeyEvent.ACTION_DOWN)
                && (event.getRepeatCount() == 0)) {
            if (isTopLevel()) {
                showSlidingMenu();
            } else {
                goBack();
            }
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The new Handler() uses the calling thread's Looper, so this must be called from a thread
     * that has one, normally the main thread; the activity finishes 2000 ms later.
     */
    public void finishDelayed() {
        Handler handler = new Handler();
        handler.postDelayed(new FinishActivityRunnable(this), 2000);
    }

    /**
     * A null request is ignored. Result code 26301167 shows the request's fileName as the dialog
     * text, and nothing is shown when it is null. Every other code shows a short result toast and
     * then goes through the kicked-out check without its extra toast.
     */
    public void handleError(DownloadRequest2 request) {
        if (request != null) {
            if ("26301167".equals(request.savePath)) {
                if (request.fileName != null) {
                    DialogUtil.showDialogWithButtons(this, request.fileName,
                            R.string.dialog_ok_label, -1, null, null, EventInfo
                                    .create(getPageName(), null));
                }
            } else {
                ToastUtil.showResultToastShort(request);
                handleAccountKickedout(request.savePath, false);
            }

        }
    }

    public void handleAccountKickedout(String resultCode,
            boolean showError) {
        // result codes after which the current login is no longer valid
        if ("26301131".equals(resultCode)
                || "26301132".equals(resultCode)
                || "26301133".equals(resultCode)
                || "26301134".equals(resultCode)
                || "26301135".equals(resultCode)
                || "26100007".equals(resultCode)
                || "26301012".equals(resultCode)) {
            Logger2.debug("MusicBaseActivity", "handleAccountKickedout resultCode = "
                    + resultCode);
            // Only code 26301132 with showError true adds the configured offline toast. Every
            // listed code then logs out, finishes the other activities, opens the welcome screen
            // and finishes this one.
            if (showError && resultCode.equals("26301132")) {
                String offlineToast = ConfigManager
                        .getInstance()
                        .getString("offline_kick_login_out_message");
                ToastUtil.showToast(offlineToast);
            }
            accountService.logout(new DownloadDispatcher(
                    "MusicBaseActivity", null));
            ActivityStack.finishOthers(this);
            startActivity(new Intent(this, WelcomeActivity.class));
            finish();
        }
    }

    /**
     * The confirm button's listener gets the dialog title and button text; cancel has no listener.
     */
    void showSyncMobileDialog() {
        String dialogTitle = getString(R.string.sync_mobile_title);
        String dialogMessage = ConfigManager.getInstance().getString(
                "sync_via_2g_off");
        DialogUtil.showTitledDialog(this,
                R.string.sync_mobile_title, dialogMessage,
                R.string.cancel, R.string.dialog_ok_label, null,
                new OfflineContinueClickListener(this, dialogTitle,
                        getString(R.string.dialog_ok_label)), null);
    }

    void showDownloadContinueDialog() {
        String dialogTitle = getString(R.string.download_continue_title);
        String dialogMessage = ConfigManager.getInstance()
                .getString(
                        "download_continue_tips");
        DialogUtil.showTitledDialog(
                this,
                R.string.download_continue_title,
                dialogMessage,
                R.string.cancel,
                R.string.dialog_ok_label,
                null,
                new DownloadContinueClickListener(this, dialogTitle,
                        getString(R.string.dialog_ok_label)), null);
    }

    /**
     * The reply goes through the queue named fromTag. On success the first package of the returned
     * list is bought with isAuthorize true, and premium users pass the subscription service's
     * isVipValid as isVip while others pass false. A null list is only logged.
     */
    protected void subscribeService(String serviceId, String fromTag) {
        HostedCallback callback = new SimpleHostedLogicCallback() {

            @Override
            public void onResult(ScheduleResult result, Object... objs) {

                hideLoading();
                DownloadRequest2 request = (DownloadRequest2) result;
                
                if (request.valid) {
                    if (objs != null && objs.length > 0) {
                        List<UserOrderServiceInfo> musicClubList = (List<UserOrderServiceInfo>) objs[0];
                        if (musicClubList == null) {
                            Logger2.info("MusicBaseActivity",
                                    "queryPackageInfoSuccess, musicClubList==null ");
                        } else {
                            UserOrderServiceInfo requestPkg = musicClubList
                                    .get(0);
                            if (accountService.isPremiumUser()) {
                                boolean isVip = subscriptionService
                                        .isVipValid();
                                purchasePackage(requestPkg, isVip,
                                        true, false, false);
                            } else {
                                purchasePackage(requestPkg, false, true, false,
                                        false);
                            }
                        }
                    }
                } else {
                    handleError(request);
                }
            }
        };
        subscriptionService
                .subscribeService(new DownloadDispatcher(
                                "MusicBaseActivity", callback).setQueueName(fromTag),
                        serviceId, false);
    }

    /**
     * This runs in two phases. With isAuthorize true it first calls bindPhone, and this method is
     * then called again with isAuthorize false, so that second call subscribes directly. Each call
     * shows the loading view again.
     */
    protected void purchasePackage(final UserOrderServiceInfo requestPkg,
            final boolean isVip, boolean isAuthorize, final boolean isRadioPkg,
            final boolean isFromMiniPlayer) {
        showLoading();

        if (isAuthorize) {
            HostedCallback callback = new SimpleHostedLogicCallback() {

                @Override
                public void onResult(ScheduleResult result, Object... objs) {
                    DownloadRequest2 request = (DownloadRequest2) result;
                    hideLoading();
                    if (request.valid && objs != null && objs.length > 0) {
                        String phone = (String) objs[0];
                        // A phone value of "0", like any failed or empty reply, skips the confirm
                        // dialog and subscribes directly; any other value shows the confirm dialog
                        // first.
                        if (phone.equals("0")) {
                            purchasePackage(requestPkg, isVip, false, isRadioPkg,
                                    isFromMiniPlayer);
                        } else {
                            showSubscribeConfirm(requestPkg, isVip, isRadioPkg,
                                    isFromMiniPlayer);
                        }
                    } else {
                        purchasePackage(requestPkg, isVip, false, isRadioPkg,
                                isFromMiniPlayer);
                    }
                }

                @Override
                public void onPause(PauseReason pauseReason,
                        String ticketNumber, Object... objs) {
                    hideLoading();
                    // An Unlogin pause sets the login flag and starts login with the pause's
                    // string; any other pause subscribes directly.
                    if (PauseReason.Unlogin == pauseReason) {
                        accountService.setLoginFlag(true);
                        LoginStarter.startLoginWithCommand(MusicBaseActivity.this,
                                ticketNumber);
                    } else {
                        purchasePackage(requestPkg, isVip, false, isRadioPkg,
                                isFromMiniPlayer);
                    }

                }

                @Override
                public void onCancel(PauseReason paramPauseReason) {
                    hideLoading();

                }
            };
            accountService.bindPhone(new DownloadDispatcher("MusicBaseActivity", callback), defaultOrderId);
        } else {
            // The direct path logs the subs_package event, then subscribes with the service name
            // as the queue name, so GetOrderedPkgHostedLogicCallback gets the reply.
            GaTracker.submitEventWithLabel("subs_package", GaTracker.getSource(),
                    GaTracker.getLabel());

            HostedCallback callback = new GetOrderedPkgHostedLogicCallback(
                    requestPkg, isRadioPkg, isFromMiniPlayer);
            DownloadDispatcher dd = new DownloadDispatcher("MusicBaseActivity", callback);
            subscriptionService.subscribePackage(
                    dd.setQueueName(requestPkg.getMusicServiceInfo().getServiceName()), requestPkg
                            .getMusicServiceInfo().getServiceID(), null, null,
                    null, true, false, isRadioPkg);
        }
    }

    /**
     * The confirm text is the service-info-more extension when it is present and non-empty;
     * otherwise it is the configured second-confirm text, a space and the service name. The
     * confirm listener carries the purchase flags, and the cancel listener dismisses the dialog
     * and refreshes.
     */
    private void showSubscribeConfirm(final UserOrderServiceInfo item,
            final boolean isVip, final boolean isRadioPkg,
            final boolean isFromMiniPlayer) {
        boolean isIntl = false;
        String message = "";
        Map<String, String> exInfoMap = item.getMusicServiceInfo().getExtensionInfo();
        if (exInfoMap != null
                && exInfoMap
                        .containsKey("service-info-more")) {
            isIntl = true;
            message = exInfoMap.get("service-info-more");
            if (TextUtils.isEmpty(message)) {
                isIntl = false;
            }
        }
        if (!isIntl) {

            message = ConfigManager
                    .getInstance()
                    .getString("second_confirm_message")
                    + " " + item.getMusicServiceInfo().getServiceName();
        }
        DialogUtil.showDialogWithCancelHandler(this, message,
                new OrderConfirmClickListener(this, item, isVip,
                        isRadioPkg, isFromMiniPlayer),
                new DismissAndRefreshClickListener(this),
                EventInfo.create(getPageName(), null), true,
                handler);
    }

    /**
     * Reached from an UnbindPhone pause. The request goes through unsubscribeService with argument
     * "2", and its reply chooses the dialog: an enable flag of "1" opens the payment dialog, while
     * any other flag, a failure or an empty reply opens the bind-phone dialog.
     */
    private void queryCardPayment(final String ticketNum,
            final UserOrderServiceInfo info) {
        HostedCallback callback = new SimpleHostedLogicCallback() {

            @Override
            public void onResult(ScheduleResult result, Object... objs) {
                DownloadRequest2 request = (DownloadRequest2) result;
                if (request.valid && objs != null && objs.length > 0) {
                    CardPaymentInfo cardPaymentInfo = (CardPaymentInfo) objs[0];
                    if ("1".equals(cardPaymentInfo.getEnableFlag())) {
                        DialogUtil.showPaymentDialog(MusicBaseActivity.this, info,
                                cardPaymentInfo, ticketNum);
                    } else {
                        showBindPhoneDialog(ticketNum, info);
                    }
                } else {
                    showBindPhoneDialog(ticketNum, info);
                }
            }
        };
        subscriptionService.unsubscribeService(new DownloadDispatcher("MusicBaseActivity", callback), "2");
    }

    private void showBindPhoneDialog(final String ticketNum,
            final UserOrderServiceInfo info) {
        BindPhoneClickListener listener = new BindPhoneClickListener(
                this, getPageName(), getString(R.string.bind_phone_category),
                ticketNum);

        String bindPhoneContent = ConfigManager.getInstance().getString(
                "musicclub_bind_phone");
        if (!TextUtils.isEmpty(bindPhoneContent)) {
            // Each %content% in the configured text becomes the service name; an empty or null
            // config value is passed on unchanged.
            bindPhoneContent = bindPhoneContent.replace("%content%",
                    info.getMusicServiceInfo().getServiceName());
        }
        DialogUtil.showHtmlDialog(this, null, bindPhoneContent,
                R.string.bind_phone_confirm, listener, EventInfo.create(getPageName(), null));

    }

    /**
     * Called through OrderFinishListener; playback resumes only when a free-songs or
     * international-package dialog set the flag.
     */
    @Override
    public void onFinish() {
        if (shouldRefreshOnResume) {
            playerService.resume();
        }
    }

    @Override
    public void onShowLoading() {
        showLoading();
    }

    @Override
    public void onHideLoading() {
        hideLoading();
    }

    public void setShouldRefreshOnResume(boolean shouldRefreshOnResume) {
        this.shouldRefreshOnResume = shouldRefreshOnResume;
    }

    public boolean isInCheckoutFlow() {
        return inCheckoutFlow;
    }

    public void setInCheckoutFlow(boolean inCheckoutFlow) {
        this.inCheckoutFlow = inCheckoutFlow;
    }

    private static final String COVERAGE_REPORT_FILE = "coverage.ec";

    protected String getStatsPageName() {
        return null;
    }
    
    /**
     * Appends the coverage agent's execution data to coverage.ec under the app's base directory.
     * The agent class is looked up by name through reflection, so the app does not need it at
     * compile time. Passing false means the data is not reset on dump. Reflection and IO errors
     * are logged, and the stream is always closed.
     */
    private void generateCoverageReport() {
        String coverageFilePath = StoragePaths.getInstance().getBaseDir()
                + "/" + COVERAGE_REPORT_FILE;
        Logger2.debug("generateCoverageReport",
                "generateCoverageReport():" + coverageFilePath);
        OutputStream out = null;
        boolean coverageDataResetOnDump = false;
        try {
            out = new FileOutputStream(coverageFilePath, true);
            Class<?> emmaRTClass = Class.forName("org.jacoco.agent.rt.RT");
            Method getAgentMethod = emmaRTClass.getMethod("getAgent");
            Object agent = getAgentMethod.invoke(null);
            Method dumpBytesMethod = agent
                    .getClass()
                    .getMethod("getExecutionData", boolean.class);
            byte[] data = (byte[]) dumpBytesMethod.invoke(
                    agent, coverageDataResetOnDump);
            out.write(data);
        } catch (IOException ex) {
            Logger2.log("generateCoverageReport", ex.toString(), ex);
        } catch (NoSuchMethodException ex) {
            Logger2.error("MusicBaseActivity", ex.getMessage());
        } catch (IllegalAccessException ex) {
            Logger2.error("MusicBaseActivity", ex.getMessage());
        } catch (InvocationTargetException ex) {
            Logger2.error("MusicBaseActivity", ex.getMessage());
        } catch (ClassNotFoundException ex) {
            Logger2.error("MusicBaseActivity", ex.getMessage());
        } finally {
            FileUtils2.closeQuietly(out);
        }
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        // The app is marked as in the background only when it is not already marked and no
        // foreground process matches the package; onResume later sees this through isEnabled2.
        if (!applicationService.isEnabled2() && !isAppInForeground()) {
            Logger2.debug("MusicBaseActivity", "isAppOnForeground | app on background");
            applicationService.setEnabled(true);
        }
    }

    /**
     * Finds the running process whose name equals the package name and reports whether its
     * importance is foreground. A null process list or no matching process gives false.
     */
    private boolean isAppInForeground() {
        boolean isInforeground = false;
        ActivityManager activityManager = (ActivityManager) this
                .getApplicationContext().getSystemService(
                        Context.ACTIVITY_SERVICE);
        String packageName = this.getApplicationContext().getPackageName();
        List<RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null)
            return isInforeground;
        for (RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)) {
                Logger2.debug("MusicBaseActivity",
                        "isAppOnForeground | importance = "
                                + appProcess.importance);
                isInforeground = (appProcess.importance ==
                        RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
                break;
            }
        }
        return isInforeground;
    }

    /**
     * isTest is handed to the OK button's listener, and nothing is shown when the configured tip
     * is empty.
     */
    protected void showGracePeriodDialog(boolean isTest) {
        String popupTips = ConfigManager.getInstance().getString(
                "subscribers_in_grace_period_tips");
        if (!StringUtils.isEmpty(popupTips)) {
            String dialogTitle = getString(R.string.tip);
            DialogUtil.showSequenceDialog(
                            this, dialogTitle, popupTips, -1, R.string.dialog_ok_label,
                            null, new OkClickListener(this, dialogTitle,
                                    getString(R.string.dialog_ok_label), isTest),
                            EventInfo.create(getPageName(), null));
        }
    }

    /**
     * The third flag limits this to one pause and dialog for as long as FlagSettings keeps the
     * flag set.
     */
    private void handleNoOrderedPackage() {
        if (isTopActivity() && !FlagSettings.getInstance().getThirdFlag()) {
            playerService.pause();
            FlagSettings.getInstance().setThirdFlag(true);
            showGracePeriodDialog(true);
        }
    }

    /**
     * The fourth flag limits this to one skip to the next track and one dialog, and the dialog's
     * OK listener gets the message text.
     */
    private void handleOnlineNoPackage() {
        if (isTopActivity() && !FlagSettings.getInstance().getFourthFlag()) {
            FlagSettings.getInstance().setFourthFlag(true);
            playerService.playNext();
            String msg = ConfigManager.getInstance().getString(
                    "online_no_package");
            DialogUtil.showOkDialog(this, msg, new OkFinishClickListener(this,
                    msg, getString(R.string.dialog_ok_label)),
                    EventInfo.create(getPageName(), null));
        }
    }

    /**
     * The checks run in order: syncing goes to handleNoOrderedPackage, and a valid VIP without a
     * trial goes to handleOnlineNoPackage. Otherwise the message depends on isSetPause. With true,
     * the dialog shows every time; with false, it shows only while the fifth flag is unset, and
     * showing it sets that flag. An empty message shows nothing.
     */
    private void handleFreeSongsEnd(boolean isSetPause) {
        if (subscriptionService.isSyncing()) {
            handleNoOrderedPackage();
        } else if (subscriptionService.isVipValid()
                && !subscriptionService.isTrialAvailable()) {
            handleOnlineNoPackage();
        } else {
            String message;
            if (isSetPause) {
                message = ConfigManager.getInstance().getString(
                        "freesongsovertips_all");
            } else {
                message = ConfigManager.getInstance().getString(
                        "freesongendattention2");
            }
            if (!StringUtils.isEmpty(message)) {
                if (isSetPause
                        || (!isSetPause && !FlagSettings
                                .getInstance().getFifthFlag())) {
                    if (!isSetPause) {
                        FlagSettings.getInstance().setFifthFlag(true);
                    }
                    playerService.pause();
                    setShouldRefreshOnResume(true);
                    setInCheckoutFlow(false);
                    DialogUtil.showUpdateToVipDialog(this, message, this, this,
                            true, false, scheduleCallbackQueue, EventInfo
                                    .create(getPageName(), null));
                }
            }
        }
    }

    /**
     * A dirty state goes to handleNoOrderedPackage, and failed but not ready goes to
     * handleOnlineNoPackage. Otherwise the dialog follows the same rule as handleFreeSongsEnd,
     * using the sixth flag; for example, two calls with false show the dialog once.
     */
    private void handleInternationalPackage(boolean isSetPause) {
        if (subscriptionService.isDirty()) {
            handleNoOrderedPackage();
        } else if (subscriptionService
                .isFailed()
                && !subscriptionService.isReady()) {
            handleOnlineNoPackage();
        } else {
            if (isSetPause
                    || (!isSetPause && !FlagSettings.getInstance()
                            .getSixthFlag())) {
                if (!isSetPause) {
                    FlagSettings.getInstance().setSixthFlag(true);
                }
                playerService.pause();
                setShouldRefreshOnResume(true);
                setInCheckoutFlow(false);
                String configMessage = ConfigManager.getInstance().getString(
                        "order_international_package");
                String title = ConfigManager.getInstance().getString(
                        "second_confirm_title");
                DialogUtil
                        .showDialogWithVipCallbacks(
                                this,
                                title,
                                configMessage,
                                new ConfirmServiceActionClickListener(
                                        this,
                                        title,
                                        "Cancel"),
                                this, this, null,
                                scheduleCallbackQueue);
            }
        }
    }

    /**
     * Nothing is sent unless the first argument is true; arg1 then carries the radio plan value
     * when the second argument is true and the music plan value otherwise.
     */
    protected void sendPlanMessage(boolean isFromSubscribe, boolean isRadioPkg) {
        if (isFromSubscribe) {
            Message noticeMessage = handler
                    .obtainMessage(157446147);
            noticeMessage.arg1 = isRadioPkg ? PlanType.radioplan.getValue()
                    : PlanType.musicplan.getValue();
            handler.sendMessage(noticeMessage);
        }
    }
}
