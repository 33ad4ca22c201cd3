/*
 * Account service that keeps login state in SettingsManager and CacheManager and turns each
 * account operation into Command objects run through execute(). A non-empty key_sid means logged
 * in, key_phonenum holds the bound phone, and user info is cached under key_user_info. Edit-style
 * operations use appendNext to chain a forced GetUserProfileCommand, so the profile reloads after
 * the change. onEventHook reacts to startup, login, score and bind events by refreshing the
 * profile, syncing account data and initialising keys, and clearAccountData removes the stored
 * state.
 */
package com.huawei.musiclogic.service.account;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.ability.config.SdkConfig;
import com.huawei.musicsdk.ability.store.CacheManager;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.crypto.KeyManager;
import com.huawei.musicsdk.request.bean.MusicUserInfo;
import com.huawei.musicsdk.request.bean.ProjectInfo;
import com.huawei.musicsdk.request.bean.UserID;
import com.huawei.musicsdk.request.bean.UserInfo;
import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.schedule.api.ScheduleEvent;
import com.huawei.musiclogic.schedule.api.Scheduler;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.application.ApplicationLogicApi;
import com.huawei.musiclogic.service.application.SecurityManager;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.subscription.SubscriptionApi;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musiclogic.tools.tip.TipManager;
import com.huawei.musiclogic.tools.util.TimeFormatter;

import java.util.List;

/**
 * 账户管理模块
 *
 */
public class AccountLogic extends Scheduler implements AccountService {
    String needConfirmed;

    /**
     * Fetched from LogicCenter once, in the constructor, and read by updateProjectId2.
     */
    private ApplicationLogicApi applicationLogic;

    /**
     * Starts false. It is returned by isSecondaryConfirmed and changed through setLoginFlag.
     */
    boolean loggedInFlag;

    /**
     * Holds "2" and "1", set in the constructor; syncAccountData passes each to queryTokenInfo,
     * one query per value.
     */
    String serviceTypeTwo;

    String serviceTypeOne;

    /**
     * Runs a GetValidateCodeCommand for the phone number and scene.
     */
    public void queryAccountInfo(final DownloadDispatcher request, String phoneNumber, AccountScene accountScene) {
        new GetValidateCodeCommand(this, request, phoneNumber, accountScene).execute();
    }

    /**
     * Uses verify type 1 and model "0"; loginByOtherAccount uses type 3 and model "13", the same
     * "0"/"13" pair that loginAccount uses as from/to types.
     */
    public void loginByPhone(DownloadDispatcher request, String loginId, String verifyInfo) {
        loginInternal(request, loginId, verifyInfo, 1, "0");
    }

    @Override
    public void loginByOtherAccount(DownloadDispatcher request, String loginId, String verifyInfo) {
        loginInternal(request, loginId, verifyInfo, 3, "13");
    }

    /**
     * True when key_facebook_account holds a non-empty string; clearAccountData checks it to
     * decide whether to reset AccessToken and Profile.
     */
    public boolean hasFacebookAccount() {
        return !StringUtils
                .isEmpty(SettingsManager.getInstance().getString("key_facebook_account"));
    }

    /**
     * Premium means the stored user_type equals "10". onEventHook skips the profile refresh for
     * premium users on LoginSuccess and AddUserScore.
     */
    public boolean isPremiumUser() {
        return StringUtils.isEqual(SettingsManager.getInstance().getString("user_type"), "10");
    }

    @Override
    public void logout(DownloadDispatcher request) {
        new LogoutCommand(this, request).execute();
    }

