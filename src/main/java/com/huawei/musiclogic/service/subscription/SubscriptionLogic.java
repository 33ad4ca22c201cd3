/*
 * Keeps the user's ordered music and radio packages, both in memory and as JSON strings in
 * CacheManager, and answers entitlement questions from them. The order, cancel and reload entry
 * points build Command chains or tasks that receive this instance; the package-visible fields and
 * methods are where results can be stored. Most boolean queries scan the in-memory non-radio list
 * first and then the cached copy under current_valid_package. ScheduleEvent callbacks drive the
 * lifecycle: startup starts a timer refresh, login and bind reload the lists, and logout clears
 * the in-memory non-radio lists. A separate pass collects music codes from download tasks,
 * batch-queries them, and cancelOfflineTasks or cancelCacheTasks then acts on the task ids of
 * codes missing from the results.
 */
package com.huawei.musiclogic.service.subscription;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.network.NetworkUtils;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.schedule.api.ScheduleEvent;
import com.huawei.musiclogic.schedule.api.Scheduler;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.service.application.ApplicationLogicApi;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.download.DownloadTaskManager;
import com.huawei.musiclogic.service.music.MusicRequestHandler;
import com.huawei.musiclogic.tools.config.Carrier;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.huawei.musiclogic.tools.util.TimeFormatter;
import com.huawei.musicsdk.ability.config.SdkConfig;
import com.huawei.musicsdk.ability.store.CacheManager;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.MusicServiceInfo;
import com.huawei.musicsdk.request.bean.UserOrderServiceInfo;
import com.huawei.musicsdk.request.useroper.orderserviceproduct.OrderServiceProductReq;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.Vector;

public class SubscriptionLogic extends Scheduler implements SubscriptionApi {
    private static final String LOG_TAG = "SubscriptionLogic";
    /**
     * AMPSDK_INT_0 serves as the Timer start delay and as the floor for the configured refresh
     * interval. AMPSDK_INT_7 is the day count isExpired waits before showing the no-package tip
     * again.
     */
    private static final int AMPSDK_INT_0 = 0;
    private static final int AMPSDK_INT_7 = 7;
    private static final int STATUS_ACTIVE = 1;
    /**
     * 60000 ms is one minute; it turns the configured interval, given in minutes, into the
     * milliseconds Timer expects.
     */
    private static final long MINS_IN_TIME_FORMAT = 60000L;
    /**
     * 30 × 60000 = 1,800,000 ms. This default is used when auto_refresh_interval is missing or not
     * positive.
     */
    private static final long EXPIRE_REFRESH_INTERVAL = 30 * MINS_IN_TIME_FORMAT;
    /**
     * Each cache key holds a JSON array string of UserOrderServiceInfo objects.
     * getValidPackagesFromDb reads it and updateLocalValidPackageByLocalTime rewrites it; there is
     * one key per radio flag.
     */
    private static final String CACHE_VALID_PKG = "current_valid_package";
    private static final String CACHE_VALID_RADIO_PKG = "current_valid_radio_package";
    private static final String AUTO_REFRESH_INTERVAL = "auto_refresh_interval";
    /**
     * Second-precision format used to convert package begin and end times and to parse the stored
     * tip timestamp. TIME_FORMAT below has day precision and is only used to compare the sales
     * pop-up date with today.
     */
    private static final String DB_TIME_FORMAT = "yyyyMMddHHmmss";
    private static final String TIME_FORMAT = "yyyyMMdd";
    private static final String ORDER_UNLOGIN_AND_UNSHOW_DIALOG = "orderunloginunshowdialog";
    private static final String EXPIREING_DIAOLOG_CHECK_TIME = "nosubscribetipstime";
    private static final String LAST_SHOW_SALES_PCK_DATE = "key_show_sales_pck_date";
    /* package */ static String pendingCheckCode = null;
    /**
     * Filled once each by updateCurrencyInfo, which keeps the first non-empty value seen.
     * getPackageName returns currencyUnit and getPackageId returns basicMinConversion.
     */
    private String currencyUnit;
    private String basicMinConversion;

    /* package */ List<UserOrderServiceInfo> orderedPackages = new ArrayList<>();
    /* package */ List<UserOrderServiceInfo> cachedOrderedPackages = new ArrayList<>();
    /* package */ List<UserOrderServiceInfo> pendingOrderedPackages = new ArrayList<>();
    /**
     * Each of these lists is replaced wholesale by setValidPackages, one per radio flag.
     */
    private List<UserOrderServiceInfo> validPackages = new ArrayList<>();
    private List<UserOrderServiceInfo> validRadioPackages = new ArrayList<>();
    /* package */ List<UserOrderServiceInfo> orderedRadioPackages = new ArrayList<>();
    /* package */ AccountService accountLogic =
            (AccountService) LogicCenter
                    .getInstance()
                    .getLogic(LogicModuleType.AccountLogic);
    /**
     * Holds at most one live timer, because startAutoRefresh cancels the previous timer before
     * creating a new one.
     */
    private Timer refreshTimer;
    private ApplicationLogicApi applicationLogic =
            (ApplicationLogicApi) LogicCenter.getInstance().getLogic(
                    LogicModuleType.ApplicationLogic);
    /* package */ boolean orderEnabled = false;
    /**
     * Taken from the first package passed to the last addOrderedPackages call; isLiveRadioAllowed
     * returns it.
     */
    private boolean sdpSynced = false;
    /* package */ final List<MusicContent> offlineMusicList = new ArrayList<>();
    /* package */ final List<MusicContent> cacheMusicList = new ArrayList<>();
    /* package */ Map<String, Integer> offlineTaskIds = new HashMap<>();
    /* package */ Map<String, Integer> cacheTaskIds = new HashMap<>();
    /* package */ Vector offlineMusicCodes = new Vector<String>();
    /* package */ Vector cacheMusicCodes = new Vector<String>();

    /**
     * queryOrderedPackages
     *
     * @param dispatcher DownloadDispatcher
     */
    @Override
    public void loadUserServices(DownloadDispatcher dispatcher) {
        // The dispatcher is bound under the name queryOrderedPackages before the reload command
        // runs.
        bindTo(dispatcher, "queryOrderedPackages");
        Logger2.debug(LOG_TAG, "queryOrderedPackages,GetOrderedPackagesCommand");
        // Runs the non-radio ordered-package query on its own, without the login check that heads
        // the subscribePackage chains.
        new GetOrderedPackagesCommand(this, dispatcher, false).forceRun().execute();
    }

    /**
     * queryOrderedRadioPackages
     *
     * @param dispatcher DownloadDispatcher
     */
    public void queryOrderedRadioPackages(DownloadDispatcher dispatcher) {
        Logger2.debug(LOG_TAG, "queryOrderedRadioPkgs,GetOrderedPackagesCommand");
        // The same query with the radio flag set. Unlike loadUserServices, it makes no bindTo call
        // first.
        new GetOrderedPackagesCommand(this, dispatcher, true).forceRun().execute();
    }

    /**
     * unsubscribePackage
     *
     * @param dispatcher DownloadDispatcher
     */
    @Override
    public void unsubscribePackage(DownloadDispatcher dispatcher) {
        // Binds under queryAvailablePackages, then goes through subscribeService with no service
        // type and the non-radio flag.
        bindTo(dispatcher, "queryAvailablePackages");
        subscribeService(dispatcher, null, false);
    }

    /**
     * activateVoucher
     *
     * @param dispatcher DownloadDispatcher
     */
    @Override
    public void activateVoucher(DownloadDispatcher dispatcher) {
        // Same path as unsubscribePackage but with the radio flag true, and with no bindTo call.
        subscribeService(dispatcher, null, true);
    }

