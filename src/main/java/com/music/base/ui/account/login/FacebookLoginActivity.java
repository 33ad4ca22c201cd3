/*
 * Headless page with no layout or title bar that signs in with Facebook and then logs into the
 * music account. initData reads the options from the intent. When the SDK already holds both a
 * token and a profile, it keeps the token and either dispatches the login with the account
 * service's nickname or saves the profile, which reaches onFacebookAccountInfo. Otherwise it asks
 * LoginManager for a "public_profile" login, and the outcome returns through the base class's
 * onActivityResult. dispatchLogin picks a login call by the bind flag. Only a successful login by
 * other account broadcasts "facebook.login.success", which AutoLoginActivity listens for.
 */
package com.music.base.ui.account.login;

import android.content.Intent;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.tools.util.SystemUtil;
import com.music.base.util.ToastUtil;

import java.util.Arrays;

/**
 * Facebook登录界面
 */
public class FacebookLoginActivity extends FacebookBaseActivity {

    /**
     * The AccountLogic module is cast to AccountService here to use its login calls.
     */
    private AccountService loginService = (AccountService) LogicCenter.getInstance().getLogic(
            LogicModuleType.AccountLogic);

    /**
     * The initial true is replaced in readLoginOptions, where a missing extra gives false.
     */
    private boolean isBindFacebook = true;

    private boolean isFromSnsAuto = false;

    private boolean isFromSnsLogin = false;

    @Override
    protected String getLogTag() {
        return "FacebookLoginActivity";
    }

    @Override
    protected int getLayoutId() {
        // No layout: initViews is empty and the page only drives the login flow.
        return 0;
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
    protected void initViews(View rootView) {
    }

    private void readLoginOptions() {
        isBindFacebook = getIntent().getBooleanExtra("key_is_to_bind", false);
        isFromSnsAuto = getIntent().getBooleanExtra("isFromSNSAuto", false);
        isFromSnsLogin = getIntent().getBooleanExtra("isFromSNSLogin", false);
        Logger2.debug(getLogTag(), "getData, isBindFb = " + isBindFacebook);
    }

    @Override
    protected void initData() {
        readLoginOptions();
        // 判断Facebook客户端是否安装
        if (!isFacebookInstalled()) {
            // This only logs; without the app the flow goes on and the SDK login proceeds.
            handleMissingClient();
        }
        Logger2.debug(getLogTag(), "AccessToken.getCurrentAccessToken(): "
                + AccessToken.getCurrentAccessToken() + "Profile.getCurrentProfile(): "
                + Profile.getCurrentProfile());
        // 已登录并授权
        if (AccessToken.getCurrentAccessToken() != null && Profile.getCurrentProfile() != null) {
            // 来自SNS登录时，清除账号名
            if(isFromSnsLogin){
                SettingsManager.getInstance().remove("key_facebook_name");
            }
            Logger2.debug(getLogTag(), "initData, token exists");
            // Kept in the inherited field so saveFacebookAccount can pass it to
            // onFacebookAccountInfo.
            accessToken = AccessToken.getCurrentAccessToken().getToken();
            // 获取账号信息
            String uid = loginService.getNickName();
            // A non-empty nickname from the account service is used as the uid and skips saving
            // the Facebook profile.
            if (!StringUtils.isEmpty(uid)) {
                dispatchLogin(uid, accessToken);
            } else {
                saveFacebookAccount(Profile.getCurrentProfile());
                // 来自SNS登录时，清除账号名
                if(isFromSnsLogin){
                    // Removed again because saveFacebookAccount has just stored
                    // "key_facebook_name".
                    SettingsManager.getInstance().remove("key_facebook_name");
                }
            }
        } else { // 未登录去授权
             Logger2.debug(getLogTag(), "initData failed");
             // The page is not finished here; the login outcome comes back through
             // onActivityResult and the login callback manager set up in FacebookBaseActivity.
             LoginManager.getInstance().logInWithReadPermissions(FacebookLoginActivity.this,
             Arrays.asList("public_profile"));

        }
    }

    /**
     * Without the Facebook app the SDK signs in through its web dialog, so the login goes on.
     */
    private void handleMissingClient() {
        Logger2.info(getLogTag(), "facebook client not installed, signing in through the web dialog");
    }

   /**
    * 根据是否绑定选择登录方式
    * 
    * @param uid
    * @param token
    */
    private void dispatchLogin(String uid, String token) {
        // 未登录已授权直接登录接口
         if(isBindFacebook){
             // The bind path calls loginAccount and does not send the success broadcast.
             sendLoginByToken(uid);
         } else {
             sendLoginByFacebook(uid, token);
         }

    }

    /**
     * 发送facebook登录请求
     * 
     * @param uid
     *            Facebook帐号ID
     * @param token
     *            访问令牌
     */
    private void sendLoginByFacebook(String uid, String token) {
        Logger2.debug(getLogTag(), "sendLoginByFacebook");
        // 请求网络
        loginService.loginByOtherAccount(new DownloadDispatcher("FacebookLoginActivity",
                new SimpleHostedLogicCallback() {
                    @Override
                    public void onResult(ScheduleResult result,
                            Object... extras) {
                        DownloadRequest2 request = (DownloadRequest2) result;
                        // On failure the page finishes without broadcasting, so a listening
                        // AutoLoginActivity gets no notice.
                        ToastUtil.showResultToastShort(request);
                        if (result.valid) {
                            Logger2.debug("FacebookLoginActivity", "login success");
                            notifyLoginSuccess();
                        } else {
                            finish();
                        }
                    }
                }), uid, token);
    }

    private void sendLoginByToken(String uid) {
        loginService.loginAccount(new DownloadDispatcher("FacebookLoginActivity", new SimpleHostedLogicCallback() {
            @Override
            public void onResult(ScheduleResult result, Object... extras) {
                DownloadRequest2 request = (DownloadRequest2) result;
                ToastUtil.showResultToastShort(request);
                if (request.valid) {
                    // The result code is set only on success; the page finishes either way.
                    setResult(73730);
                }
                finish();
            }
        }), loginService.getUserId(), uid, false, "");
    }
    
    /**
     * 广播Facebook登录成功并结束当前页
     */
    final void notifyLoginSuccess() {
        // Sent with the same permission that AutoLoginActivity's receiver is registered with.
        sendBroadcast(new Intent("facebook.login.success"), SystemUtil.getBroadcastPermission());
        finish();
    }

  @Override
  protected void onFacebookAccountInfo(String id, String accessToken) {
      Logger2.info(getLogTag(),
              "doGetFacebookAccountInfoSuccess(), id = " + id);
      // 来自自动登录时直接返回结果
      if(isFromSnsAuto){
          // Auto-login callers get this result code and the page finishes without any server
          // login.
          setResult(77826);
          finish();
      }else {
          dispatchLogin(id, accessToken);
      }

  }

    /**
     * Makes the base onActivityResult route results to the login callback manager.
     */
    @Override
    protected LoginOrShare getFacebookType() {
        return LoginOrShare.login;
    }
}