    /**
     * hasFacebookAccount() must be checked before key_facebook_account is removed below; otherwise
     * the AccessToken and Profile reset would never run.
     */
    public void clearAccountData() {
        if (hasFacebookAccount()) {
            AccessToken.setCurrentAccessToken(null);
            Profile.setCurrentProfile(null);
        }

        KeyManager.getInstance().clearUserKey();
        SecurityManager.getInstance().stopTimer();
        CacheManager.getInstance().remove("key_user_info");
        CacheManager.getInstance().remove("current_valid_package");
        CacheManager.getInstance().remove("current_valid_radio_package");
        SettingsManager.getInstance().remove("key_sid");
        SettingsManager.getInstance().remove("user_type");
        SettingsManager.getInstance().remove("key_phonenum");
        SettingsManager.getInstance().remove("KEY_AUTO_LOING_NUMBER");
        SettingsManager.getInstance().remove("key_auto_loing_valid_code");
        SettingsManager.getInstance().remove("key_pldt_user_id");
        SettingsManager.getInstance().remove("key_facebook_account");
        SettingsManager.getInstance().remove("key_internalUserID");
        SettingsManager.getInstance().remove("key_add_to_car_number");
        SettingsManager.getInstance().remove("key_facebook_name");
        SettingsManager.getInstance().remove("key_facebook_temp_account");
        SettingsManager.getInstance().remove("real_user_id");
        SettingsManager.getInstance().remove("real_user_type");
        SettingsManager.getInstance().remove("key_has_show_facebook_user_hello_dialog");

        // Per-user inbox counters and the subscribe-tip time are removed too, so they do not carry
        // over to the next account.
        SettingsManager.getInstance().remove("nosubscribetipstime");
        SettingsManager.getInstance().remove("inboxmention");
        SettingsManager.getInstance().remove("inboxcomment");
        SettingsManager.getInstance().remove("inboxmentionnum");
        SettingsManager.getInstance().remove("inboxcommentnum");

        TipManager.getInstance().clearAllTips();
        // The full cache clear follows the single removes. sso_flag_key is rewritten to "false"
        // rather than removed, and the analytics package name is set to "unknown".
        CacheManager.getInstance().clear();
        setSsoFlag(false);

        GaTracker.submitUserPackageName("unknown");
    }

    /**
     * Binds the dispatcher under "getUserProfile" before the command runs.
     */
    @Override
    public void refreshUserProfile(DownloadDispatcher request) {
        bindTo(request, "getUserProfile");
        new GetUserProfileCommand(this, request).execute();
    }

    /**
     * Passes a new empty UserInfo as the default for when nothing is cached under key_user_info.
     */
    @Override
    public UserInfo getUserInfo() {
        UserInfo defaultUserInfo = new UserInfo();
        return (UserInfo) CacheManager.getInstance().getObject("key_user_info", defaultUserInfo);
    }

    /**
     * Reports whether an account of the given type is stored. Wildcard defers to isLoggedIn,
     * PhoneNumber checks the decrypted key_phonenum, and any other type checks the raw
     * key_facebook_account string.
     */
    @Override
    public boolean isAccountTypeSupported(AccountType argAccountType) {
        boolean isAccountLogined;

        if (argAccountType == AccountType.Wildcard) {
            isAccountLogined = isLoggedIn();
        }
        else {

            String settingId;

            if (argAccountType == AccountType.PhoneNumber) {
                settingId = "key_phonenum";
            }
            else {
                settingId = "key_facebook_account";
            }

            if (AccountType.PhoneNumber == argAccountType) {
                isAccountLogined = !com.huawei.ambp.ability.utils.text.StringUtils.isEmpty(
                    SettingsManager.getInstance().getEncryptedString(settingId, true, true, false));
            }
            else {
                isAccountLogined = !com.huawei.ambp.ability.utils.text.StringUtils.isEmpty(SettingsManager
                    .getInstance().getString(settingId));
            }

        }

        return isAccountLogined;
    }

    /**
     * Reads key_phonenum with the last flag true; getAccessToken and isPhoneBound read the same
     * key with it false.
     */
    @Override
    public String getUserId() {
        final String userID = SettingsManager.getInstance()
            .getEncryptedString("key_phonenum", true, true, true);
        return userID;
    }

    /**
     * 获得用户账号
     *
     * @return 认证账号
     */
    @Override
    public String getAccessToken() {
        final String userID = SettingsManager.getInstance()
            .getEncryptedString("key_phonenum", true, true, false);
        return userID;
    }