    /**
     * subscribeService
     *
     * @param dispatcher DownloadDispatcher
     */
    @Override
    public void subscribeService(DownloadDispatcher dispatcher,
                                 String serviceType,
                                 boolean isRadio) {
        // All work is handed to ServiceUserInfoTask with the type and radio flag unchanged; a null
        // serviceType is passed through as is.
        new ServiceUserInfoTask(this, dispatcher, serviceType, isRadio).execute();
    }

    /**
     * loadUserServices
     *
     * @param dispatcher DownloadDispatcher
     * @param serviceId  service id
     */
    @Override
    public void loadUserServices(DownloadDispatcher dispatcher, String serviceId) {

        // Traced: no package or product id goes to orderPackageWithCallback, which sets phone bind
        // on and order check off. subscribePackage then builds LoginCheck →
        // PhoneBindWithOrderService → non-radio reload, with a null check code.
        orderPackageWithCallback(dispatcher, serviceId, null, null);
    }

    /**
     * orderPackage
     *
     * @param dispatcher DownloadDispatcher
     * @param serviceId  String
     * @param packageId  String
     * @param productId  String
     */
    public void orderPackageWithCallback(DownloadDispatcher dispatcher,
                                         String serviceId,
                                         String packageId,
                                         String productId) {
        // Fixed flags: the phone-bind flow on and the order check off.
        orderPackageWithFlags(dispatcher, serviceId, packageId, productId, true, false);
    }

    /**
     * orderPackageWithFlags
     *
     * @param dispatcher         DownloadDispatcher
     * @param serviceId          String
     * @param packageId          String
     * @param productId          String
     * @param isPhoneBindFlow    boolean
     * @param isOrderCheck       boolean
     */
    public void orderPackageWithFlags(DownloadDispatcher dispatcher,
                                      String serviceId,
                                      String packageId,
                                      String productId,
                                      boolean isPhoneBindFlow,
                                      boolean isOrderCheck) {
        // Passes a null check code, so fillOrderRequest will fall back to pendingCheckCode, and a
        // non-radio final reload.
        subscribePackage(dispatcher, serviceId, packageId, productId,
                null, isPhoneBindFlow, isOrderCheck, false);
    }

    /**
     * subscribePackage
     *
     * @param dispatcher      DownloadDispatcher
     * @param serviceId       String
     * @param packageId       String
     * @param productId       String
     * @param checkCode       String
     * @param isPhoneBind     boolean
     * @param isOrderCheck    boolean
     * @param isSubscribeRadio boolean
     */
    @Override
    public void subscribePackage(DownloadDispatcher dispatcher,
                                 String serviceId,
                                 String packageId,
                                 String productId,
                                 String checkCode,
                                 boolean isPhoneBind,
                                 boolean isOrderCheck,
                                 boolean isSubscribeRadio) {
        Logger2.debug(LOG_TAG, "orderPackage start");

        // Binding happens before any command is built, so the callback is already registered when
        // the chain starts.
        bindTo(dispatcher, "orderPackage");
        Logger2.debug(LOG_TAG, "orderPackage | enableMultiCallback end");

        // All six commands are built up front, but only those chosen by the two flags join the
        // chain; the login check always comes first.
        Command firstCommand = new LoginCheckCommand(this, dispatcher.getCallback());
        Command phoneBindCheck = new PhoneBindCheckCommand(this, dispatcher.getCallback());
        Command phoneBindOrderService = new PhoneBindWithOrderServiceCommand(this, dispatcher.getCallback(), dispatcher,
                serviceId, packageId, productId, checkCode);
        Command phoneOrderCheck = new PhoneBindOrderCheckCommand(this, dispatcher.getCallback(), dispatcher,
                serviceId, packageId, productId, checkCode);
        Command orderService = new OrderServiceCommand(this, dispatcher, serviceId, packageId, productId, checkCode);
        Command queryUserPkg = new GetOrderedPackagesCommand(this, dispatcher, isSubscribeRadio).forceRun();

        // The four combinations: phone bind with check gives bind check then order check; phone
        // bind without check gives bind-with-order; no bind with check gives order check only;
        // neither gives plain OrderServiceCommand.
        if (isPhoneBind) {
            if (isOrderCheck) {
                firstCommand = firstCommand.appendNext(phoneBindCheck)
                        .appendNext(phoneOrderCheck);
            } else {
                firstCommand = firstCommand.appendNext(phoneBindOrderService);
            }
        } else {
            if (isOrderCheck) {
                firstCommand = firstCommand.appendNext(phoneOrderCheck);
            } else {
                firstCommand = firstCommand.appendNext(orderService);
            }
        }

        // The forced reload is always appended after the flag-chosen steps. isSubscribeRadio picks
        // whether it refreshes the radio list or the non-radio list.
        firstCommand.appendNext(queryUserPkg).execute();
    }

    /**
     * fillOrderRequest
     *
     * @param subscribeReq OrderServiceProductReq
     * @param serviceId    String
     */
    /* package */ final void fillOrderRequest(
            OrderServiceProductReq subscribeReq,
            String serviceId,
            String checkCode,
            String ssoToken,
            String acceptDefRbt) {

        // Fills and sends a single order request; the caller supplies the request object and the
        // SSO token.
        subscribeReq.setServiceID(serviceId);
        // the pending check code is consumed by every order request
        String cachedCheckCode = null;
        // The pending code is read and cleared even when an explicit checkCode is given, so it is
        // never reused. Example: pending "A" with a null argument sends "A" and clears it, and the
        // next call with null sends null.
        if (pendingCheckCode != null) {
            cachedCheckCode = pendingCheckCode;
            pendingCheckCode = null;
        }

        // An explicit checkCode takes priority over the consumed pending one.
        subscribeReq.setCheckCode(checkCode == null ? cachedCheckCode : checkCode);
        // Call back url
        subscribeReq.setSsoCallbackURL(ssoToken);
        // The default-ringback flag is forwarded unchanged, null included.
        subscribeReq.setAcceptDefRBT(acceptDefRbt);

        // The two timing fields are set only when AppTool returns a non-empty value; otherwise the
        // request keeps whatever default it has.
        if (!StringUtils.isNullOrEmpty(AppTool.getPrimaryCode())) {
            subscribeReq.setClickSubTime(AppTool.getPrimaryCode());
        }
        if (!StringUtils.isNullOrEmpty(AppTool.getSecondaryCode())) {
            subscribeReq.setShowConfirmTime(AppTool.getSecondaryCode());
        }
        // The confirm time is always stamped with the current UTC timestamp at send time.
        subscribeReq.setClickConfirmTime(TimeFormatter.toUtcTimestamp());
        // send runs last, after every field is set, so nothing set after it would reach the
        // request.
        subscribeReq.send();
    }

    /**
     * cancel order service
     *
     * @param dispatcher   DownloadDispatcher
     * @param productionId String
     * @param isRadio       boolean
     */
    public void queryServicePackages(DownloadDispatcher dispatcher,
                                     String productionId,
                                     boolean isRadio) {

        // Cancel flow: DisorderServiceCommand and then a forced reload of the radio or non-radio
        // list. No login check and no bindTo call come first.
        Command disorderService = new DisorderServiceCommand(this, dispatcher, productionId);
        disorderService
                .appendNext(new GetOrderedPackagesCommand(this, dispatcher, isRadio).forceRun())
                .execute();
    }


