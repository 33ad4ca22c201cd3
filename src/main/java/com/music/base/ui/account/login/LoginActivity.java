/*
 * Signs a user in with a phone number and an SMS verification code. The send-code button validates
 * the number and asks AccountLogic for a code, then ResendCountDownTimer keeps the button off for
 * the configured interval. The login button validates both fields, adds the country code and calls
 * loginByPhone with the input locked. Success from that call, or from a "facebook.login.success"
 * broadcast through LoginSuccessReceiver, ends in onLoginSuccess, which opens the main page or
 * resumes a pending command. Helper classes in this package reach into its package-private view
 * fields.
 */
package com.music.base.ui.account.login;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountLogic;
import com.huawei.musiclogic.service.account.AccountScene;
import com.huawei.musiclogic.service.application.ApplicationLogicApi;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.SystemUtil;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.music.base.R;
import com.music.base.ui.BaseViewClickListener;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.app.main.SlidingMainActivity;
import com.music.base.ui.app.setting.TermsOfUseActivity;
import com.music.base.util.ActivityStack;
import com.music.base.util.AppActivityUtil;
import com.music.base.util.DialogUtil;
import com.music.base.util.ToastUtil;

import java.util.List;

/**
 * Login/Register screen with phone + OTP verification code.
 */
public class LoginActivity extends MusicBaseActivity {
    /**
     * Log tag, also given as the tag of each DownloadDispatcher.
     */
    private static final String TAG = "LoginActivity";

    /**
     * Intent extra: when true, a successful login clears the activity stack and opens
     * SlidingMainActivity.
     */
    public static final String KEY_JUMP_TO_MAIN_PAGE = "key_jump_to_main_page";
    /**
     * Intent extra naming a pending command. AccountLogic.continueCommand resumes it with true on
     * success, and with false on a failed login or on back.
     */
    public static final String KEY_CONTINUE_COMMANDID = "key_continue_commandid";

    /**
     * In seconds. It applies when the "smsresendinterval" setting is empty or not a number, giving
     * a 60000 ms countdown.
     */
    private static final long DEFAULT_RESEND_INTERVAL = 60;

    /**
     * Set to "" right after each continueCommand call, so a given id is continued at most once.
     */
    String continueCommandId;

    /**
     * Package-private so PhoneTextWatcher, PasswordTextWatcher, ResendCountDownTimer and
     * CountryCodeClickListener can reach these views.
     */
    EditText phoneEdit;
    ImageButton clearPhoneButton;
    EditText codeEdit;
    ImageButton clearCodeButton;

    Button sendCodeButton;
    private RelativeLayout sendCodeLayout;

    /**
     * Stays null when country codes are hidden, which is why goBack and the country_code case in
     * onClick check it first.
     */
    View countryPanel;
    TextView countryCodeView;
    private ListView countryListView;
    private CountryCodeAdapter countryAdapter;

    /**
     * Looked up once, when the activity object is created.
     */
    AccountLogic accountService = (AccountLogic)
            LogicCenter.getInstance().getLogic(LogicModuleType.AccountLogic);

    private boolean jumpToMainPage = false;
    private LoginSuccessReceiver loginReceiver;