    /**
     * Decrypted key_internalUserID. onEventHook passes it to KeyManager.initUserKey, and
     * setNicknameFlag reads the same key undecrypted.
     */
    @Override
    public String getAccountName() {
        final String userID = SettingsManager.getInstance()
            .getEncryptedValue("key_internalUserID", true, false);
        return userID;
    }

    /**
     * Decrypted key_sid, the same key that isLoggedIn tests for emptiness.
     */
    @Override
    public String getPhoneNumber() {
        final String phoneNumber = SettingsManager.getInstance()
            .getEncryptedValue("key_sid", true, false);
        return phoneNumber;
    }

    @Override
    public String getNickName() {
        final String nickname = SettingsManager.getInstance()
            .getEncryptedValue("key_facebook_account", true, false);
        return nickname;
    }

    @Override
    public String getLoginType() {
        String facebook = SettingsManager.getInstance()
            .getString("key_facebook_name");
        return facebook;
    }

    /**
     * Logged in means the raw key_sid string is non-empty; clearAccountData removes that key.
     */
    @Override
    public boolean isLoggedIn() {
        final boolean result = !com.huawei.ambp.ability.utils.text.StringUtils.isEmpty(SettingsManager
            .getInstance().getString("key_sid"));
        return result;
    }

    /**
     * The ApplicationLogic lookup happens once here, and the service types and flag get their
     * starting values.
     */
    public AccountLogic() {
        super();
        applicationLogic = (ApplicationLogicApi) LogicCenter.getInstance()
            .getLogic(LogicModuleType.ApplicationLogic);

        serviceTypeTwo = "2";
        serviceTypeOne = "1";
        loggedInFlag = false;
    }

    /**
     * Shared by both login entry points and always passes loginFromManual = true.
     */
    private void loginInternal(DownloadDispatcher request, String loginId,
        String verifyInfo, int verifyType, String model) {
        loginInternal(request, loginId, verifyInfo, verifyType, model, true);
    }

    /**
     * 登录的后台任务
     *
     * @param loginId
     * @param verifyInfo
     * @param verifyType
     * @param model
     * @param loginFromManual
     *
     */
    private void loginInternal(DownloadDispatcher request, String loginId,
        String verifyInfo, int verifyType, String model,
        boolean loginFromManual) {
        // Binds the dispatcher under "login" before the task starts.
        bindTo(request, "login");

        final MusicUserLoginTask loginWrapper = new MusicUserLoginTask(
            this, request, model, loginId, verifyType, verifyInfo,
            loginFromManual);
        loginWrapper.execute();
    }


    /**
     * Switches the SDK project to serverProjectId only when projects are supported, the id is
     * non-empty and it differs from the current id (a missing current project counts as ""). The
     * name comes from the last matching entry in getProjects(); with no match, only the id is set.
     * Example: current "p1", server "p2", list has p2 named "Pop", so SdkConfig gets p2/"Pop" and
     * isNew is returned. In every other case the method returns false.
     */
    boolean updateProjectId2(String serverProjectId, boolean isNew) {

        Logger2.debug("AccountLogic", "updateProjectId(), serverProjectId = " + serverProjectId);

        if (applicationLogic.isSupported() && !TextUtils.isEmpty(
            serverProjectId)) {
            String clientProjectId;
            ProjectInfo info = applicationLogic.getCurrentProject();
            if (null != info) {
                clientProjectId = info.getProjectID();
            }
            else {
                clientProjectId = "";
            }

            if (!clientProjectId.equals(serverProjectId)) {

                List<ProjectInfo> projectList = applicationLogic.getProjects();
                ProjectInfo projectInfo = new ProjectInfo();
                projectInfo.setProjectID(serverProjectId);
                if (null != projectList) {
                    int i = 0;
                    for (; i < projectList.size(); i++) {
                        if (serverProjectId
                            .equals(projectList.get(i).getProjectID())) {
                            projectInfo
                                .setProjectName(projectList.get(i).getProjectName());
                        }
                    }
                }
                SdkConfig.getInstance().setProjectInfo(projectInfo);
                applicationLogic.containsProject(projectInfo);

                Logger2.debug("AccountLogic", "updateProjectId success, serverProjectId = " + serverProjectId);
                return isNew;
            }
        }

        return false;
    }