    /**
     * Returns a copy of the ordered packages; an empty list is reloaded from the cache unless
     * the device is online.
     *
     * @return List<UserOrderServiceInfo>
     */
    @Override
    public List<UserOrderServiceInfo> getOrderedPackages() {

        // Returns a copy of the in-memory non-radio list, refilled from the cache when the device
        // is offline and the list is empty.
        Carrier carrier = ConfigManager.getInstance().getCarrier();
        // Because && binds before ||, the refill branch runs whenever the list is empty, for any
        // carrier; the carrier test only joins the null test.
        if (Carrier.MTN == carrier && orderedPackages == null || orderedPackages.size() <= 0) {
            // When online with an empty list it returns null, not an empty list, so callers must
            // test for null (isQueryPending and isCancelable do).
            if (NetworkUtils.isOnline((Context) SdkConfig.getInstance().getContext())) {
                Logger2.debug(LOG_TAG, "getOrderedPackages,NetworkUtil.isOnline");
                return null;
            }
            // Offline, the field itself is replaced with the cache content, so later calls see the
            // cached packages without reading the cache again.
            orderedPackages = new ArrayList<>();
            List<UserOrderServiceInfo> dbOrderedPackage = getValidPackagesFromDb(false);
            Logger2.debug(LOG_TAG, "getOrderedPackages,dbOrderedPackage" + dbOrderedPackage);
            if (dbOrderedPackage != null) {
                orderedPackages.addAll(dbOrderedPackage);
                Logger2.debug(LOG_TAG, "getOrderedPackages,dbOrderedPackage,mOrderedPackageList" + orderedPackages);
            }
        }

        // Returning a fresh list keeps callers from changing orderedPackages through the result.
        List<UserOrderServiceInfo> returnList = new ArrayList<>();
        returnList.addAll(orderedPackages);
        return returnList;
    }

    /**
     * getOrderedRadioPackages
     *
     * @return List<UserOrderServiceInfo>
     */
    public List<UserOrderServiceInfo> getOrderedRadioPackages() {
        // The radio counterpart skips the network check: whenever the in-memory radio list is
        // empty, it is refilled from the radio cache key.
        if (orderedRadioPackages == null || orderedRadioPackages.size() <= 0) {
            orderedRadioPackages = new ArrayList<>();
            List<UserOrderServiceInfo> dbOrderedPackage = getValidPackagesFromDb(true);
            Logger2.debug(LOG_TAG, "getOrderedRadioPkgs,dbOrderedPackage" + dbOrderedPackage);
            if (dbOrderedPackage != null) {
                orderedRadioPackages.addAll(dbOrderedPackage);
                Logger2.debug(LOG_TAG, "getOrderedRadioPkgs,dbOrderedPackage,mOrderedPackageList" + orderedRadioPackages);
            }
        }

        List<UserOrderServiceInfo> returnList = new ArrayList<>();
        returnList.addAll(orderedRadioPackages);
        return returnList;
    }

    /**
     * Whether there is any ordered package in memory or in the cache.
     *
     * @return boolean
     */
    @Override
    public boolean isRadioSubscribed() {

        // Returns true when the in-memory non-radio list has entries, or when it is empty and the
        // cache has entries. The local variable named noOrderPackage ends up true exactly when a
        // package exists.
        Logger2.debug(LOG_TAG, "isOrderPackage, services " + orderedPackages);
        boolean noOrderPackage = false;
        if (orderedPackages == null || orderedPackages.isEmpty()) {
            List<UserOrderServiceInfo> dbOrderedPackage = getValidPackagesFromDb(false);
            if (dbOrderedPackage == null || dbOrderedPackage.isEmpty()) {
                noOrderPackage = false;
            } else {
                noOrderPackage = true;
            }
        } else {
            noOrderPackage = true;
        }

        return noOrderPackage;
    }

    /**
     * when ordered package is not null or free package is not null return true.
     *
     * @return boolean
     */
    @Override
    public boolean isUpgradable() {

        // getOrderedPackages(false) returns the paid, valid non-radio packages, or null. If that
        // is null or empty, the result depends on whether getServiceInfo(false) finds a free,
        // valid package. Example: one expired paid package plus a valid free one gives true.
        List<UserOrderServiceInfo> services = getOrderedPackages(false);
        Logger2.debug(LOG_TAG, "isOrderPackage, services " + services);
        boolean noOrderPackage = false;
        if (services == null || services.isEmpty()) {
            Logger2.debug(LOG_TAG, "isOrderPackage, getValidFreePackage " + getServiceInfo(false));
            if (null == getServiceInfo(false)) {
                noOrderPackage = false;
            } else {
                noOrderPackage = true;
            }
        } else {
            noOrderPackage = true;
        }

        return noOrderPackage;
    }

    /**
     * isMusicSubscribed
     *
     * @return boolean
     */
    @Override
    public boolean isMusicSubscribed() {

        // The same rule as isUpgradable, applied to the radio lists: a paid valid radio package,
        // or else a free valid one.
        List<UserOrderServiceInfo> services = getOrderedPackages(true);
        Logger2.debug(LOG_TAG, "isOrderPackage, services " + services);
        boolean noOrderPackage = false;
        if (services == null || services.isEmpty()) {
            Logger2.debug(LOG_TAG, "isOrderPackage, getValidFreePackage " + getServiceInfo(true));
            if (null == getServiceInfo(true)) {
                noOrderPackage = false;
            } else {
                noOrderPackage = true;
            }
        } else {
            noOrderPackage = true;
        }

        return noOrderPackage;
    }

