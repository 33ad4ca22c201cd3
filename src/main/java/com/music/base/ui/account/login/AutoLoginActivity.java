/*
 * Logs in automatically with the phone account stored for auto-login, showing that account masked
 * on screen while the request runs. initData registers a receiver for the "facebook.login.success"
 * broadcast, reads the post-login options from the intent and starts the login. onDestroy
 * unregisters the receiver. On success the page either clears the other activities and opens the
 * main screen, or continues a pending command and finishes. On failure it opens LoginActivity with
 * the same options. Tapping the retry area repeats the login, and openSearch opens the Facebook
 * login page unless a phone login is in progress.
 */
package com.music.base.ui.account.login;

import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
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
import com.huawei.musiclogic.tools.util.SystemUtil;
import com.music.base.R;
import com.music.base.ui.BaseViewClickListener;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.app.main.SlidingMainActivity;
import com.music.base.ui.app.setting.TermsOfUseActivity;
import com.music.base.util.ActivityStack;
import com.music.base.util.ToastUtil;

public class AutoLoginActivity extends MusicBaseActivity implements View.OnClickListener {

    /**
     * Created in initData with a reference to this page, and unregistered in onDestroy only when
     * it was created.
     */
    private AutoLoginReceiver loginReceiver;

    private static final String TAG = "AutoLoginActivity";

    private TextView accountText;

    private String accountName;

    private String accountPassword;

    private AccountLogic accountLogic = (AccountLogic) LogicCenter.getInstance().getLogic(
            LogicModuleType.AccountLogic);

    private ProgressBar progressBar;

    private RelativeLayout retryLayout;

    private Button loginButton;

    /**
     * Set by showLoading and cleared by hideLoading; while true, openSearch does not open the
     * Facebook login screen.
     */
    private boolean loggingIn; // 正在自动登录中

    /**
     * Read from the "key_jump_to_main_page" extra, used by onLoginSuccess and forwarded to
     * LoginActivity by openLoginPage.
     */
    private boolean jumpToMainPage = false;

    /**
     * Id of a command to resume after login; onLoginSuccess empties it once used, so a second
     * success does not continue it again.
     */
    private String continueCommandId;