    /**
     * True whenever the running app's package name differs from the baseline package string.
     */
    final boolean isCustomPackage() {
        return !"com.mtn.softclient.music.baseline".equals(
            ((Context) SdkConfig.getInstance().getContext()).getPackageName());
    }

    public void queryMsisdn(DownloadDispatcher request) {
        new MsisdnQueryTask(this, request).execute();
    }

    /**
     * Same check as the PhoneNumber branch of isAccountTypeSupported.
     */
    @Override
    public boolean isPhoneBound() {
        return ! com.huawei.ambp.ability.utils.text.StringUtils.isEmpty(
            SettingsManager.getInstance().getEncryptedString("key_phonenum", true, true, false));
    }

    /**
     * On AppStartup the common key is initialised for everyone, but only a logged-in user gets the
     * profile refresh, sync and user key. LoginSuccess always syncs and sets the user key,
     * refreshing the profile only for non-premium users. AddUserScore refreshes non-premium
     * profiles only. BindSuccess refreshes the profile, reloads subscriptions and syncs. Each
     * background call gets its own DownloadDispatcher(null, null).
     */
    @Override
    public void onEventHook(ScheduleEvent eventType) {
        if (eventType == ScheduleEvent.AppStartup) {
            KeyManager.getInstance().initCommonKey();

            if (isLoggedIn()) {
                refreshUserProfile(new DownloadDispatcher(null, null));

                syncAccountData();

                // Runs after the sync requests have been started.
                KeyManager.getInstance().initUserKey(getAccountName());

            }
        }
        else if (eventType == ScheduleEvent.LoginSuccess) {
            if (!isPremiumUser()) {
                refreshUserProfile(new DownloadDispatcher(null, null));
            }

            syncAccountData();

            KeyManager.getInstance().initUserKey(getAccountName());

        }
        else if (eventType == ScheduleEvent.AddUserScore) {
            if (!isPremiumUser()) {
                refreshUserProfile(new DownloadDispatcher(null, null));
            }
        }
        else if (eventType == ScheduleEvent.BindSuccess) {

            refreshUserProfile(new DownloadDispatcher(null, null));

            ((SubscriptionApi) LogicCenter.getInstance().getLogic(LogicModuleType.SubscripionLogic)).loadUserServices(new DownloadDispatcher(null, null));

            syncAccountData();
        }


    }

    /**
     * Submits a profile edit that carries only the nickname and signature, followed by a forced
     * profile reload.
     */
    @Override
    public void checkValidateCode(DownloadDispatcher request, String userNickName,
        String signature) {
        MusicUserInfo musicUserInfo = new MusicUserInfo();
        musicUserInfo.setNickName(userNickName);
        musicUserInfo.setSignature(signature);
        submitUserInfo(request, musicUserInfo);
    }

    /**
     * Sends the avatar bytes and file type along with the phone number, decrypted with the last
     * flag true as in getUserId.
     */
    public void updateHeadFigure(DownloadDispatcher request, String headFigureFileType,
        byte[] headFigure) {

        MusicUserInfo musicUserInfo = new MusicUserInfo();
        musicUserInfo.setHeadFigure(headFigure);
        musicUserInfo.setPhoneNum(
            SettingsManager.getInstance().getEncryptedString("key_phonenum", true, true, true));
        musicUserInfo.setHeadFigureFileType(headFigureFileType);

        submitUserInfo(request, musicUserInfo);
    }

    /**
     * A null headFigure leaves the avatar unset; the nickname, region code (st) and file type are
     * always set.
     */
    @Override
    public void uploadAvatar(DownloadDispatcher request, String headFigureFileType,
        byte[] headFigure, String userNickName, String st) {

        MusicUserInfo musicUserInfo = new MusicUserInfo();
        if (headFigure != null) {
            musicUserInfo.setHeadFigure(headFigure);
        }
        musicUserInfo.setPhoneNum(
            SettingsManager.getInstance().getEncryptedString("key_phonenum", true, true, true));
        musicUserInfo.setNickName(userNickName);
        musicUserInfo.setRegionCode(st);
        musicUserInfo.setHeadFigureFileType(headFigureFileType);

        submitUserInfo(request, musicUserInfo);

    }