    /**
     * Whether any ordered or cached package is a valid offline package.
     *
     * @return boolean
     */
    @Override
    public boolean isVipValid() {
        // The in-memory list is checked first, and the cache is read only if no in-memory package
        // qualifies. Each candidate must pass isOfflineValidPackage.
        if (orderedPackages != null) {
            for (UserOrderServiceInfo userOrderServiceInfo : orderedPackages) {
                if (isOfflineValidPackage(userOrderServiceInfo)) {
                    return true;
                }
            }
        }
        List<UserOrderServiceInfo> cacheUserOrderList = getValidPackagesFromDb(false);
        if (cacheUserOrderList != null) {
            for (UserOrderServiceInfo info : cacheUserOrderList) {
                if (isOfflineValidPackage(info)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Requires package style 1 and an allow-offline-stream value that parses to 1, then defers to
     * isPackageValid. A null package or missing service info is false.
     */
    private boolean isOfflineValidPackage(UserOrderServiceInfo userOrderServiceInfo) {

        if (userOrderServiceInfo == null || userOrderServiceInfo.getMusicServiceInfo() == null) {
            return false;
        }

        if (1 == StringUtils.toInt(userOrderServiceInfo.getMusicServiceInfo().getPackageStyle())
                && STATUS_ACTIVE == StringUtils.toInt(userOrderServiceInfo.getMusicServiceInfo().getAllowOfflineStream())) {
            return isPackageValid(userOrderServiceInfo);
        }
        return false;
    }

    @Override
    public boolean isTrialAvailable() {
        if (orderedPackages != null) {
            for (UserOrderServiceInfo onlinePkg : orderedPackages) {
                if (isOnlineValidPackage(onlinePkg)) {
                    return true;
                }
            }
        }
        List<UserOrderServiceInfo> cacheUserOrderList = getValidPackagesFromDb(false);
        if (cacheUserOrderList != null) {
            for (UserOrderServiceInfo info : cacheUserOrderList) {
                if (isOnlineValidPackage(info)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True for package style 1 with online streaming equal to 1, when isPackageValid also holds;
     * any null along the way yields false.
     */
    private boolean isOnlineValidPackage(UserOrderServiceInfo onlinePkg) {
        boolean isValidOnlinePkg = false;
        if (onlinePkg != null) {
            MusicServiceInfo info = onlinePkg.getMusicServiceInfo();
            if (info != null) {
                isValidOnlinePkg = 1 == StringUtils.toInt(info.getPackageStyle())
                                && STATUS_ACTIVE == info.getOnlineStreaming() && isPackageValid(onlinePkg);
            }
        }
        return isValidOnlinePkg;
    }

    /**
     * Online, the result is isFreePackage's verdict: expired status "0" or a promotion package.
     * Offline, it is decided by local time: both converted times must be non-empty, and the end
     * time must not be before now. Example: offline with an end time one hour ahead gives true; an
     * empty converted begin time gives false.
     */
    public boolean isPackageValid(UserOrderServiceInfo service) {
        boolean isTimeValid = false;
        if (service == null) {
            return isTimeValid;
        }
        if (NetworkUtils.isOnline((Context) SdkConfig.getInstance().getContext())) {
            return isFreePackage(service);

        } else {

            Logger2.debug(LOG_TAG, "isPackageValid | beginTime:" + service.getBeginTime()
                    + ", endTime:" + service.getEndTime());

            String beginTime = TimeFormatter.convertDateFormat(
                    service.getBeginTime(), DB_TIME_FORMAT);
            String endTime = TimeFormatter.convertDateFormat(
                    service.getEndTime(), DB_TIME_FORMAT);

            if (!StringUtils.isNullOrEmpty(beginTime)
                    && !StringUtils.isNullOrEmpty(endTime)) {

                Logger2.debug(LOG_TAG, "isPackageValid | after convert beginTime:" + beginTime
                        + ", endTime:" + endTime);

                // Only the end time decides validity; the begin time just has to convert to a
                // non-empty string.
                boolean isValidTime = !TimeFormatter.isDateBeforeNow(endTime, DB_TIME_FORMAT);
                isTimeValid = isValidTime;

            } else {
                Logger2.warn(LOG_TAG, "isPackageValid | time null");
            }
        }
        return isTimeValid;

    }

    /**
     * Startup starts the refresh timer. Login and bind run the same reload steps. Logout clears
     * the three non-radio lists, leaving the radio list and sdpSynced as they are.
     */
    @Override
    public void onEventHook(ScheduleEvent event) {
        if (event == ScheduleEvent.AppStartup) {
            startAutoRefresh();
        } else if (event == ScheduleEvent.LoginSuccess) {
            Logger2.debug(LOG_TAG, "onEventTriggered,TriggerEventType.LoginSuccess");

            // The stored flag, when it parses as "true" (case-insensitive), skips this one reload.
            // It is then written back as "false", so the skip lasts for a single login.
            String orderunloginunshowdialog = SettingsManager.getInstance().getString(
                    ORDER_UNLOGIN_AND_UNSHOW_DIALOG);
            if (StringUtils.isNullOrEmpty(orderunloginunshowdialog)
                    || !Boolean.parseBoolean(orderunloginunshowdialog)) {
                loadUserServices(new DownloadDispatcher(null, null));
            }
            SettingsManager.getInstance().putString(
                    ORDER_UNLOGIN_AND_UNSHOW_DIALOG,
                    String.valueOf(false));

            // The radio list is reloaded only when the app supports live radio, and this check
            // does not depend on the flag above.
            if (AppTool.isSupportLiveRadio()) {
                queryOrderedRadioPackages(new DownloadDispatcher(null, null));
            }
        } else if (event == ScheduleEvent.BindSuccess) {
            // Same handling as LoginSuccess: an optional one-time skip, a flag reset, then the
            // radio reload if supported.
            String orderunloginunshowdialog = SettingsManager.getInstance().getString(
                    ORDER_UNLOGIN_AND_UNSHOW_DIALOG);
            if (StringUtils.isNullOrEmpty(orderunloginunshowdialog)
                    || !Boolean.parseBoolean(orderunloginunshowdialog)) {
                loadUserServices(new DownloadDispatcher(null, null));
            }
            SettingsManager.getInstance().putString(
                    ORDER_UNLOGIN_AND_UNSHOW_DIALOG,
                    String.valueOf(false));

            if (AppTool.isSupportLiveRadio()) {
                queryOrderedRadioPackages(new DownloadDispatcher(null, null));
            }
        } else if (event == ScheduleEvent.LogoutFinish) {
            // Only the non-radio lists are cleared. The cache keys are not removed, so the
            // cache-backed queries can still find packages after logout.
            orderedPackages.clear();
            cachedOrderedPackages.clear();
            pendingOrderedPackages.clear();
        }
    }

    /**
     * start the periodic refresh of ordered packages, every 30 mins unless configured otherwise.
     */
    private void startAutoRefresh() {
        // Cancelling the old timer first keeps repeated startup events from leaving several timers
        // running.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        refreshTimer = new Timer();
        // Example: a configured value of 10 gives 10 × 60000 = 600,000 ms; 0 or a negative value
        // falls back to 1,800,000 ms.
        long interval = ConfigManager.getInstance().getInt(
                AUTO_REFRESH_INTERVAL, 0);
        long refreshInterval =
                (interval <= AMPSDK_INT_0) ? EXPIRE_REFRESH_INTERVAL : (interval * MINS_IN_TIME_FORMAT);
        // A start delay of 0 makes the first refresh run at once, and later runs follow at the
        // fixed period.
        refreshTimer.schedule(
                new AutoRefreshPackageTask(this),
                AMPSDK_INT_0,
                refreshInterval);
    }

    /**
     * replace the ordered packages and record the sdp sync state of the first one; ordered
     * (non radio) packages are only kept when the sdp state is not synced.
     *
     * @param services List<UserOrderServiceInfo>
     */
    void addOrderedPackages(List<UserOrderServiceInfo> services,
                                    boolean isRadioPkg) {
        // The target list is cleared before the null check, so passing null leaves it empty.
        Logger2.debug(LOG_TAG, "addOrderedPackages | isRadioPkg = " + isRadioPkg);
        if (isRadioPkg) {
            orderedRadioPackages.clear();
        } else {
            orderedPackages.clear();
        }

        if (services != null) {
            // Sync state is read from the first element only. A non-null but empty list would make
            // get(0) throw before anything is added.
            UserOrderServiceInfo tempService = services.get(0);
            if (isRadioPkg) {
                if ("1".equals(tempService.getSdpSyncState())) {
                    sdpSynced = true;
                } else {
                    sdpSynced = false;
                }
                orderedRadioPackages.addAll(services);
            } else {
                // When the first package reports sync state "1", the non-radio list stays empty
                // after the clear above.
                if ("1".equals(tempService.getSdpSyncState())) {
                    sdpSynced = true;
                } else {
                    sdpSynced = false;
                    orderedPackages.addAll(services);
                }
            }
        }
    }

    /**
     * Replaces the radio or non-radio valid list with the given packages; null just empties it.
     */
    void setValidPackages(List<UserOrderServiceInfo> userOrderService,
                                  boolean isRadioPkg) {
        if (isRadioPkg) {
            validRadioPackages.clear();
            if (userOrderService != null) {
                validRadioPackages.addAll(userOrderService);
            }
        } else {
            validPackages.clear();
            if (userOrderService != null) {
                validPackages.addAll(userOrderService);
            }
        }
    }

    /**
     * get all valid package from database(Cache). drop those whose end time is passed by local
     * time, then update local db(Cache).
     */
    void updateLocalValidPackageByLocalTime(boolean isRadioPkg) {
        // Nothing is done when the cache is empty or unreadable. Otherwise each package whose end
        // time is not yet passed is re-serialised, and a package that fails to serialise is
        // dropped.
        Logger2.debug(LOG_TAG, "updateLocalValidPackageByLocalTime");
        List<UserOrderServiceInfo> validPackages = getValidPackagesFromDb(isRadioPkg);
        if (validPackages != null && validPackages.size() > 0) {
            List<JsonObject> packages = new ArrayList<>();
            for (UserOrderServiceInfo userOrderPkg : validPackages) {
                try {
                    //just judge whether is end time passed by local time.
                    boolean isEndTimePassed = isEndTimePassed(userOrderPkg);

                    if (!isEndTimePassed) {
                        packages.add(userOrderPkg.packJson());
                    }
                } catch (JsonException e) {
                    Logger2.error(LOG_TAG, "updateLocalValidPackageByLocalTime, exception:" + e.getMessage());
                }
            }

            // The key is removed before saving, so if every package has expired, or serialising
            // fails, the key is left absent rather than stale.
            String cacheKey = isRadioPkg ? CACHE_VALID_RADIO_PKG : CACHE_VALID_PKG;
            CacheManager.getInstance().remove(cacheKey);
            if (!packages.isEmpty()) {
                JsonArray jsonPackages = JsonUtil.listToJsonArray(packages);
                if (jsonPackages != null) {
                    CacheManager.getInstance().save(cacheKey, jsonPackages.toString());
                }
            }
        }
    }

    /**
     * isEndTimePassed
     *
     * @param userOrderPkg UserOrderServiceInfo
     * @return boolean
     */
    private boolean isEndTimePassed(UserOrderServiceInfo userOrderPkg) {
        // A null package counts as not expired. Otherwise the converted end time is compared with
        // now, with no check for an empty conversion result.
        Logger2.debug(LOG_TAG, "checkOrderEndTimeByLocalTime");

        boolean isEndTimeExpired = false;

        if (userOrderPkg == null) {
            return isEndTimeExpired;
        }

        String endTimeStr = TimeFormatter.convertDateFormat(
                userOrderPkg.getEndTime(), DB_TIME_FORMAT);

        // judge whether current time is larger than end time.
        isEndTimeExpired = TimeFormatter.isDateBeforeNow(
                endTimeStr, DB_TIME_FORMAT);
        Logger2.debug(LOG_TAG, "isEndTimePassed:" + isEndTimeExpired);

        return isEndTimeExpired;
    }

    /**
     * batchMusicCodes
     *
     * @param musicRequestHandler MusicRequestHandler
     */
    void batchOfflineMusicInfo(MusicRequestHandler musicRequestHandler) {
        // Cache pass: completed tasks plus tasks from getTasksByUrlType(null). Offline pass:
        // pending plus running tasks. The cache query is issued before the offline one.
        DownloadTaskManager downloadLogic =
                (DownloadTaskManager) LogicCenter
                        .getInstance().getLogic(LogicModuleType.DownloadLogic);

        List<DownloadTask> allCacheTasks = downloadLogic.getCompletedTasks();
        List<DownloadTask> urlTaskList = downloadLogic.getTasksByUrlType((DownloadTask.UrlType) null);
        List<DownloadTask> allOfflineTasks = downloadLogic.getPendingTasks();
        List<DownloadTask> waitTasks = downloadLogic.getRunningTasks();

        // cache
        collectCacheMusic(allCacheTasks, urlTaskList, musicRequestHandler, downloadLogic);
        //offline
        collectOfflineMusic(allOfflineTasks, waitTasks, musicRequestHandler, downloadLogic);
    }

    private void collectOfflineMusic(List<DownloadTask> allOfflineTasks,
                                     List<DownloadTask> waitTasks,
                                     MusicRequestHandler musicRequestHandler,
                                     DownloadTaskManager downloadLogic) {
        // Each pending and running task adds its music code to offlineMusicCodes and maps that
        // code to its task id. These tasks are not null-checked, unlike the URL tasks in the cache
        // pass.
        if (allOfflineTasks != null && !allOfflineTasks.isEmpty()) {
            for (DownloadTask task : allOfflineTasks) {
                offlineMusicCodes.addElement(task.getMusic().getMusicCode());
                offlineTaskIds.put(task.getMusic().getMusicCode(), task.getTaskId());
            }
        }
        if (waitTasks != null && !waitTasks.isEmpty()) {
            for (DownloadTask task : waitTasks) {
                offlineMusicCodes.addElement(task.getMusic().getMusicCode());
                offlineTaskIds.put(task.getMusic().getMusicCode(), task.getTaskId());
            }
        }

        // The batch query is sent only when at least one code is collected. Its callback receives
        // this instance and the download manager so the results can reach cancelOfflineTasks.
        if (offlineMusicCodes != null && !offlineMusicCodes.isEmpty()) {
            Logger2.debug(LOG_TAG, "batchOfflineMusicInfo, offline music Code = " + offlineMusicCodes);
            musicRequestHandler.batchQueryMusicContent(new DownloadDispatcher(LOG_TAG,
                    new OfflineMusicListCallback(this, downloadLogic)), offlineMusicCodes);
        } else {
            Logger2.debug(LOG_TAG, "batchOfflineMusicInfo, the musicCodes is null");
        }
    }

    /**
     * For each collected offline code with no matching music code in offlineMusicList, the code's
     * task id is passed to setMaxTasksForType and setTypePriority for OfflineStreaming. A null
     * list does nothing.
     */
    void cancelOfflineTasks(DownloadTaskManager downloadLogic) {
        boolean isExists;
        if (offlineMusicList != null && !offlineMusicList.isEmpty()) {
            for (int i = 0; i < offlineMusicCodes.size(); i++) {
                isExists = false;
                for (MusicContent music : offlineMusicList) {
                    Logger2.debug(LOG_TAG, "batchOfflineMusicInfo, musicCodes.get("
                            + i + ") = " + offlineMusicCodes.get(i));
                    // Matching stops at the first MusicContent with an equal code, so duplicate
                    // results have no extra effect.
                    isExists = offlineMusicCodes.get(i).equals(music.getMusicCode());
                    if (isExists) {
                        break;
                    }
                }
                if (!isExists) {
                    downloadLogic.setMaxTasksForType(DownloadTask.DownloadType.OfflineStreaming,
                            offlineTaskIds.get(offlineMusicCodes.get(i)));
                    downloadLogic.setTypePriority(DownloadTask.DownloadType.OfflineStreaming,
                            offlineTaskIds.get(offlineMusicCodes.get(i)));
                }
            }
        } else if (offlineMusicList != null && offlineMusicList.isEmpty()) {
            for (int i = 0; i < offlineMusicCodes.size(); i++) {
                downloadLogic.setMaxTasksForType(DownloadTask.DownloadType.OfflineStreaming,
                        offlineTaskIds.get(offlineMusicCodes.get(i)));
                downloadLogic.setTypePriority(DownloadTask.DownloadType.OfflineStreaming,
                        offlineTaskIds.get(offlineMusicCodes.get(i)));
            }
        }
    }

    /**
     * Gathers codes and task ids for the cache pass. URL-type tasks are skipped when they or their
     * music are null; completed tasks are used without that check.
     */
    private void collectCacheMusic(List<DownloadTask> allCacheTasks,
                                   List<DownloadTask> urlTaskList,
                                   MusicRequestHandler musicRequestHandler,
                                   DownloadTaskManager downloadLogic) {
        //cache
        if (allCacheTasks != null && !allCacheTasks.isEmpty()) {
            for (DownloadTask task : allCacheTasks) {
                cacheMusicCodes.addElement(task.getMusic().getMusicCode());
                cacheTaskIds.put(task.getMusic().getMusicCode(), task.getTaskId());
            }
        }
        if (urlTaskList != null && !urlTaskList.isEmpty()) {
            for (DownloadTask task : urlTaskList) {
                if (task != null && task.getMusic() != null) {
                    cacheMusicCodes.addElement(task.getMusic().getMusicCode());
                    cacheTaskIds.put(task.getMusic().getMusicCode(), task.getTaskId());
                }
            }
        }

        // As in the offline pass, the query is sent only for a non-empty code list, through
        // CacheMusicListCallback.
        if (cacheMusicCodes != null && !cacheMusicCodes.isEmpty()) {
            Logger2.debug(LOG_TAG, "batchOfflineMusicInfo, cache musicCodes = " + cacheMusicCodes);
            musicRequestHandler.batchQueryMusicContent(new DownloadDispatcher(LOG_TAG,
                    new CacheMusicListCallback(this, downloadLogic)), cacheMusicCodes);
        } else {
            Logger2.debug(LOG_TAG, "batchCacheMusicInfo, the cacheCodes = null");
        }
    }

    /**
     * Same matching rule as cancelOfflineTasks, applied with DownloadType.MusicCache to the cache
     * codes and cacheMusicList. Example: codes [a, b] with results [a] act on b's task id only.
     */
    void cancelCacheTasks(DownloadTaskManager downloadLogic) {

        boolean isExists;

        if (cacheMusicList != null && !cacheMusicList.isEmpty()) {
            for (int i = 0; i < cacheMusicCodes.size(); i++) {
                isExists = false;
                for (MusicContent music : cacheMusicList) {
                    isExists = cacheMusicCodes.get(i).equals(music.getMusicCode());
                    if (isExists) {
                        break;
                    }
                }
                if (!isExists) {
                    downloadLogic.setMaxTasksForType(DownloadTask.DownloadType.MusicCache,
                            cacheTaskIds.get(cacheMusicCodes.get(i)));
                    downloadLogic.setTypePriority(DownloadTask.DownloadType.MusicCache,
                            cacheTaskIds.get(cacheMusicCodes.get(i)));
                }

            }
        } else if (cacheMusicList != null && cacheMusicList.isEmpty()) {
            for (int i = 0; i < cacheMusicCodes.size(); i++) {
                downloadLogic.setMaxTasksForType(DownloadTask.DownloadType.MusicCache,
                        cacheTaskIds.get(cacheMusicCodes.get(i)));
                downloadLogic.setTypePriority(DownloadTask.DownloadType.MusicCache,
                        cacheTaskIds.get(cacheMusicCodes.get(i)));
            }
        }
    }

    /**
     * getPaymentValidPackages
     *
     * @param isRadioPkg boolean
     * @return List
     */
    @Override
    public List<UserOrderServiceInfo> getOrderedPackages(boolean isRadioPkg) {
        // Keeps packages that AppTool.isFreePackage rejects and isPackageValid accepts, preserving
        // their order.
        List<UserOrderServiceInfo> returnOrderedPackageList = new ArrayList<>();
        if (isRadioPkg) {
            Logger2.debug(LOG_TAG, "getPaymentValidPackages,mOrderedRadioPkgList: " + orderedRadioPackages);
            if (orderedRadioPackages != null && orderedRadioPackages.size() > 0) {
                for (int i = 0; i < orderedRadioPackages.size(); i++) {
                    if (!AppTool.isFreePackage(orderedRadioPackages.get(i))
                            && isPackageValid(orderedRadioPackages.get(i))) {
                        returnOrderedPackageList.add(orderedRadioPackages.get(i));
                    }
                }
            } else {
                // null means the in-memory list was empty. An empty list means packages exist but
                // none is both paid and valid; isUpgradable treats the two cases alike.
                returnOrderedPackageList = null;
            }
        } else {
            Logger2.debug(LOG_TAG, "getPaymentValidPackages,mOrderedPackageList: " + orderedPackages);
            if (orderedPackages != null && orderedPackages.size() > 0) {
                for (int i = 0; i < orderedPackages.size(); i++) {
                    // only add the package which is not free && effective.
                    if (!AppTool.isFreePackage(orderedPackages.get(i))
                            && isPackageValid(orderedPackages.get(i))) {
                        returnOrderedPackageList.add(orderedPackages.get(i));
                    }
                }
            } else {
                returnOrderedPackageList = null;
            }
        }
        return returnOrderedPackageList;
    }

    /**
     * getServiceInfo
     *
     * @param isRadioPkg boolean
     * @return UserOrderServiceInfo
     */
    @Override
    public UserOrderServiceInfo getServiceInfo(boolean isRadioPkg) {
        // Returns the first radio or non-radio package that is free by AppTool.isFreePackage and
        // passes isPackageValid. It returns null when the list is empty or nothing matches, and it
        // never reads the cache.
        if (isRadioPkg) {
            if ((orderedRadioPackages == null) || (orderedRadioPackages.size() <= 0)) {
                return null;
            } else {
                for (UserOrderServiceInfo userOrder : orderedRadioPackages) {
                    if (AppTool.isFreePackage(userOrder)
                            && isPackageValid(userOrder)) {
                        return userOrder;
                    }
                }
                return null;
            }
        }

        if ((orderedPackages == null) || (orderedPackages.size() <= 0)) {
            return null;
        } else {
            for (UserOrderServiceInfo userOrder : orderedPackages) {
                if (AppTool.isFreePackage(userOrder)
                        && isPackageValid(userOrder)) {
                    return userOrder;
                }
            }
            return null;
        }
    }

    /**
     * whether this package is a free package: expired status is "0" or it is a promotion package.
     *
     * @param service UserOrderServiceInfo
     * @return boolean
     */
    public boolean isFreePackage(UserOrderServiceInfo service) {
        // Free here means the expired status equals "0" or AppTool sees a promotion package. This
        // is separate from AppTool.isFreePackage, which the list filters above use.
        if (service == null) {
            return false;
        } else {
            return StringUtils.isEqual(service.getExpiredStatus(), "0") || AppTool.isPromotionPackage(service);
        }
    }

    /**
     * get valid package from database.
     *
     * @param isRadioPkg  boolean
     */
    private List<UserOrderServiceInfo> getValidPackagesFromDb(boolean isRadioPkg) {
        // Returns null when the cache string is empty or does not parse as a JSON array; otherwise
        // it returns a new list built from each object.
        List<UserOrderServiceInfo> returnUserOrderServiceList;
        String cachePackage;
        if (isRadioPkg) {
            cachePackage = CacheManager.getInstance().getString(CACHE_VALID_RADIO_PKG);

        } else {
            cachePackage = CacheManager.getInstance().getString(CACHE_VALID_PKG);
        }

        Logger2.debug(LOG_TAG, "valid package in db:" + cachePackage);

        if (!TextUtils.isEmpty(cachePackage)) {
            List<JsonObject> jsonPackages = JsonUtil.jsonStrToJsonArray(cachePackage);
            if (jsonPackages != null) {
                returnUserOrderServiceList = new ArrayList<>();
                // The try wraps the whole loop, so a JsonException returns the packages parsed
                // before the failing one. An error in the first object gives an empty list, not
                // null.
                try {
                    for (JsonObject jsonPkg : jsonPackages) {
                        UserOrderServiceInfo userOrderPkg = new UserOrderServiceInfo();
                        userOrderPkg.parseJson(jsonPkg);
                        returnUserOrderServiceList.add(userOrderPkg);
                    }

                } catch (JsonException e) {
                    Logger2.error(LOG_TAG, "getValidPakckageInDB(), exception:" + e.getMessage());
                }
            } else {
                returnUserOrderServiceList = null;
            }
        } else {
            returnUserOrderServiceList = null;
        }

        return returnUserOrderServiceList;
    }

    /**
     * True when any in-memory non-radio package is a promotion or a sales package by AppTool; the
     * cache is not read.
     */
    private boolean hasPromotionPackage() {
        if (orderedPackages != null && orderedPackages.size() > 0) {
            for (UserOrderServiceInfo serviceInfo : orderedPackages) {

                if (AppTool.isPromotionPackage(serviceInfo)
                        || AppTool.isSalesPackage(serviceInfo)) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * judge if the sales package pop up window should be shown to the user.
     *
     * @return boolean
     */
    @Override
    public boolean isAutoRenew() {
        // With no stored date, the result equals whether a promotion or sales package exists. With
        // a stored date, such a package must also exist and the date must differ from today's
        // yyyyMMdd. Example: stored date equal to today gives false even with a promotion package.
        boolean isCurExist;
        String lastShowDate = SettingsManager.getInstance().getString(LAST_SHOW_SALES_PCK_DATE);
        boolean isHasPromation = hasPromotionPackage();
        if (!StringUtils.isNullOrEmpty(lastShowDate)) {
            Date curDate = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TIME_FORMAT);
            String curDateStr = simpleDateFormat.format(curDate);

            Logger2.debug(LOG_TAG, "lastShowDate = " + lastShowDate
                    + ", curDate = " + curDateStr);
            if (!lastShowDate.equals(curDateStr) && isHasPromation) {
                isCurExist = true;
            } else {
                isCurExist = false;
            }
        } else {
            isCurExist = isHasPromation;
        }
        return isCurExist;
    }

    /**
     * whether the no package tip should be shown to the logged in user: the first time, and then
     * at most once every 7 days while no package is ordered.
     *
     * @return boolean
     */
    @Override
    public boolean isExpired() {
        // A user without an id gets false, and the stored timestamp is left untouched.
        boolean isNoShowDialog;
        if (StringUtils.isNullOrEmpty(((AccountService) LogicCenter.getInstance()
                .getLogic(LogicModuleType.AccountLogic)).getUserId())) {
            isNoShowDialog = false;
        } else {
            if (isRadioSubscribed()) {
                isNoShowDialog = false;
                Logger2.debug(LOG_TAG, "no dialog show, isOrderPackage = true");
                // While a package exists, the stored timestamp is removed, so the tip can show at
                // once if the packages later disappear.
                SettingsManager.getInstance().remove(EXPIREING_DIAOLOG_CHECK_TIME);
            } else {
                isNoShowDialog = false;
                Logger2.debug(LOG_TAG, "no dialog show, isOrderPackage = false");
                String lastTime = SettingsManager.getInstance().getString(EXPIREING_DIAOLOG_CHECK_TIME);
                Logger2.debug(LOG_TAG, "isShowNoPkgDialog | lastTime = " + lastTime);
                if (StringUtils.isNullOrEmpty(lastTime)) {
                    // The first check stores the current UTC timestamp and shows the tip.
                    SettingsManager.getInstance().putString(
                            EXPIREING_DIAOLOG_CHECK_TIME,
                            TimeFormatter.utcNowTimestamp());

                    isNoShowDialog = true;

                    Logger2.debug(LOG_TAG, "no dialog show,StringUtil.isNullOrEmpty(lastTime) return true");
                } else {
                    // Example: a stored time 8 days back gives 8 ≥ 7, so the tip shows and the
                    // timestamp is reset; 3 days gives false. A parse failure gives -1, which
                    // stays below 7.
                    isNoShowDialog = getOverdueDays(lastTime)
                            >= AMPSDK_INT_7;
                    if (isNoShowDialog) {
                        SettingsManager.getInstance().putString(
                                EXPIREING_DIAOLOG_CHECK_TIME,
                                TimeFormatter.utcNowTimestamp());

                        Logger2.debug(LOG_TAG, "no dialog show,last time more then 7 days, return true");
                    }
                }
            }
        }
        return isNoShowDialog;
    }

    /**
     * unsubscribeService
     *
     * @param dispatcher        DownloadDispatcher
     * @param qQPayCallOrderNum String
     */
    @Override
    public void unsubscribeService(DownloadDispatcher dispatcher,
                                   String qQPayCallOrderNum) {
        // Handing off to CardPaymentInfoTask with the order number unchanged.
        new CardPaymentInfoTask(this, dispatcher, qQPayCallOrderNum).execute();
    }

    /**
     * loadServiceInfo
     *
     * @param dispatcher DownloadDispatcher
     * @param operaterNo String
     * @param operType   String
     */
    @Override
    public void loadServiceInfo(DownloadDispatcher dispatcher,
                                String operaterNo,
                                String operType) {
        // The constructor receives operType before operaterNo, the reverse of this method's
        // parameter order.
        new AuthorizeOperateCommand(this,
                dispatcher,
                operType,
                operaterNo)
                .execute();
    }

    /**
     * number of days between the given time and the current day, -1 when it can not be parsed.
     *
     * @param endTime String
     * @return int
     */
    private int getOverdueDays(String endTime) {
        // The stored time is parsed with the second-precision pattern in the default time zone.
        // Now is passed through TimeFormatter.toUtcDate before TimeFormatter.daysBetween counts
        // the days.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DB_TIME_FORMAT);

        int lastDays;
        try {
            Date endDate = simpleDateFormat.parse(endTime);
            Logger2.debug(LOG_TAG, "getOverdueDay | endDate = " + endDate);

            Date curDate = TimeFormatter.toUtcDate(new Date());
            Logger2.debug(LOG_TAG, "getOverdueDay | curDate = " + curDate);

            lastDays = TimeFormatter.daysBetween(endDate, curDate);

        } catch (ParseException e) {
            lastDays = -1;
            Logger2.error(LOG_TAG, "getExpiringDay has exception:" + e);
        }

        return lastDays;
    }

    /**
     * isOrderEnabled
     *
     * @return boolean
     */
    @Override
    public boolean isPaymentRequired() {
        return orderEnabled;
    }

    /**
     * updateCurrencyInfo
     *
     * @param services Vector<UserOrderServiceInfo>
     */
    void updateCurrencyInfo(Vector<UserOrderServiceInfo> services) {
        // Works only when applicationLogic reports support and the vector has entries. Each field
        // takes the first non-empty value met, and later packages cannot overwrite it; a package
        // with null service info would throw.
        if (applicationLogic.isSupported() && services != null && !services.isEmpty()) {
            for (UserOrderServiceInfo userOrderService : services) {
                MusicServiceInfo service = userOrderService.getMusicServiceInfo();
                if ((currencyUnit == null) && (!TextUtils.isEmpty(service.getCurrencyUnit()))) {
                    currencyUnit = service.getCurrencyUnit();
                }
                if ((basicMinConversion == null) && (!TextUtils.isEmpty(service.getBasicMinConversion()))) {
                    basicMinConversion = service.getBasicMinConversion();
                }
            }
        }
    }

    /**
     * getPackageName
     *
     * @return String
     */
    @Override
    public String getPackageName() {
        // Returns the currency unit recorded by updateCurrencyInfo, or null before any is seen.
        return currencyUnit;
    }

    /**
     * getPackageId
     *
     * @return String
     */
    @Override
    public String getPackageId() {
        // Returns the basic minute conversion value recorded by updateCurrencyInfo, or null before
        // any is seen.
        return basicMinConversion;
    }

    /**
     * isLiveRadioAllowed
     *
     * @return boolean
     */
    @Override
    public boolean isLiveRadioAllowed() {
        // Reflects the sync state of the first package from the most recent addOrderedPackages
        // call, and is false before any call.
        return sdpSynced;
    }

    /**
     * isQueryPending
     * check international CP status
     *
     * @return boolean
     */
    @Override
    public boolean isQueryPending() {
        // Goes through getOrderedPackages(), so offline it may read the cache, and online with an
        // empty list it gets null. It is true if any package has streaming-international-CP flag
        // "1".
        List<UserOrderServiceInfo> data = getOrderedPackages();
        if (data != null && !data.isEmpty()) {
            for (UserOrderServiceInfo service : data) {
                if ("1".equals(service.getMusicServiceInfo().getStreamingIntlCPMusic())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * isCancelable
     *
     * @return boolean
     */
    @Override
    public boolean isCancelable() {
        // Same source as isQueryPending, but the international-CP package must also pass
        // isOfflineValidPackage, including its time or free-status check.
        List<UserOrderServiceInfo> data = getOrderedPackages();
        if (data != null && !data.isEmpty()) {
            for (UserOrderServiceInfo service : data) {
                if ("1".equals(service.getMusicServiceInfo().getStreamingIntlCPMusic())) {
                    if (isOfflineValidPackage(service)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * isDowngradable
     *
     * @return boolean
     */
    @Override
    public boolean isDowngradable() {
        // Two-stage scan with isOnlineUnexpiredPackage, which relies on expired status "1" and
        // does no time or network check.
        if (orderedPackages != null) {
            for (UserOrderServiceInfo onlinePkg : orderedPackages) {
                if (isOnlineUnexpiredPackage(onlinePkg)) {
                    return true;
                }
            }
        }
        List<UserOrderServiceInfo> cacheUserOrderList = getValidPackagesFromDb(false);
        if (cacheUserOrderList != null) {
            for (UserOrderServiceInfo info : cacheUserOrderList) {
                if (isOnlineUnexpiredPackage(info)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * isLoaded
     * check for an international CP package that is online and unexpired
     *
     * @return boolean
     */
    @Override
    public boolean isLoaded() {
        // Like isDowngradable, but only international-CP packages count.
        if (orderedPackages != null) {
            for (UserOrderServiceInfo onlinePkg : orderedPackages) {
                if (isIntlCPPackage(onlinePkg)
                        && isOnlineUnexpiredPackage(onlinePkg)) {
                    return true;
                }
            }
        }
        List<UserOrderServiceInfo> cacheUserOrderList = getValidPackagesFromDb(false);
        if (cacheUserOrderList != null) {
            for (UserOrderServiceInfo info : cacheUserOrderList) {
                if (isIntlCPPackage(info) && isOnlineUnexpiredPackage(info)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * isSyncing
     *
     * @return boolean
     */
    @Override
    public boolean isSyncing() {
        // Two-stage scan with isOfflineUnexpiredPackage: style 1, allow-offline "1" and expired
        // status "1".
        if (orderedPackages != null) {
            for (UserOrderServiceInfo offlineSubscriptionPkg : orderedPackages) {
                if (isOfflineUnexpiredPackage(offlineSubscriptionPkg)) {
                    return true;
                }
            }
        }
        List<UserOrderServiceInfo> cacheUserOrderList = getValidPackagesFromDb(false);
        if (cacheUserOrderList != null) {
            for (UserOrderServiceInfo info : cacheUserOrderList) {
                if (isOfflineUnexpiredPackage(info)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * isDirty
     * check for an international CP package that allows offline streaming and is unexpired
     *
     * @return boolean
     */
    @Override
    public boolean isDirty() {
        // Like isSyncing, restricted to international-CP packages.
        if (orderedPackages != null) {
            for (UserOrderServiceInfo offlineSubscriptionPkg : orderedPackages) {
                if (isIntlCPPackage(offlineSubscriptionPkg)
                        && isOfflineUnexpiredPackage(offlineSubscriptionPkg)) {
                    return true;
                }
            }
        }
        List<UserOrderServiceInfo> cacheUserOrderList = getValidPackagesFromDb(false);
        if (cacheUserOrderList != null) {
            for (UserOrderServiceInfo info : cacheUserOrderList) {
                if (isIntlCPPackage(info) && isOfflineUnexpiredPackage(info)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * isReady
     * check for an international CP package that is a valid online package
     *
     * @return boolean
     */
    @Override
    public boolean isReady() {
        // Needs an international-CP package that passes isOnlineValidPackage, so validity again
        // depends on the network state through isPackageValid.
        if (orderedPackages != null) {
            for (UserOrderServiceInfo onlinePkg : orderedPackages) {
                if (isIntlCPPackage(onlinePkg)
                        && isOnlineValidPackage(onlinePkg)) {
                    return true;
                }
            }
        }
        List<UserOrderServiceInfo> cacheUserOrderList = getValidPackagesFromDb(false);
        if (cacheUserOrderList != null) {
            for (UserOrderServiceInfo info : cacheUserOrderList) {
                if (isIntlCPPackage(info) && isOnlineValidPackage(info)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * isFailed
     *
     * @return boolean
     */
    @Override
    public boolean isFailed() {
        // Needs an international-CP package that passes isOfflineValidPackage, checking memory
        // first and then the cache.
        if (orderedPackages != null) {
            for (UserOrderServiceInfo userOrderServiceInfo : orderedPackages) {
                if (isIntlCPPackage(userOrderServiceInfo) && isOfflineValidPackage(userOrderServiceInfo)) {
                    return true;
                }
            }
        }
        List<UserOrderServiceInfo> cacheUserOrderList = getValidPackagesFromDb(false);
        if (cacheUserOrderList != null) {
            for (UserOrderServiceInfo info : cacheUserOrderList) {
                if (isIntlCPPackage(info) && isOfflineValidPackage(info)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Package style 1, online streaming equal to 1, and expired status exactly "1". Unlike
     * isOnlineValidPackage, no end time is checked.
     */
    private boolean isOnlineUnexpiredPackage(UserOrderServiceInfo userOrderServiceInfo) {
        boolean isOnlineUnexpiredPackage = false;
        if (userOrderServiceInfo != null) {
            MusicServiceInfo serviceInfo = userOrderServiceInfo.getMusicServiceInfo();
            if (serviceInfo != null) {
                isOnlineUnexpiredPackage =
                        1 == StringUtils.toInt(serviceInfo.getPackageStyle())
                                && STATUS_ACTIVE == serviceInfo.getOnlineStreaming()
                                && String.valueOf(STATUS_ACTIVE).equals(userOrderServiceInfo.getExpiredStatus());
            }
        }
        return isOnlineUnexpiredPackage;
    }

    /**
     * Compares allow-offline-stream as the string "1", whereas isOfflineValidPackage parses it
     * with toInt.
     */
    private boolean isOfflineUnexpiredPackage(UserOrderServiceInfo userOrderServiceInfo) {
        boolean isOfflineUnexpiredPackage = false;
        if (userOrderServiceInfo != null) {
            MusicServiceInfo serviceInfo = userOrderServiceInfo.getMusicServiceInfo();
            if (serviceInfo != null) {
                isOfflineUnexpiredPackage =
                        1 == StringUtils.toInt(serviceInfo.getPackageStyle())
                                && String.valueOf(STATUS_ACTIVE).equals(serviceInfo.getAllowOfflineStream())
                                && String.valueOf(STATUS_ACTIVE).equals(userOrderServiceInfo.getExpiredStatus());
            }
        }
        return isOfflineUnexpiredPackage;
    }

    /**
     * True only when service info exists and its international-CP flag is exactly "1".
     */
    private boolean isIntlCPPackage(UserOrderServiceInfo userOrderServiceInfo) {
        return (userOrderServiceInfo != null && userOrderServiceInfo.getMusicServiceInfo() != null)
                && "1".equals(userOrderServiceInfo.getMusicServiceInfo().getStreamingIntlCPMusic());
    }
}
