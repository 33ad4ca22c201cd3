/*
 * Declares the account operations, extending CallbackRegistry. Each operation that takes a
 * DownloadDispatcher returns void, so its outcome has to arrive through that dispatcher or the
 * registered callbacks. The getters and is-checks with no arguments return account state directly.
 */
package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.schedule.api.CallbackRegistry;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.bean.UserInfo;

public interface AccountService extends CallbackRegistry {
    /**
     * loginType is a free string, and getLoginType later hands a login type back as a String.
     */
    void loginAccount(DownloadDispatcher context, String account, String password, boolean autoLogin, String loginType);

    void registerAccount(DownloadDispatcher context, String account, String password, String validateCode, boolean autoLogin);

    String getUserId();

    String getAccessToken();

    void logout(DownloadDispatcher context);

    UserInfo getUserInfo();

    boolean isLoggedIn();

    boolean isAccountTypeSupported(AccountType accountType);

    /**
     * A validation code takes the place of the password that loginAccount needs.
     */
    void loginByOtherAccount(DownloadDispatcher context, String account, String validateCode);

    void refreshUserProfile(DownloadDispatcher context);

    void bindPhone(DownloadDispatcher context, String phoneNumber);

    void sendValidateCode(DownloadDispatcher context, String phoneNumber);

    /**
     * Takes a phone number together with a code, the same pair of inputs that sendValidateCode's
     * phoneNumber starts.
     */
    void checkValidateCode(DownloadDispatcher context, String phoneNumber, String validateCode);

    /**
     * isPhoneBound reads the phone number that the login and each profile refresh store.
     */
    boolean isPhoneBound();

    boolean isVip();

    boolean isSecondaryConfirmed();

    /**
     * contentCodes is an array of codes that are all of the single contentType.
     */
    void queryAccountsByContent(DownloadDispatcher context, String[] contentCodes, String contentType);

    /**
     * The avatar arrives as raw bytes with its mimeType, not as a file path.
     */
    void uploadAvatar(DownloadDispatcher context, String fileName, byte[] data, String mimeType, String description);

    void queryNoticeMessages(DownloadDispatcher context, String messageType);

    void queryPushMessages(DownloadDispatcher context, String messageType, String lastMessageId);

    String getAccountName();

    String getPhoneNumber();

    String getNickName();

    void queryAssetsNum(DownloadDispatcher context);

    String getLoginType();

    void signIn(DownloadDispatcher context);

    void queryScoreLog(DownloadDispatcher context);
}