    /**
     * Submits sex and region code (st) with the phone number as a profile edit through
     * submitUserInfo.
     */
    @Override
    public void queryPushMessages(DownloadDispatcher request, String sex,
        String st) {
        MusicUserInfo musicUserInfo = new MusicUserInfo();
        musicUserInfo.setPhoneNum(
            SettingsManager.getInstance().getEncryptedString("key_phonenum", true, true, true));
        musicUserInfo.setSex(sex);
        musicUserInfo.setRegionCode(st);
        submitUserInfo(request, musicUserInfo);
    }

    /**
     * Chains EditUserInfoTask and then a forced GetUserProfileCommand, so the profile reloads
     * after the edit. getCallback() is called on request, so request must be non-null.
     */
    public void submitUserInfo(DownloadDispatcher request, MusicUserInfo musicUserInfo) {
        final EditUserInfoTask modifyWrapper = new EditUserInfoTask(this,
            request.getCallback(), request, musicUserInfo);

        final Command getProfileWrapper = new GetUserProfileCommand(this,
            request)
            .forceRun();

        modifyWrapper.appendNext(getProfileWrapper).execute();
    }

    private void bindAccountInternal(DownloadDispatcher request, String bindMode,
        String bindTarget, String fromType, String toType, String loginId,
        String verifyInfo) {

        final Command accountBindWrapper = new BindAccountCommand(this,
            request.getCallback(), request, toType, bindTarget, bindMode,
            fromType, loginId, verifyInfo);
        accountBindWrapper.execute();

    }

    /**
     * A null user, id or type clears both real_user keys, so this method never stores one without
     * the other. Otherwise the id is stored encrypted and the type as plain text.
     */
    void setCloudUserID(UserID realUser) {
        if ((realUser == null) || (realUser.getId() == null) || realUser
            .getType() == null) {
            SettingsManager.getInstance().remove("real_user_id");
            SettingsManager.getInstance().remove("real_user_type");
            return;
        }
        SettingsManager.getInstance()
            .putEncryptedString("real_user_id", realUser.getId(),
                true, true);
        SettingsManager.getInstance()
            .putString("real_user_type", realUser.getType());
    }

    /**
     * The other-account case uses fromType "13" and toType "0"; otherwise the pair is reversed.
     * For example, isOtherAccount=false gives from "0" and to "13". No verify info is sent.
     */
    @Override
    public void loginAccount(DownloadDispatcher request, String bindMode, String bindTarget,
        boolean isOtherAccount, String loginId) {
        this.bindAccountInternal(request, bindMode, bindTarget, isOtherAccount ? "13" : "0", isOtherAccount ? "0" : "13", loginId, (String) null);

    }

    public void unbindAccount(DownloadDispatcher request, String unBoundUserType) {
        final UnbindAccountCommand accountLogoffWrapper = new UnbindAccountCommand(
            this, request, unBoundUserType);
        accountLogoffWrapper.execute();
    }

    @Override
    public void queryAccountsByContent(final DownloadDispatcher request,
        String[] downloadLink, String phoneNumber) {
        new GetUserInfoByContentCommand(this, request, downloadLink,
            phoneNumber).execute();
    }

    /**
     * Stored as the string "true" or "false".
     */
    public void setSsoFlag(boolean ssoFlag) {
        final String userID = String.valueOf(ssoFlag);
        SettingsManager.getInstance().putString("sso_flag_key", userID);
    }

    /**
     * Binds under "queryAssetsNum"; syncAccountData calls it with an empty dispatcher.
     */
    public void queryAssetsNum2(final DownloadDispatcher request) {
        Logger2.info("AccountLogic", "queryAssetsNum");
        bindTo(request, "queryAssetsNum");

        final QueryAssetsNumCommand featureCheckWrapper = new QueryAssetsNumCommand(
            this,
            request.getCallback(), request);

        featureCheckWrapper.execute();
    }