    @Override
    protected int getRightIconResId() {
        return R.drawable.title_icon_facebook;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auto_login;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void openSearch() {
        // Facebook自动登录
        if (!loggingIn) {
            openFacebookLogin();
        }

    }

    @Override
    protected void initViews(View rootView) {
        accountText = (TextView) this.findViewById(R.id.account);
        loginButton = (Button) this.findViewById(R.id.login_button);
        progressBar = (ProgressBar) this.findViewById(R.id.login_progress);
        retryLayout = (RelativeLayout) this.findViewById(R.id.auto_login_container);
        // The credentials must come as a two-element array of name and password; any other shape
        // leaves both fields null, and doAutoLogin still sends them.
        String[] account = accountLogic.getAutoLoginCredentials();
        if (account != null && account.length == 2) {
            accountName = account[0];
            accountPassword = account[1];
        }

        String phoneAccount = accountName;
        // Names longer than 10 characters are shown as "0" plus their last 10 characters, e.g.
        // "8613812345678" (13 chars) becomes substring(3, 13) = "3812345678", displayed as
        // "03812345678"; shorter or empty names are shown unchanged.
        if (!TextUtils.isEmpty(accountName) && accountName.length() > 10) {
            phoneAccount = "0"
                    + accountName.substring(accountName.length() - 10, accountName.length());
        }
        accountText.setText(String.format(getResources().getString(R.string.auto_login_account), phoneAccount));

        // 服务条款
        TextView userPolicyTV = (TextView) rootView.findViewById(R.id.goto_user_policy_scrollview);
        userPolicyTV.setText(R.string.auto_login_terms_of_use);
        userPolicyTV.setOnClickListener(new BaseViewClickListener(AutoLoginActivity.this,
                getResources().getString(R.string.auto_login_terms_of_use), null));

        loginButton.setOnClickListener(this);
        retryLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        loginReceiver = new AutoLoginReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("facebook.login.success");
        // The permission argument limits delivery to senders that hold it; FacebookLoginActivity
        // sends this action with the same permission from SystemUtil.
        registerReceiver(loginReceiver, intentFilter, SystemUtil.getBroadcastPermission(), null);
        // Extras must be read before the login starts, because the callback's onLoginSuccess and
        // openLoginPage depend on jumpToMainPage and continueCommandId.
        readIntentExtras();
        doAutoLogin();
    }

    private void readIntentExtras() {
        // 是否登录成功后跳转到主页
        jumpToMainPage = this.getIntent().getBooleanExtra("key_jump_to_main_page", false);
        // 登录成功后，继续指令
        continueCommandId = this.getIntent().getStringExtra("key_continue_commandid");
    }

    private void doAutoLogin() {
        // Disables the retry area before sending, so taps cannot start a second request while this
        // one is pending; the callback re-enables it before branching.
        showLoading();
        accountLogic.loginByPhone(new DownloadDispatcher(TAG,
                new SimpleHostedLogicCallback() {
                    @Override
                    public void onResult(ScheduleResult result, Object... extras) {
                        // The result is cast to DownloadRequest2 so the toast can describe the
                        // outcome.
                        DownloadRequest2 request = (DownloadRequest2) result;
                        ToastUtil.showResultToastShort(request);
                        hideLoading();
                        if (result.valid) {
                            Logger2.debug(TAG, "doAutoLogin | login success");
                            onLoginSuccess();
                        } else {
                            Logger2.debug(TAG, "doAutoLogin | login fail");
                            openLoginPage();
                        }
                    }
                }), accountName, accountPassword);

    }

    public void showLoading() {
        loggingIn = true;
        retryLayout.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
    }

    public final void hideLoading() {
        loggingIn = false;
        retryLayout.setEnabled(true);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * 登录成功后的处理，结束当前页
     */
    final void onLoginSuccess() {
        // The main screen is started after ActivityStack.finishOthers, and then this page finishes
        // too.
        if (jumpToMainPage) {
            ActivityStack.finishOthers(this);
            startActivity(new Intent(this, SlidingMainActivity.class));
            this.finish();
        } else {
            if (!StringUtils.isEmpty(continueCommandId)) {
                accountLogic.continueCommand(continueCommandId, true);
                // Emptied after continuing, so the same command is not continued twice.
                continueCommandId = "";
            }
            this.finish();
        }
    }

    private void openTermsOfUse() {
        startActivity(new Intent(this, TermsOfUseActivity.class));
    }

    @Override
    protected int getTitleResId() {
        return R.string.auto_login_title;
    }

    @Override
    protected boolean allowsBack() {
        return false;
    }

    /**
     * This page stays open underneath; LoginActivity gets the same command id and jump flag, so a
     * manual login can apply the same post-login behaviour.
     */
    final void openLoginPage() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!StringUtils.isEmpty(continueCommandId)) {
            intent.putExtra("key_continue_commandid", continueCommandId);
        }
        intent.putExtra("key_jump_to_main_page", jumpToMainPage);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.login_button:
            openLoginPage();
            break;
        case R.id.goto_user_policy_scrollview:
            openTermsOfUse();
            break;
        // The retry area repeats the whole auto-login with the stored credentials; showLoading
        // disables it while a request is running.
        case R.id.auto_login_container:
            doAutoLogin();
            break;
        }
    }

    /**
     * 打开Facebook登录界面
     */
    private void openFacebookLogin() {
        Intent intent = new Intent(this, FacebookLoginActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards the case where the page is destroyed before initData created the receiver.
        if (null != loginReceiver) {
            unregisterReceiver(loginReceiver);
        }
    }

}
