/*
 * Main screen that hosts the sliding menu and routes the user to other screens once it starts or
 * resumes. On view setup it picks the first menu, follows any sales promotion carried by the
 * launch intent, and may show subscription tips at once. Otherwise it waits for the
 * ordered-packages callback, and the needCheckPackage flag keeps those tips to a single showing.
 * On data setup it registers account and subscription callbacks that redraw the menu, starts
 * download tracking, push and call-state listening, and records version changes. Static setters
 * let other code queue a push message, a pull target or a local file path, which onResume then
 * acts on; onDestroy undoes the registrations.
 */
package com.music.base.ui.app.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.crypto.Md5Util;
import com.huawei.ambp.ability.utils.network.NetworkUtils;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.model.DownloadTask.DownloadType;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.service.application.ApplicationLogicApi;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.download.DownloadTaskManager;
import com.huawei.musiclogic.service.music.PlayListCategory;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.service.push.PushController;
import com.huawei.musiclogic.service.push.bean.PushMessageObject;
import com.huawei.musiclogic.service.subscription.SubscriptionApi;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.huawei.musiclogic.tools.util.SystemUtil;
import com.huawei.musiclogic.tools.util.TimeFormatter;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.SalesPromotionContent;
import com.huawei.musicsdk.request.bean.UserInfo;
import com.huawei.musicsdk.request.bean.UserOrderServiceInfo;
import com.huawei.musicsdk.request.sysconf.checkupdate.CheckUpdateRsp;
import com.music.base.MusicApplication;
import com.music.base.R;
import com.music.base.reciever.PushNotificationClickReceiver;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.app.main.widget.MenuType;
import com.music.base.ui.app.main.widget.SlidingMenuManager;
import com.music.base.ui.app.player.PlayerActivity;
import com.music.base.ui.app.player.PlayerMVActivity;
import com.music.base.ui.app.push.PushUrlActivity;
import com.music.base.ui.app.setting.UpdateClientActivity;
import com.music.base.ui.music.detail.AlbumDetailActivity;
import com.music.base.ui.music.detail.ListDetailActivity;
import com.music.base.ui.music.detail.SingerDetailActivity;
import com.music.base.util.ActivityStack;
import com.music.base.util.DialogUtil;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SlidingMainActivity extends MusicBaseActivity {

    /**
     * Static pending targets are written by the public static setters, so they can be set before
     * this activity exists; onResume reads them.
     */
    private static PushMessageObject pushMessageObject;
    private static String pullId;
    /**
     * -1 means no pull is pending; jumpToPullPage acts only on values above zero and puts -1 back
     * once it has started a screen.
     */
    private static int pullType = -1;
    /**
     * Read by openLocalMusicFile on each resume; null or empty means there is no file to open.
     */
    private static String localMusicFilePath;
    /**
     * This object is built with new when the class loads, not by the system when it starts the
     * activity, and getInstance returns it.
     */
    private static SlidingMainActivity instance = new SlidingMainActivity();
    /**
     * Set from the update response in onUpdateInfo, then compared with the stored reminder version
     * in handleUpgradeDownload.
     */
    private String upgradeVersion;

    /**
     * Ids that getTaskCount returned for music and ring tone downloads, handed back to
     * setTypeProgress in onDestroy.
     */
    private int musicDownloadTaskId, ringToneTaskId;
    private TelephonyManager telephonyManager;

    /**
     * Each logic module is looked up from LogicCenter once, when the field is initialised.
     */
    private AccountService accountLogic = (AccountService) LogicCenter.getInstance().getLogic(
            LogicModuleType.AccountLogic);
    private SubscriptionApi subscriptionLogic = (SubscriptionApi) LogicCenter.getInstance()
            .getLogic(LogicModuleType.SubscripionLogic);
    PlayerControl playerLogic = (PlayerControl) LogicCenter.getInstance().getLogic(
            LogicModuleType.PlayerLogic);
    DownloadTaskManager downloadLogic = (DownloadTaskManager) LogicCenter.getInstance()
            .getLogic(LogicModuleType.DownloadLogic);
    private ApplicationLogicApi applicationLogic = (ApplicationLogicApi) LogicCenter
            .getInstance().getLogic(LogicModuleType.ApplicationLogic);
    private PushController pushLogic = (PushController) LogicCenter.getInstance().getLogic(
            LogicModuleType.PushLogic);
    /**
     * Only the two accessors at the end of the class read or write this flag.
     */
    private boolean contentMenuShowing = false;
    /**
     * Stays true until the order and subscription tips have been shown once; initViews clears it
     * when it shows them itself, so orderedPackagesCallback won't show them a second time.
     */
    boolean needCheckPackage = true;

    /**
     * Ids returned by registerCallback, kept so onDestroy can unregister each one; they stay 0
     * until registration happens.
     */
    private int userProfileRequestId = 0;
    private int assetsNumRequestId = 0;
    private int availablePackagesRequestId = 0;
    private int orderedPackagesRequestId = 0;

    public static SlidingMainActivity getInstance() {
        return instance;
    }

    @Override
    protected String getLogTag() {
        return "SlidingMainActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sliding_main_activity;
    }

    @Override
    protected void initViews(View view) {
        // The menu manager must be bound to this activity before any menu type can be shown.
        SlidingMenuManager.getInstance().initialize(this);
        // With a network the home page opens first; without one, the user's own music opens
        // instead.
        SlidingMenuManager.getInstance().showMenuType(
                NetworkUtils.isNetworkAvailable(this) ? MenuType.MusicHomeActivity
                        : MenuType.MyMusicActivity);
        // 如果从促销内容进入，则直接跳转到对应页面
        handleSalesPromotionIntent();
        // Tips appear right away only for a logged-in user who is offline or has a payment due; in
        // other cases they wait for the ordered-packages result.
        if ((!NetworkUtils.isNetworkConnected(this) || subscriptionLogic
                .isPaymentRequired())
                && accountLogic.isLoggedIn()) {
            needCheckPackage = false;
            Logger2.debug("SlidingMainActivity", "initViewAndEventListeners | showNotSubscribeTips");
            showOrderTips();
            showNotSubscribeTips();
        }

        // Registered after the check above, so the callback sees needCheckPackage already set for
        // this start.
        orderedPackagesRequestId = subscriptionLogic.registerCallback(
                "queryOrderedPackages", orderedPackagesCallback);
    }

    @Override
    protected void initData() {
        // Starts listening to call state; onDestroy removes the listener.
        initTelephonyListener();

        // One callback serves the profile, assets and available-package results, and each valid
        // result redraws the menu.
        userProfileRequestId = accountLogic.registerCallback("getUserProfile",
                refreshSlidingMenuCallback);
        assetsNumRequestId = accountLogic.registerCallback("queryAssetsNum",
                refreshSlidingMenuCallback);
        availablePackagesRequestId = subscriptionLogic.registerCallback(
                "queryAvailablePackages", refreshSlidingMenuCallback);
        // Draws the menus from current data; the callbacks registered above redraw them when fresh
        // results come in.
        SlidingMenuManager.getInstance().refreshMenus();

        // All three download types are tracked, but only the music and ring tone ids are kept for
        // onDestroy.
        startDownloadTask(DownloadType.MusicDownload);
        startDownloadTask(DownloadType.OfflineStreaming);
        startDownloadTask(DownloadType.RingTone);

        pushLogic.startPush();

        String lastVersionName = SettingsManager.getInstance().getString(
                "key_last_version_name");
        String currentVersionName = SystemUtil.getVersionName();
        // An event is sent only when a previous version was stored and differs from the current
        // one: stored "1.0" with current "1.1" sends one; on first run nothing is stored yet, so
        // nothing is sent.
        if (!TextUtils.isEmpty(lastVersionName) && (!lastVersionName.equals(currentVersionName))) {
            GaTracker.submitEventWithValue("updateversion",
                    lastVersionName,
                    currentVersionName, "1");
        }
        // The current version is stored on every start, so each version change is reported once.
        SettingsManager.getInstance().putString("key_last_version_name",
                currentVersionName);
    }

    /**
     * 从促销内容点击进入时，需要进行跳转处理
     */
    private void handleSalesPromotionIntent() {
        Logger2.debug("SlidingMainActivity", "doClickLoadImage");
        // A launch without an intent carries no promotion, so nothing happens.
        if (null == getIntent()) {
            Logger2.debug("SlidingMainActivity", "doClickLoadImage , null == getIntent()");
            return;
        }

        String sptInfo = getIntent().getStringExtra(
                "sales_promotion_content_info");
        if (StringUtils.isEmpty(sptInfo)) {
            Logger2.debug("SlidingMainActivity", "doClickLoadImage , sptInfo is null or empty.");
            return;
        }

        // The extra is JSON; if it does not parse into content, no screen is opened.
        SalesPromotionContent salesPromotionContent = JsonUtil
                .strToSalesPromotionContent(sptInfo);
        Logger2.debug("SlidingMainActivity", "doClickLoadImage , salesPromotionContent = "
                + salesPromotionContent);
        if (null == salesPromotionContent) {
            Logger2.debug("SlidingMainActivity", "doClickLoadImage , null == salesPromotionContent");
            return;
        }

        String salesContentId = salesPromotionContent.getContentId();
        String salesContentType = salesPromotionContent.getContentForm();
        String salesContentOperation =
                salesPromotionContent.getOperationType();
        Logger2.debug("SlidingMainActivity", "doClickLoadImage salesContentId  = "
                + salesContentId + ", salesContentType = "
                + salesContentType + ", salesContentOperation = "
                + salesContentOperation);
        // Id, form and operation type must all be present, although only the id and the form pick
        // the target screen.
        if (StringUtils.isEmpty(salesContentId)
                || StringUtils.isEmpty(salesContentType)
                || StringUtils.isEmpty(salesContentOperation)) {
            Logger2.debug("SlidingMainActivity",
                    "doClickLoadImage salesContentId , salesContentType , salesContentOperation is null or empty.");
            return;
        }

        // Routing uses exact, case-sensitive matches on the content form; the URL case is upper
        // case, and any other form opens nothing.
        if (salesContentType.equals("album")) {
            Logger2.debug("SlidingMainActivity", "doClickLoadImage,salesContentType == "
                    + "CONTENT_TYPE_ALBUM");
            Intent intent = new Intent(this, AlbumDetailActivity.class);
            intent.putExtra("key_album_id",
                    salesContentId);
            startActivity(intent);
        } else if (salesContentType.equals("artist")) {
            Logger2.debug("SlidingMainActivity", "doClickLoadImage,salesContentType == "
                    + "CONTENT_TYPE_ARTIST");
            Intent intent = new Intent(this, SingerDetailActivity.class);
            intent.putExtra("key_singer_id",
                    salesContentId);
            startActivity(intent);
        } else if (salesContentType.equals("page")) {
            Logger2.debug("SlidingMainActivity", "doClickLoadImage,salesContentType == " +
                    "CONTENT_TYPE_PAGE");
            // 进入音乐圈
            SlidingMenuManager.getInstance().showMenuType(MenuType.MusicClubActivity);
        } else
            if (salesContentType.equals("userplaylist")) {
                // The three playlist kinds differ only in the sublist type, which is sent as the
                // string form of the category value.
                Intent intent = new Intent(this, ListDetailActivity.class);
                intent.putExtra("key_list_id",
                        salesContentId);
                intent.putExtra("key_list_sublist_type",
                        String.valueOf(PlayListCategory.commonUserPlayList.getValue()));
                intent.putExtra("key_show_creator", true);
                intent.putExtra("key_need_refresh_listinfo", true);
                startActivity(intent);
            } else if (salesContentType.equals("djplaylist")) {
                Intent intent = new Intent(this, ListDetailActivity.class);
                intent.putExtra("key_list_id",
                        salesContentId);
                intent.putExtra("key_list_sublist_type",
                        String.valueOf(PlayListCategory.djPlayList.getValue()));
                intent.putExtra("key_show_creator", true);
                intent.putExtra("key_need_refresh_listinfo", true);
                startActivity(intent);
            } else if (salesContentType.equals("systemplaylist")) {
                Logger2.debug("SlidingMainActivity", "doClickLoadImage,salesContentType == " +
                        "CONTENT_TYPE_SYSTEMPLAYLIST");
                Intent intent = new Intent(this, ListDetailActivity.class);
                intent.putExtra("key_list_id",
                        salesContentId);
                intent.putExtra("key_list_sublist_type",
                        String.valueOf(PlayListCategory.systemPlayList.getValue()));
                intent.putExtra("key_show_creator", true);
                intent.putExtra("key_need_refresh_listinfo", true);
                startActivity(intent);
            } else if (salesContentType.equals("song")) {
                Logger2.debug("SlidingMainActivity", "doClickLoadImage,salesContentType == " +
                        "CONTENT_TYPE_SONG");
                // The song player gets a MusicContent that holds only the music code, sent as
                // JSON, with push type 1 and the from-push flag set.
                Intent intent = new Intent(this, PlayerActivity.class);
                // setting push message type
                intent.putExtra("key_push_type", 1);
                // setting music content model
                MusicContent musicContent = new MusicContent();
                musicContent.setMusicCode(salesContentId);
                intent.putExtra("key_musiccontent", JsonUtil.musicContentToStr(musicContent));
                // setting 标识是否来自推送
                intent.putExtra("key_is_from_push", true);
                startActivity(intent);
            } else if (salesContentType.equals("URL")) {
                Logger2.debug("SlidingMainActivity", "doClickLoadImage,salesContentType == " +
                        "CONTENT_TYPE_URL");
                // URL content goes to the push URL screen with push type 12.
                Intent intent = new Intent(this, PushUrlActivity.class);
                intent.putExtra("key_content_id", salesContentId);
                intent.putExtra("key_push_type", 12);
                startActivity(intent);
            } else if (salesContentType.equals("video")) {
                Logger2.debug("SlidingMainActivity", "doClickLoadImage,salesContentType == " +
                        "CONTENT_TYPE_VIDEO");
                // Video promotions open the MV player with a bare MusicContent built from the id
                // and the push-video flag.
                Intent intent = new Intent(this, PlayerMVActivity.class);
                MusicContent musicContent = new MusicContent();
                musicContent.setMusicCode(salesContentId);
                intent.putExtra("key_musiccontent", JsonUtil.musicContentToStr(musicContent));
                intent.putExtra("key_is_push_video_type", true);
                startActivity(intent);
            }
        // Sent for every form, even one that opened nothing; the label joins form and id, for
        // example album_123.
        GaTracker.submitEventWithLabel("loadingpage_click", null, salesContentType + "_"
                + salesContentId);
    }

    /**
     * pull点击 跳转
     */
    private void jumpToPullPage() {
        Logger2.debug("SlidingMainActivity",
                "jumpToPullPage , mPullId = " + pullId + ", mPullType = " + pullType);
        // Type 7 opens the MV player, type 3 opens the singer page, and any other positive type
        // goes to the player with the raw id and type; for example type 5 with id abc gives
        // PlayerActivity the extras pullId=abc and pullType=5.
        if (pullType > 0) {
            if (pullType == 7) {
                Intent intent = new Intent(this, PlayerMVActivity.class);
                MusicContent content = new MusicContent();
                content.setMusicCode(pullId);
                intent.putExtra("key_musiccontent", JsonUtil.musicContentToStr(content));
                intent.putExtra("key_is_push_video_type", true);
                startActivity(intent);
            } else if (pullType == 3) {
                Intent intent = new Intent(this, SingerDetailActivity.class);
                Bundle extras = new Bundle();
                extras.putString("key_singer_id", pullId);
                intent.putExtras(extras);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, PlayerActivity.class);
                Bundle extras = new Bundle();
                extras.putString("pullId", pullId);
                extras.putInt("pullType", pullType);
                intent.putExtras(extras);
                startActivity(intent);
            }
            // Reset so the next onResume does not open the same page again.
            pullType = -1;
        }
    }

    /**
     * 显示促销信息
     */
    final void showOrderTips() {
        // Without service info no tip is shown at all.
        UserOrderServiceInfo info = subscriptionLogic.getServiceInfo(false);
        if (info == null) {
            return;
        }

        UserInfo userInfo = accountLogic.getUserInfo();
        if (userInfo == null) {
            Logger2.info("SlidingMainActivity", "showFreeSongsWelcome, userInfo is null");
            // loadUserInfo calls showOrderTips again on a valid reply, so the tips come once the
            // profile has arrived.
            loadUserInfo();
            return;
        }

        // 显示欢迎语
        showFreeSongsWelcome(userInfo);

        // 当前服务包即将到期
        showFreePkgExpiringTips(info);
    }

    /**
     * 显示体验套餐欢迎语信息
     *
     * @param info UserInfo
     */
    private void showFreeSongsWelcome(UserInfo info) {
        // Stays 0 if MusicUserInfo is missing or its count is not a number (Integer.parseInt also
        // throws on null), and 0 means no welcome dialog.
        int onlineStreamingTimes = 0;
        if (info.getMusicUserInfo() != null) {
            try {
                onlineStreamingTimes = Integer.parseInt(info.getMusicUserInfo()
                        .getOnlineStreamingTimes());
            } catch (NumberFormatException e) {
                Logger2.error("SlidingMainActivity", "parse onlineStreamingTimes exception:" +
                        e.getMessage());
            }
        }

        Logger2.debug("SlidingMainActivity", "onlineStreamingTimes = " + onlineStreamingTimes);

        String freeSongWelcome = ConfigManager.getInstance().getString(
                "freesongswelcome");
        Logger2.debug("SlidingMainActivity", "freeSongWelcome = " + freeSongWelcome);

        // The welcome appears only when free plays remain, the text is configured, radio is not
        // subscribed and the main activity is still open.
        if (onlineStreamingTimes > 0 && !TextUtils.isEmpty(freeSongWelcome)
                && !subscriptionLogic.isRadioSubscribed()) {
            if (ActivityStack.isActivityOpen("SlidingMainActivity")) {
                DialogUtil.showSimpleMessageDialog(this, freeSongWelcome, null);
            }
        }
    }

    /**
     * 免费服务包过期提醒
     *
     * @param info UserOrderServiceInfo
     */
    private void showFreePkgExpiringTips(UserOrderServiceInfo info) {
        // The expiry tip is for the case where AppTool.needsRenewal reports false; if it reports
        // true, the method returns here.
        if (AppTool.needsRenewal(info)) {
            return;
        }

        String freePkgText = ConfigManager.getInstance().getString(
                "freepkgexpiringtips_all");
        Logger2.debug("SlidingMainActivity", "showFreePkgExpiringTips | freePkgExpiringTips = "
                + freePkgText);
        if (TextUtils.isEmpty(freePkgText)) {
            return;
        }

        String endTime = info.getEndTime();
        Logger2.debug("SlidingMainActivity", "showFreePkgExpiringTips | ValidFree.getEndTime() = "
                + info.getEndTime());
        // Stays 0 when the package has no end time, which means no dialog.
        int expiringDay = 0;

        if (!TextUtils.isEmpty(endTime)) {
            // 计算当前时间与过期时间相差的天数
            expiringDay = getExpiringDay(endTime);
            Logger2.debug("SlidingMainActivity", "showFreePkgExpiringTips | expiringDay = " + expiringDay);
            // 如果相差0到2天，则给出提醒
            if (expiringDay > -1
                    && expiringDay < 3) {
                expiringDay += 1;
            } else {
                expiringDay = 0;
            }
        }

        if (expiringDay > 0) {
            if (ActivityStack.isActivityOpen("SlidingMainActivity")) {
                // The configured text is a format string that gets expiringDay as its only
                // argument.
                DialogUtil.showUpdateToVipDialog(this, String.format(freePkgText,
                        expiringDay), this,
                        this, true, false, scheduleCallbackQueue,
                        EventInfo.create(getPageName(), null));
            }
        }
    }

    /**
     * 未包月提示弹出框
     */
    final void showNotSubscribeTips() {
        // No dialog once the user has completed secondary confirmation.
        if (accountLogic.isSecondaryConfirmed()) {
            return;
        }
        // The dialog is only for a subscription the logic reports as expired.
        if (!subscriptionLogic.isExpired()) {
            Logger2.debug("SlidingMainActivity",
                    "showNotSubscribeTips, !mSubscriptionLogic.isShowNoPkgDialog() return.");
            return;
        }

        String noSubscribeTips = ConfigManager.getInstance().getString(
                "notsubscribetips_all");
        Logger2.debug("SlidingMainActivity", "showNotSubscribeTips | noSubscribeTips = " + noSubscribeTips);

        if (!StringUtils.isEmpty(noSubscribeTips)) {
            if (ActivityStack.isActivityOpen("SlidingMainActivity")) {
                // Same dialog helper as the expiry tip, but the second boolean flag is true here
                // instead of false.
                DialogUtil.showUpdateToVipDialog(this, noSubscribeTips,
                        this, this, true, true,
                        scheduleCallbackQueue, EventInfo.create(getPageName(), null));
            }
        }
    }

    /**
     * 获取现在跟过期时间相差的天数
     *
     * @param endTime
     * @return
     */
    private int getExpiringDay(String endTime) {
        // 时间格式转化
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        // The end time must match yyyyMMddHHmmss, parsed with a new formatter on each call.
        Date endDate = null;
        // Stays -1 if parsing fails, and showFreePkgExpiringTips treats -1 as no tip.
        int expiringDay = -1;

        try {
            endDate = df.parse(endTime);
            Logger2.debug("SlidingMainActivity", "getExpiringDay | endDate = " + endDate);
            // Today is cut to the start of the day before TimeFormatter.daysBetween compares it
            // with the end time.
            Date curDate = TimeFormatter.truncateToDay(new Date());
            Logger2.debug("SlidingMainActivity", "getExpiringDay | curDate = " + curDate);
            expiringDay = TimeFormatter.daysBetween(curDate, endDate);
        } catch (ParseException e) {
            Logger2.error("SlidingMainActivity", "getExpiringDay has exception:" + e);
        }

        return expiringDay;
    }

    /**
     * Asks the server for a fresh profile; a valid reply re-runs showOrderTips and redraws the
     * menu, and a failed one goes to handleError.
     */
    private void loadUserInfo() {
        // 向服务端请求数据
        accountLogic.refreshUserProfile(new DownloadDispatcher("SlidingMainActivity",
                new SimpleHostedLogicCallback(this) {
                    @Override
                    public void onResult(ScheduleResult result, Object... context) {
                        DownloadRequest2 request = (DownloadRequest2) result;
                        if (result.valid) {
                            showOrderTips();
                            SlidingMenuManager.getInstance().refreshMenus();
                        } else {
                            handleError(request);
                        }
                    }
                }));
    }

    /**
     * A queued push message goes to whichever activity is on top of the stack, then it is cleared
     * so it is dispatched only once.
     */
    private void handlePushMessage() {
        Logger2.debug("SlidingMainActivity", "pushMessageObject:" + pushMessageObject);
        if (pushMessageObject != null) {
            PushNotificationClickReceiver.dispatchPushMessage(
                    ActivityStack.peekTop(), pushMessageObject);
            pushMessageObject = null;
        }
    }

    /**
     * Finds the menu whose label, after normalizeColumnName, equals the pushed content id, and
     * opens it after 100 ms through a Handler on the calling thread's looper; it stops at the
     * first match.
     */
    public void showContentMenuByPush(String contentId) {
        Logger2.debug("SlidingMainActivity", "showContentMenuByPush | contentId is " + contentId);
        if (!StringUtils.isEmpty(contentId)) {
            for (Map.Entry<String, MenuType> entry : getMenuItems().entrySet()) {
                if (contentId
                        .equals(PushNotificationClickReceiver
                                .normalizeColumnName(entry.getKey()))) {
                    new Handler().postDelayed(new ShowContentMenuTask(this, entry), 100L);
                    break;
                }
            }
        } else {
            Logger2.debug("SlidingMainActivity", "showContentMenuByPush | contentId is null");
        }
    }

    public static void setPushMessageObject(PushMessageObject pushMessage) {
        pushMessageObject = pushMessage;
    }

    /**
     * 设置推送的Id
     *
     * @param pullId the pullId to set
     */
    public static void setPullId(String pullId) {
        SlidingMainActivity.pullId = pullId;
    }

    /**
     * 设置推送的类型
     *
     * @param pullType the pullType to set
     */
    public static void setPullType(int pullType) {
        SlidingMainActivity.pullType = pullType;
    }

    /**
     * 設置打开本地文件路径
     */
    public static void setLocalMusicFilePath(String filePath) {
        SlidingMainActivity.localMusicFilePath = filePath;
    }

    private Map<String, MenuType> getMenuItems() {
        // Labels come from the resources of the top activity on the stack, not from this object.
        Activity activity = ActivityStack.peekTop();

        // Keys are the localised menu labels; two equal labels would leave only the last entry.
        Map<String, MenuType> items = new HashMap<String, MenuType>();
        items.put(activity.getResources().getString(R.string.music_home), MenuType.MusicHomeActivity);
        items.put(activity.getResources().getString(R.string.menu_my_music), MenuType.MyMusicActivity);
        items.put(activity.getResources().getString(R.string.menu_music_club), MenuType.MusicClubActivity);
        items.put(activity.getResources().getString(R.string.menu_setting), MenuType.SettingActivity);

        return items;
    }

    /**
     * One callback is shared by three registrations; an invalid result changes nothing.
     */
    MusicBaseActivity.SimpleHostedLogicCallback refreshSlidingMenuCallback = new MusicBaseActivity.SimpleHostedLogicCallback(
            this) {

        @Override
        public void onResult(ScheduleResult result, Object... context) {
            if (result.valid) {
                Logger2.debug("SlidingMainActivity", "refreshSlidingMenuCallback, start refresh slidingmenu");
                SlidingMenuManager.getInstance().refreshMenus();
            }
        }
    };

    /**
     * Redraws the menu only on a valid result, but the one-time tips run whether or not the result
     * is valid.
     */
    MusicBaseActivity.SimpleHostedLogicCallback orderedPackagesCallback =
            new MusicBaseActivity.SimpleHostedLogicCallback(
                    this) {
                @Override
                public void onResult(ScheduleResult result, Object... context) {
                    Logger2.debug("SlidingMainActivity",
                            "getOrderdPackageCallback | isNeedCheckPackage = " + needCheckPackage);
                    if (result.valid) {
                        SlidingMenuManager.getInstance().refreshMenus();
                    }
                    if (needCheckPackage) {
                        needCheckPackage = false;
                        showOrderTips();
                        showNotSubscribeTips();
                    }
                }
            };

    /**
     * 将当前界面重新拉到前台
     */
    public static void pullCurrentActivity(Activity currentActivity) {
        // Brings the app back to the front from any context by restarting its root activity.
        Logger2.debug("SlidingMainActivity", "pullCurrentActivity");
        currentActivity = ActivityStack.getRootActivity(currentActivity);

        Class clazz;
        Logger2.debug("SlidingMainActivity", "currentActivity:" + currentActivity);
        boolean topLevel = false;
        if (currentActivity instanceof MusicBaseActivity) {
            topLevel = ((MusicBaseActivity) currentActivity).isTopLevel();
        }

        // A top-level root is replaced by the main screen; any other root activity is restarted by
        // its own class.
        if (topLevel) {
            clazz = SlidingMainActivity.class;
        } else {
            clazz = currentActivity.getClass();
        }

        Intent intent = new Intent(
                MusicApplication.getInstance().getApplicationContext(),
                clazz);
        // NEW_TASK is needed because the start goes through the application context; SINGLE_TOP
        // reuses the instance if it is already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        MusicApplication.getInstance().getApplicationContext()
                .startActivity(intent);
    }

    /**
     * 设置背景
     */
    @Override
    protected void setActivityBackground() {
        // If loading the background fails, even with OutOfMemoryError, the error is logged and the
        // menu keeps no background.
        try {
            SlidingMenuManager.getInstance().getSlidingMenu().getMenu()
                    .setBackgroundResource(getIconResId());
        } catch (OutOfMemoryError oomError) {
            Logger2.error("SlidingMainActivity", "setActivityBg, oomError:" + oomError.getMessage());
        } catch (Exception e) {
            Logger2.error("SlidingMainActivity", "setActivityBg, Exception:" + e.getMessage());
        }
    }

    @Override
    protected int getIconResId() {
        return R.drawable.sliding_main_bg;
    }

    /**
     * Returning false keeps the base class from applying its default background.
     */
    protected boolean useDefaultBackground() {
        return false;
    }

    @Override
    protected void onDestroy() {
        Logger2.debug("SlidingMainActivity", "onDestroy");
        super.onDestroy();

        // Listeners are released after the base class teardown: receiver, call state listener,
        // download progress ids, then the four callback ids.
        SlidingMenuManager.getInstance().unregisterReceiver2();

        // 取消电话状态监听
        if (telephonyManager != null) {
            // LISTEN_NONE stops the same listener object registered in initTelephonyListener.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }

        downloadLogic.setTypeProgress(musicDownloadTaskId, DownloadType.MusicDownload);
        downloadLogic.setTypeProgress(ringToneTaskId, DownloadType.RingTone);

        accountLogic.unregisterCallback(userProfileRequestId);
        accountLogic.unregisterCallback(assetsNumRequestId);
        subscriptionLogic.unregisterCallback(orderedPackagesRequestId);
        subscriptionLogic.unregisterCallback(availablePackagesRequestId);
    }

    /**
     * 显示首页
     */
    public void showHomePage() {
        // Shows the home page menu.
        SlidingMenuManager.getInstance().showMenuType(MenuType.MusicHomeActivity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger2.debug("SlidingMainActivity", "onResume");
        // Each resume redraws the menu, then opens a pending local file, push message and pull
        // page in that order; each of these may start another activity.
        SlidingMenuManager.getInstance().refreshMenus();
        openLocalMusicFile();
        handlePushMessage();
        jumpToPullPage();
    }

    /**
     * 打开本地文件
     */
    private void openLocalMusicFile() {
        Logger2.debug("SlidingMainActivity", "doOpeanLocalMusicFile, mLocalMusicFilePath = "
                + localMusicFilePath);
        if (TextUtils.isEmpty(localMusicFilePath)) {
            return;
        }

        Intent intent = new Intent(this, PlayerActivity.class);
        Bundle extras = new Bundle();
        extras.putString("key_other_opean_local_music_file_path", localMusicFilePath);
        intent.putExtras(extras);
        startActivity(intent);
    }

    @Override
    public boolean isTopLevel() {
        return true;
    }

    /**
     * Every failed request event goes to the shared handleError.
     */
    @Override
    protected void onRequestEvent(DownloadRequest2 request) {
        handleError(request);
    }

    @Override
    protected void onUpdateInfo(CheckUpdateRsp checkUpdateRsp) {
        // Nothing happens without a response or a connected network.
        if (checkUpdateRsp == null) {
            Logger2.warn("SlidingMainActivity", "doUpgrade, checkUpdateRsp is null");
            return;
        }

        if (!NetworkUtils.isNetworkConnected(this)) {
            Logger2.warn("SlidingMainActivity", "doUpgrade, no network");
            return;
        }

        Logger2.debug("SlidingMainActivity",
                SettingsManager.getInstance().getStringValue(
                        "key_app_upgrade_info",
                        true, false));
        upgradeVersion = checkUpdateRsp.getVersion();

        // Type 0 shows the up-to-date message, types 1 and 2 go to the download flow, and any
        // other value does nothing.
        switch (checkUpdateRsp.getUpgradeType()) {
            case 0:
                DialogUtil.showSingleButtonDialog(this,
                        ConfigManager.getInstance().getString("about_latest_version_tip"), null);
                break;
            case 1:
            case 2:
                handleUpgradeDownload(checkUpdateRsp.getAppId(),
                        checkUpdateRsp.getPkgDigest());
                break;
        }
    }

    /**
     * 处理版本下载
     *
     * @param appId     应用ID
     * @param md5Value  md5值
     */
    private void handleUpgradeDownload(String appId, String md5Value) {
        Logger2.debug("SlidingMainActivity", "appId = " + appId + ", md5Value = " + md5Value);
        // A downloaded package is reused only if app id and MD5 are both present, the file exists,
        // the app id matches, and the MD5 matches ignoring case.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(md5Value)) {
            String upgradAppPath = SettingsManager.getInstance().getString(
                    "key_app_upgrade_download_path");
            if (!TextUtils.isEmpty(upgradAppPath)) {
                Logger2.debug("SlidingMainActivity", "upgradAppPath = " + upgradAppPath);
                File file = new File(upgradAppPath);
                if (file.exists() && appId.equals(applicationLogic.getAppId())) {
                    Logger2.debug("SlidingMainActivity", "Has App local file");
                    if (md5Value.equalsIgnoreCase(Md5Util.md5File(upgradAppPath))) {
                        // 本地安装包，可以正常进行安装
                        DialogInterface.OnClickListener mOnSubmitButtonClickListener =
                                new InstallApkClickListener(this, upgradAppPath);
                        DialogUtil.showDialogWithSequence(this,
                                getString(R.string.upgrade_install_tip),
                                R.string.cancel,
                                R.string.dialog_ok_label, null, mOnSubmitButtonClickListener,
                                null);
                        // Returns so the update screen below is not opened while the install
                        // dialog is up.
                        return;
                    } else {
                        Logger2.debug("SlidingMainActivity",
                                "local file md5 is not equals server,delete local file.");
                        // The delete runs inside the log message, so taking out this log line
                        // would also take out the deletion.
                        Logger2.debug("SlidingMainActivity", "delete old local apk reuslt:" + file.delete());
                    }
                }
            }
        }
        // 如果保存的版本与新版本不同则直接弹提示框
        String isRemind =
                SettingsManager.getInstance().getString(
                        "key_need_remind_upgrade");
        // The update screen opens unless the stored reminder version equals the new one: stored
        // 2.0 with new 2.1 opens it, and a stored 2.1 does not.
        if (StringUtils.isEmpty(isRemind)
                || !isRemind.equals(upgradeVersion)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isfromhome", true);
            Intent mIntent = new Intent(this, UpdateClientActivity.class);
            mIntent.putExtras(bundle);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 1 lets the result of the update screen come back to this activity.
            startActivityForResult(mIntent, 1);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        int action = event.getAction();

        // Only the first back press is handled here; key repeats and key-up events go to the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK && action == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            // With the menu open, back sends the task to the background while music plays and
            // quits the app otherwise; with the menu closed, back opens it first.
            if (SlidingMenuManager.getInstance().isMenuShowing()) {
                if (playerLogic.isPlaying()) {
                    return moveTaskToBack(true);
                } else {
                    MusicApplication.getInstance().quit();
                }
            } else {
                SlidingMenuManager.getInstance().showMenu();
            }
            // Back-key events never reach the base class; this branch returns false.
            return false;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * 初始化电话监听
     */
    private void initTelephonyListener() {
        // The listener field is set at construction, so it already exists here.
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Shared by initTelephonyListener and onDestroy so the same object is added and removed.
     */
    PhoneStateListener phoneStateListener = new CallStateListener(this);

    private void startDownloadTask(DownloadType downloadType) {
        // The dispatcher gets no result callback; progress reaches this activity through the task
        // listener.
        DownloadDispatcher downloadDispatcher = new DownloadDispatcher("SlidingMainActivity", null);
        downloadDispatcher.setTaskListener(new DownloadTaskListener(this));
        // getTaskCount's return value is kept as the id for this download type.
        int taskId = downloadLogic.getTaskCount(downloadDispatcher, downloadType);
        // onDestroy stops watching the music and ring tone downloads by these ids.
        if (downloadType == DownloadType.MusicDownload) {
            musicDownloadTaskId = taskId;
        } else if (downloadType == DownloadType.RingTone) {
            ringToneTaskId = taskId;
        }
    }

    /**
     * The flag is only stored here; this class never reads it for itself.
     */
    public boolean isContentMenuShowing() {
        return contentMenuShowing;
    }

    public void setContentMenuShowing(boolean isContentMenuShowing) {
        contentMenuShowing = isContentMenuShowing;
    }
}