    /**
     * Writes a per-user key: id "u7" gives key_nickname_flag_u7 = "true". Nothing is written when
     * no key_internalUserID is stored.
     */
    public void setNicknameFlag(boolean flag) {
        final String userName = SettingsManager.getInstance().getString("key_internalUserID");
        if (!StringUtils.isEmpty(userName)) {
            String nicknameFlagKey = "key_nickname_flag_" + userName;
            SettingsManager.getInstance().putString(nicknameFlagKey, String.valueOf(flag));
        }
    }

    /**
     * Runs a SecondaryConfirmCommand for the phone number.
     */
    @Override
    public void bindPhone(DownloadDispatcher request, String phoneNumber) {
        final SecondaryConfirmCommand featureCheckWrapper = new SecondaryConfirmCommand(
            this, request.getCallback(), request, phoneNumber);
        featureCheckWrapper.execute();
    }

    /**
     * Runs ScoreSignInCommand, bound under "scoreSignIn", followed by a forced profile reload.
     */
    @Override
    public void queryAssetsNum(DownloadDispatcher request) {
        bindTo(request, "scoreSignIn");
        final ScoreSignInCommand operationWrapper = new ScoreSignInCommand(this,
            request.getCallback(),
            request);
        final Command getProfileWrapper = new GetUserProfileCommand(this,
            request)
            .forceRun();
        operationWrapper.appendNext(getProfileWrapper).execute();
    }

    /**
     * Runs DrawLotteryCommand with nbrTarget, followed by a forced profile reload.
     */
    @Override
    public void sendValidateCode(DownloadDispatcher objTarget, String nbrTarget) {
        final DrawLotteryCommand operationWrapper = new DrawLotteryCommand(
            this, objTarget.getCallback(), objTarget, nbrTarget);
        final Command getProfileWrapper = new GetUserProfileCommand(this,
            objTarget)
            .forceRun();
        operationWrapper.appendNext(getProfileWrapper).execute();
    }

    /**
     * Runs GetScoreLogCommand with the order number.
     */
    @Override
    public void queryNoticeMessages(DownloadDispatcher request, String orderNumber) {

        final GetScoreLogCommand queryScoreLogWrapper = new GetScoreLogCommand(
            this,
            request.getCallback(), request, orderNumber);
        queryScoreLogWrapper.execute();
    }

    /**
     * Builds the chain LoginCheckCommand, then PhoneBindCheckCommand only when hasLogined is true,
     * then ExchangeCommodityCommand and a forced profile reload. Example: hasLogined=false gives
     * login check, exchange, profile.
     */
    @Override
    public void registerAccount(DownloadDispatcher request, String userName, String userRegisterType,
        String inputMode, boolean hasLogined) {
        final Command loginCheckWrapper = new LoginCheckCommand(this, request.getCallback());
        final PhoneBindCheckCommand bindCheckWrapper = new PhoneBindCheckCommand(this,
            request.getCallback());
        final ExchangeCommodityCommand exchangeGoodWrapper = new ExchangeCommodityCommand(
            this, request, userName, userRegisterType, inputMode);
        final Command GetUserProfileWrapper = new GetUserProfileCommand(
            this, request).forceRun();

        Command finalCommand = hasLogined ?
            loginCheckWrapper.appendNext(bindCheckWrapper) : loginCheckWrapper;
        finalCommand.appendNext(exchangeGoodWrapper)
            .appendNext(GetUserProfileWrapper).execute();
    }

    /**
     * Runs BatchQueryCommodityCommand.
     */
    @Override
    public void queryScoreLog(DownloadDispatcher request) {
        final Command queryAllScoreCommand = new BatchQueryCommodityCommand(this,
            request);
        queryAllScoreCommand.execute();
    }

    /**
     * The stored auto-login number and code are removed before QueryDynamicValidCodeCommand runs,
     * so getAutoLoginCredentials no longer returns the old pair.
     */
    public void clearAutoLogin(DownloadDispatcher request) {
        SettingsManager.getInstance().remove("KEY_AUTO_LOING_NUMBER");
        SettingsManager.getInstance().remove("key_auto_loing_valid_code");

        QueryDynamicValidCodeCommand command = new QueryDynamicValidCodeCommand(
            this, request);
        command.execute();
    }