    /**
     * At most one countdown runs: an earlier timer is cancelled before a new one starts, and again
     * in onDestroy.
     */
    private CountDownTimer resendTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_content_phone_code;
    }

    /**
     * Routes this base-class hook to the Facebook login screen.
     */
    @Override
    protected void openSearch() {
        openFacebookLogin();
    }

    /**
     * Shows the country code as "+code". The list panel is wired only when AppTool reports more
     * than one code; with a single code the label stays fixed. If no code was saved, the first one
     * is saved and shown: codes ["44","33"] with nothing saved give "+44" and store "44".
     */
    private void initCountryCode(View root) {
        // country code UI
        countryCodeView = (TextView) root.findViewById(R.id.country_code);
        if (!AppTool.isShowCountryCode()) {
            countryCodeView.setVisibility(View.GONE);
        } else {
            countryCodeView.setVisibility(View.VISIBLE);
            countryPanel = root.findViewById(R.id.country_code_panel);
            countryPanel.setOnClickListener(this);
            countryListView = (ListView) root.findViewById(R.id.country_code_list);
            List<String> countryCodes = AppTool.getCountryCodes();
            String code = SettingsManager.getInstance().getString("cur_country_code");
            if (countryCodes != null && !countryCodes.isEmpty()) {
                if (countryCodes.size() > 1) {
                    countryAdapter = new CountryCodeAdapter(this, countryCodes);
                    countryListView.setAdapter(countryAdapter);
                    countryListView.setOnItemClickListener(new CountryCodeClickListener(this,
                            countryCodes));
                    countryCodeView.setOnClickListener(this);
                }
                if (TextUtils.isEmpty(code)) { // 默认取第一个
                    SettingsManager.getInstance().putString("cur_country_code",
                            countryCodes.get(0));
                    code = countryCodes.get(0);
                }
            }
            // With a null or empty list, the saved value is shown as it is.
            countryCodeView.setText("+" + code);
        }
    }

    /**
     * Finds and wires the views. initData writes into phoneEdit, so it relies on this method
     * having run first.
     */
    @Override
    protected void initViews(View root) {
        readIntentExtras();

        initCountryCode(root);

        phoneEdit = (EditText) root.findViewById(R.id.register_edit_phone_number);
        clearPhoneButton = (ImageButton) root.findViewById(R.id.clear_phone_button);
        clearPhoneButton.setOnClickListener(this);
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));

        // verification code
        codeEdit = (EditText) root.findViewById(R.id.register_edit_code);
        clearCodeButton = (ImageButton) root.findViewById(R.id.clear_code_button);
        clearCodeButton.setOnClickListener(this);
        codeEdit.addTextChangedListener(new PasswordTextWatcher(this));
        // send verification code
        sendCodeButton = (Button) findViewById(R.id.verification_code_button);
        // onClick dispatches on the ids of the views wired here, so each id needs a matching case
        // there.
        sendCodeButton.setOnClickListener(new BaseViewClickListener(this,
                getResources().getString(R.string.register_send_code),
                null));

        // login button
        sendCodeLayout = (RelativeLayout) root.findViewById(R.id.set_key_button_layout);
        sendCodeLayout.setOnClickListener(new BaseViewClickListener(this,
                getResources().getString(R.string.login_button),
                null));

        // terms of use
        TextView termsOfUseText = (TextView) root.findViewById(R.id.terms_of_use);
        termsOfUseText.setText(R.string.register_terms_of_use);
        termsOfUseText.setOnClickListener(new BaseViewClickListener(this,
                getResources().getString(R.string.register_terms_of_use),
                null));
    }

    private void openTermsOfUse() {
        Intent intent = new Intent(this, TermsOfUseActivity.class);
        startActivity(intent);
    }

    /**
     * Reads both extras. When they are absent, jumpToMainPage defaults to false and
     * continueCommandId to null.
     */
    private void readIntentExtras() {
        jumpToMainPage = getIntent().getBooleanExtra(KEY_JUMP_TO_MAIN_PAGE, false);
        continueCommandId = getIntent().getStringExtra(KEY_CONTINUE_COMMANDID);
    }

    @Override
    protected boolean allowsBack() {
        return false;
    }

    @Override
    protected int getTitleResId() {
        return R.string.login_page_title_by_otp;
    }

    /**
     * Returns -1 in place of an icon when login_share_icon_text is empty, otherwise the close
     * icon.
     */
    @Override
    protected int getRightIconResId() {
        return TextUtils.isEmpty(getString(R.string.login_share_icon_text)) ? -1
                : R.drawable.topbar_close;
    }

    /**
     * Registers LoginSuccessReceiver for "facebook.login.success", limited to senders holding the
     * broadcast permission from SystemUtil; onDestroy unregisters it.
     */
    @Override
    protected void initData() {
        loginReceiver = new LoginSuccessReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("facebook.login.success");
        registerReceiver(loginReceiver, filter, SystemUtil.getBroadcastPermission(), null);

        // Prefills the last phone number used with its country code stripped, so the field holds
        // only the local part.
        final String cache = SettingsManager.getInstance().readString("key_last_login_phone_number", true, true,
                true);
        if (!StringUtils.isEmpty(cache)) {
            phoneEdit.setText(AppTool.stripCountryCode(cache));
        }
    }

    /**
     * Handles the registered clicks by view id and ignores unknown ids.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_phone_button: // 清空电话号码
                phoneEdit.setText("");
                clearPhoneButton.setVisibility(View.GONE);
                break;

            case R.id.country_code: // 展开收起国家代码列表
                if (countryPanel != null) {
                    countryPanel.setVisibility(countryPanel.getVisibility() == View.VISIBLE
                            ? View.GONE : View.VISIBLE);
                }
                break;

            case R.id.verification_code_button:  // 获取验证码
                codeEdit.requestFocus();
                requestVerificationCode();
                break;

            case R.id.clear_code_button: // 清空验证码
                codeEdit.setText("");
                clearCodeButton.setVisibility(View.GONE);
                break;

            case R.id.set_key_button_layout: // 立即登录按钮
                doLogin();
                break;

            case R.id.terms_of_use: // 用户协议
                openTermsOfUse();
                break;

            // A tap on the panel itself closes it, as back does in goBack.
            case R.id.country_code_panel:
                countryPanel.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    /**
     * Checks the number, then the code, and stops at the first failure with focus on the failing
     * field. Exactly one leading zero is dropped before the country code is added: "0712" becomes
     * "712" and "00712" becomes "0712".
     */
    private void doLogin() {
        final String number = phoneEdit.getText().toString().trim();
        if (!AppActivityUtil.checkPhoneNumber(this, getPageName(), phoneEdit, number)) {
            return;
        }

        final String password = codeEdit.getText().toString().trim();
        if (StringUtils.isEmpty(password)) {
            DialogUtil.showSingleButtonDialog(this,
                    ConfigManager.getInstance().getString("register_enter_code"),
                    EventInfo.create(getPageName(), null));
            codeEdit.requestFocus();
            Logger2.info(TAG, "doClickLogin, password is empty");
            return;
        }

        // 去掉号码首位的0
        String num = number;
        if (number.startsWith("0")) {
            num = number.substring(1, number.length());
        }
        final String loginPhone = AppTool.addCountryCode(num); // 加上国际代码后登录
        // The input stays locked until the result callback in loginByPhone calls hideLoadingState.
        showLoadingState();
        loginByPhone(loginPhone, password);
    }

    /**
     * Sends the login through AccountLogic; the callback unlocks the input and toasts the result.
     * A valid result runs onLoginSuccess and then sends the local "onfinshlogin" broadcast.
     * Otherwise any pending command is resumed with false and cleared.
     */
    private void loginByPhone(String number, String pd) {
        accountService.loginByPhone(new DownloadDispatcher(TAG, new SimpleHostedLogicCallback(this) {
            @Override
            public void onResult(ScheduleResult scheduleResult, Object... object) {
                hideLoadingState();
                DownloadRequest2 record = (DownloadRequest2) scheduleResult;
                ToastUtil.showResultToastShort(record);
                if (scheduleResult.valid) {
                    Logger2.debug(TAG, "login success");
                    onLoginSuccess();
                    LocalBroadcastManager.getInstance(LoginActivity.this)
                            .sendBroadcast(new Intent("onfinshlogin"));
                } else {
                    Logger2.debug(TAG, "login fail");
                    // The same "false" value is written on back and in onPause.
                    SettingsManager.getInstance().putString("orderunloginunshowdialog",
                            String.valueOf(false));
                    if (!StringUtils.isEmpty(continueCommandId)) {
                        accountService.continueCommand(continueCommandId, false);
                        continueCommandId = "";
                    }
                }
            }
        }), number, pd);
    }

    /**
     * 打开facebook登录界面.
     */
    private void openFacebookLogin() {
        // Facebook 登录
        Intent intent = new Intent(this, FacebookLoginActivity.class);
        startActivity(intent);
    }

    /**
     * While a request is in flight, disables every input and the login button, shows the spinner
     * and swaps the label to R.string.login.
     */
    private void showLoadingState() {
        phoneEdit.setEnabled(false);
        codeEdit.setEnabled(false);
        clearPhoneButton.setEnabled(false);
        clearCodeButton.setEnabled(false);
        sendCodeLayout.setEnabled(false);
        ((ProgressBar) sendCodeLayout.findViewById(R.id.progress_loading)).setVisibility(
                View.VISIBLE);
        TextView text = (TextView) sendCodeLayout.findViewById(R.id.set_key_button_text);
        text.setText(R.string.login);
        text.setEnabled(false);
    }

    /**
     * Undoes showLoadingState step for step and restores the login_button label.
     */
    final void hideLoadingState() {
        phoneEdit.setEnabled(true);
        codeEdit.setEnabled(true);
        clearPhoneButton.setEnabled(true);
        clearCodeButton.setEnabled(true);
        sendCodeLayout.setEnabled(true);
        ((ProgressBar) sendCodeLayout.findViewById(R.id.progress_loading)).setVisibility(View.GONE);
        TextView text = (TextView) sendCodeLayout.findViewById(R.id.set_key_button_text);
        text.setText(R.string.login_button);
        text.setEnabled(true);
    }

    /**
     * Reached from the phone login callback and from LoginSuccessReceiver. With jumpToMainPage,
     * every other activity is finished, the main page opens and the pending command is left
     * untouched. Otherwise the pending command, if any, is resumed with true.
     */
    final void onLoginSuccess() {
        if (jumpToMainPage) {
            ActivityStack.finishOthers(this);
            startActivity(new Intent(this, SlidingMainActivity.class));
            finish();
        } else {
            if (!StringUtils.isEmpty(continueCommandId)) {
                accountService.continueCommand(continueCommandId, true);
                continueCommandId = "";
            }
            finish();
        }
    }

    /**
     * Uses the same check as doLogin, but passes the number through normalizePhoneNumber instead
     * of the zero-strip and country-code step.
     */
    private void requestVerificationCode() {
        String number = phoneEdit.getText().toString().trim();
        if (!AppActivityUtil.checkPhoneNumber(this, getPageName(), phoneEdit, number)) {
            return;
        }
        number = AppActivityUtil.normalizePhoneNumber(number);
        requestSmsCode(number);
    }

    /**
     * Asks for a code through queryAccountInfo in the login scene and toasts the result either
     * way. Success starts the resend countdown; failure moves focus to the code field.
     */
    private void requestSmsCode(String number) {
        accountService.queryAccountInfo(new DownloadDispatcher(TAG,
                new MusicBaseActivity.SimpleHostedLogicCallback(this) {
            @Override
            public void onResult(ScheduleResult res, Object... param) {
                DownloadRequest2 record = (DownloadRequest2) res;
                ToastUtil.showResultToastShort(record);
                if (record.valid) {
                    startResendCountdown();
                    Logger2.info(TAG, "getVerificationCode success.");
                } else {
                    if (codeEdit != null) {
                        codeEdit.requestFocus();
                    }
                }
            }
        }), number, AccountScene.login);
    }

    /**
     * 启动重新发送验证码的倒计时
     */
    final void startResendCountdown() {
        // Cancelling first stops an older timer from writing into the button alongside the new
        // one.
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
        sendCodeButton.setEnabled(false);
        ApplicationLogicApi mApplicationLogic = (ApplicationLogicApi)
                (LogicCenter.getInstance().getLogic(LogicModuleType.ApplicationLogic));
        // Read on every request: "90" gives a 90000 ms countdown that ticks once a second.
        String inValue = mApplicationLogic.getSetting("smsresendinterval");
        long interval = parseResendInterval(inValue);

        resendTimer = new ResendCountDownTimer(this, interval * 1000, 1000);
        resendTimer.start();
    }

    /**
     * Empty input gives 60. A non-number such as "abc" is logged and also gives 60, while "45"
     * gives 45.
     */
    private long parseResendInterval(String inValue) {
        long result = DEFAULT_RESEND_INTERVAL;
        if (!StringUtils.isEmpty(inValue)) {
            try {
                result = Long.valueOf(inValue);
            } catch (NumberFormatException e) {
                Logger2.warn(TAG, "convertInterval failed, interval String = " + inValue, e);
            }
        }
        return result;
    }

    /**
     * When the country panel is open, back only closes it. Otherwise it resumes any pending
     * command with false, writes "false" to orderunloginunshowdialog, hides the keyboard and
     * closes the screen.
     */
    @Override
    protected void goBack() {
        if (countryPanel != null && countryPanel.getVisibility() == View.VISIBLE) {
            countryPanel.setVisibility(View.GONE);
        } else {
            if (!StringUtils.isEmpty(continueCommandId)) {
                accountService.continueCommand(continueCommandId, false);
                continueCommandId = "";
            }
            SettingsManager.getInstance().putString("orderunloginunshowdialog",
                    String.valueOf(false));
            hideSoftInput();
            finish();
            super.goBack();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering the receiver and cancelling the timer here keeps broadcasts and ticks from
        // reaching the closed screen.
        super.onDestroy();
        if (loginReceiver != null) {
            unregisterReceiver(loginReceiver);
        }
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    /**
     * The title doubles as the page name for the phone check and for dialog events.
     */
    @Override
    protected String getPageName() {
        return getDefaultTitle();
    }

    @Override
    protected void onPause() {
        // Writes the same "false" value as back and a failed login each time the screen pauses.
        super.onPause();
        SettingsManager.getInstance().putString("orderunloginunshowdialog",
                String.valueOf(false));
    }
}