    /**
     * Index 0 holds the auto-login number and index 1 the valid code, both read raw and possibly
     * absent.
     */
    public String[] getAutoLoginCredentials() {
        String[] credentials = new String[2];
        credentials[0] = SettingsManager.getInstance()
            .getString("KEY_AUTO_LOING_NUMBER");
        credentials[1] = SettingsManager.getInstance()
            .getString("key_auto_loing_valid_code");
        return credentials;
    }

    /**
     * Reads key_score_sign_in_flag from the cache rather than from settings, so the value does not
     * survive CacheManager.clear() in clearAccountData.
     */
    @Override
    public boolean isVip() {
        String signInFlag = CacheManager.getInstance().getString("key_score_sign_in_flag");
        // True only when a sign-in flag is cached and TimeFormatter.isSameDayAsNow accepts it.
        return StringUtils.isEmpty(signInFlag) ? false : TimeFormatter.isSameDayAsNow(signInFlag);
    }

    /**
     * Runs QueryNoticeMsgCommand with pageSize.
     */
    public void queryPhoneAccount(DownloadDispatcher request, String pageSize) {
        final Command queryNoticeWrapper = new QueryNoticeMsgCommand(this, request.getCallback(), request,
            pageSize);
        queryNoticeWrapper.execute();
    }

    /**
     * Runs QueryNoticeListCommand for resType; syncAccountData calls it with "2" and "1".
     */
    public void queryTokenInfo(DownloadDispatcher request, String resType) {
        final Command queryNoticeWrapper = new QueryNoticeListCommand(this,
            request, resType);
        queryNoticeWrapper.execute();
    }

    /**
     * Runs UpdateMsgStatusCommand with the service id list.
     */
    public void queryProjects(DownloadDispatcher request, List<String> serviceIdList) {
        final Command updateNoticeWrapper = new UpdateMsgStatusCommand(this,
            request.getCallback(), request, serviceIdList);
        updateNoticeWrapper.execute();
    }

    /**
     * Runs GetPushMessageCommand.
     */
    public void queryPoints(DownloadDispatcher request) {
        final Command queryScoreTimeWrapper = new GetPushMessageCommand(this,
            request);
        queryScoreTimeWrapper.execute();
    }

    /**
     * Runs QueryExchangeLogTask.
     */
    @Override
    public void signIn(DownloadDispatcher request) {

        final QueryExchangeLogTask queryExchangeTask = new QueryExchangeLogTask(this,
            request.getCallback(), request);
        queryExchangeTask.execute();
    }

    public void uploadFcmToken(DownloadDispatcher request, String token) {
        UpdateFcmTokenTask task = new UpdateFcmTokenTask(this, request.getCallback(), request, token);
        task.execute();

    }

    /**
     * Starts independent background requests, each with its own empty dispatcher: the assets
     * count, notice lists for service types "2" and "1", and the FCM token upload, which runs only
     * when a decrypted fcm_refresh_token is stored.
     */
    private void syncAccountData() {
        String fcmToken = SettingsManager.getInstance().getEncryptedString("fcm_refresh_token", true,
            true, true);

        queryAssetsNum2(new DownloadDispatcher(null, null));
        queryTokenInfo(new DownloadDispatcher(null, null), serviceTypeTwo);
        queryTokenInfo(new DownloadDispatcher(null, null), serviceTypeOne);

        if (!StringUtils.isEmpty(fcmToken)) {
            uploadFcmToken(new DownloadDispatcher(null, null), fcmToken);
        }

    }

    /**
     * Returns loggedInFlag, which is held only in memory and starts false in each new instance.
     */
    @Override
    public boolean isSecondaryConfirmed() {
        return loggedInFlag;
    }

    public void setLoginFlag(boolean loginFlag) {
        this.loggedInFlag = loginFlag;
    }
}
