/*
 * This screen lets a user enter a phone number and an SMS verification code to bind the account.
 * Tapping the code button checks the number and queries the account for the bind scene. On a valid
 * result it starts a resend countdown that keeps the button disabled. Tapping next checks both
 * fields, rewrites the number with a country code and calls loginAccount. That result either shows
 * a notice dialog leading to the main page, or continues a pending command and finishes with
 * result code 73730. Country-code selection, the countdown and the dialog buttons are handled by
 * separate listener and timer classes that read this activity's package-private fields.
 */
package com.music.base.ui.account.bind;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.ArrayUtil;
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
import com.huawei.musiclogic.tools.tip.TipResourceManager;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.music.base.R;
import com.music.base.ui.BaseViewClickListener;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.account.login.CountryCodeAdapter;
import com.music.base.ui.app.main.SlidingMainActivity;
import com.music.base.util.ActivityStack;
import com.music.base.util.AppActivityUtil;
import com.music.base.util.DialogUtil;
import com.music.base.util.ToastUtil;

import java.util.List;

/**
 * 用户绑定手机
 */
public class BindPhoneNumActivity extends MusicBaseActivity
{
    /**
     * phone number edit
     */
    private EditText phoneNumEdit;

    /**
     * Holds the verification code, which is only checked for emptiness before binding.
     */
    private EditText checkCodeEdit;

    /**
     * Package-private because ResendCountDownTimer updates its text and enabled state on each tick
     * and when it ends.
     */
    Button getCodeButton;
    
    /**
     * Holds an id taken from the starting intent. When it is non-empty, it is passed to
     * continueCommand after a successful bind.
     */
    String continueId;

    /**
     * Package-private so CountryItemClickListener can write the chosen code, which is always shown
     * after a plus sign.
     */
    TextView countryCodeView;

    /**
     * Stays null when country codes are hidden, so onClick checks it before toggling.
     */
    View countryPanel;

    private ListView countryListView;

    private CountryCodeAdapter countryAdapter;

    /**
     * Only one timer exists at a time. startCountDown and stopCountDown cancel and null the
     * previous one before going on.
     */
    private CountDownTimer countDownTimer;

    /**
     * Both logic modules are fetched from LogicCenter when the activity object is constructed.
     */
    AccountLogic accountLogic =
        (AccountLogic) LogicCenter.getInstance().getLogic(LogicModuleType.AccountLogic);
    
    private ApplicationLogicApi applicationLogic = (ApplicationLogicApi)LogicCenter.getInstance()
        .getLogic(LogicModuleType.ApplicationLogic);

    @Override
    protected String getLogTag()
    {
        return "BindPhoneNumActivity";
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_bind_phone;
    }
    
    @Override
    protected int getActionIconResId()
    {
        return 0;
    }
    
    /**
     * Sets up the country-code prefix. When codes are hidden, the view is gone and no panel is
     * wired. Otherwise the stored code wins and the first configured code is the fallback; with
     * two codes and nothing stored, the view shows "+" plus the first. The picker list and the
     * click on the code view are wired only when more than one code exists, so a single code is
     * shown but cannot be changed.
     */
    private void initCountryCode()
    {
        countryCodeView = (TextView) findViewById(R.id.bind_country_code);
        if (!AppTool.isShowCountryCode())
        {
            countryCodeView.setVisibility(View.GONE);
        }
        else
        {
            countryPanel = findViewById(R.id.bind_country_panel);
            countryPanel.setOnClickListener(this);
            countryListView = (ListView) findViewById(R.id.bind_country_list);
            List<String> codes = AppTool.getCountryCodes();
            String countryCode = SettingsManager.getInstance().getString("cur_country_code");
            if (null != codes && (!codes.isEmpty()))
            {
                if (codes.size() > 1)
                {
                    countryAdapter = new CountryCodeAdapter(this, codes);
                    countryListView.setAdapter(countryAdapter);
                    countryListView.setOnItemClickListener(new CountryItemClickListener(this, codes));
                    countryCodeView.setOnClickListener(this);
                }
                if (TextUtils.isEmpty(countryCode))
                {
                    countryCode = codes.get(0);
                }
            }
            // With a null or empty code list, the stored value is shown as it is after the plus
            // sign.
            countryCodeView.setText("+" + countryCode);
        }
    }

    @Override
    protected void initViews(View view)
    {
        // Intent extras are read first, so continueId is set before any click can trigger a bind.
        readIntentExtras();
        initCountryCode();
        this.phoneNumEdit = (EditText) findViewById(R.id.bind_phone_edit);
        this.getCodeButton = (Button) findViewById(R.id.bind_get_code_button);
        this.checkCodeEdit = (EditText) findViewById(R.id.bind_code_edit);
        RelativeLayout nextButton = (RelativeLayout) findViewById(R.id.bind_next_layout);
        // Each button gets a BaseViewClickListener built from this activity and a label string.
        // Their ids are handled in onClick below.
        this.getCodeButton.setOnClickListener(new BaseViewClickListener(this,
            getResources().getString(R.string.bind_phone_get_code),
            null));
        nextButton.setOnClickListener(new BaseViewClickListener(this,
            getResources().getString(R.string.bind_phone_next),
            null));
    }

    /**
     * 读取intent 参数 
     */
    private void readIntentExtras()
    {
        Intent intent = getIntent();
        continueId = intent.getStringExtra("key_bounded_continueid");
    }

    @Override
    protected void initData()
    {
    }

    @Override
    protected boolean allowsBack()
    {
        return false;
    }

    @Override
    protected int getTitleResId()
    {
        return R.string.bind_phone_page_title;
    }

    @Override
    protected String getStatsPageName()
    {
        return getPageName();
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
        // 获取验证码
            case R.id.bind_get_code_button:
                onGetCodeClicked();
                break;
            case R.id.bind_next_layout:
                onNextClicked();
                break;
            case R.id.bind_country_code:
                // The panel exists only when country codes are shown, hence the null check. Each
                // tap flips it between visible and gone.
                if (countryPanel != null)
                {
                    countryPanel.setVisibility(countryPanel.getVisibility() == View.VISIBLE ? View.GONE
                        : View.VISIBLE);
                }
                break;
            case R.id.bind_country_panel:
                // A tap on the panel itself closes it. Its listener is set only when the panel was
                // found, so the panel is non-null here.
                countryPanel.setVisibility(View.GONE);
                break;
            default:
                Logger2.debug("BindPhoneNumActivity", "onClick ,default id");
        }
    }

    /**
     * Validates the number and the code, then strips at most one leading zero before
     * AppTool.addCountryCode. For example, "0123456" becomes "123456", while "00123" becomes
     * "0123". Nothing is sent if either check fails.
     */
    private void onNextClicked()
    {
        String phoneNum = this.phoneNumEdit.getText().toString().trim();
        String checkCode = this.checkCodeEdit.getText().toString().trim();
        if (AppActivityUtil.checkPhoneNumber(this, getStatsPageName(), this.phoneNumEdit, phoneNum)
            && isCheckCodeValid(checkCode))
        {
            phoneNum = AppTool.addCountryCode(phoneNum.startsWith("0") ? phoneNum.substring(1,
                phoneNum.length()) : phoneNum);
            requestBindPhone(phoneNum, checkCode);
        }
    }

    /**
     * Only emptiness is checked. An empty code shows a one-button dialog with the configured
     * prompt and moves focus back to the code field.
     */
    private boolean isCheckCodeValid(final String checkCode)
    {
        boolean isValid = true;
        if (StringUtils.isEmpty(checkCode))
        {
            DialogUtil.showSingleButtonDialog(this,
                    ConfigManager.getInstance().getString("register_enter_code"),
                EventInfo.create(getStatsPageName(), null));
            this.checkCodeEdit.requestFocus();
            isValid = false;
            Logger2.info("BindPhoneNumActivity", "doCheckCheckCode, checkCode is empty");
        }

        return isValid;
    }

    /**
     * Package-private and final so BindDialogClickListener can call it. It resets application
     * logic and tips, finishes every activity on ActivityStack, opens the main sliding page and
     * then clears local data.
     */
    final void goToMainPage()
    {
        applicationLogic.reset();
        TipResourceManager.getInstance().refresh();
        // 关闭注册之前打开的页面，进入主界面
        ActivityStack.finishAll();
        startActivity(new Intent(this, SlidingMainActivity.class));
        AppActivityUtil.clearLocalData();
    }

    /**
     * 绑定手机
     * @param mcomsisdn
     * @param checkCode
     */
    private void requestBindPhone(final String mcomsisdn, String checkCode)
    {
        // Sends the nickname, the prefixed number, a true flag and the code through loginAccount.
        // The callback below receives the result.
        this.accountLogic.loginAccount(
            new DownloadDispatcher("BindPhoneNumActivity",
                    new SimpleHostedLogicCallback()
            {
                @Override
                public void onResult(ScheduleResult scheduleResult, Object... vars)
                {
                    DownloadRequest2 request = (DownloadRequest2) scheduleResult;
                    // The toast and hideLoading run for every result, valid or not.
                    ToastUtil.showResultToastShort(request);
                    hideLoading();
                    if (request.valid)
                    {
                        // The fourth extra value is a Boolean flag. When it is true, a notice
                        // dialog replaces the normal finish and the method returns early, which
                        // skips the settings write at the end.
                        boolean isOurderErrorCode = (Boolean)ArrayUtil.get(3, vars);
                        if (isOurderErrorCode)
                        {
                            String projectChangeNotify = ConfigManager.getInstance().getString("projectidchangenotify");
                            // A missing config string becomes an empty message.
                            if (projectChangeNotify == null)
                            {
                                projectChangeNotify = "";
                            }
                            DialogInterface.OnClickListener yesOnclick = new BindDialogClickListener(BindPhoneNumActivity.this);
                            // The dialog has no title and no negative listener. Confirming goes to
                            // the main page through goToMainPage.
                            DialogUtil.showCancelableDialog(
                                    BindPhoneNumActivity.this,
                                    null,
                                    projectChangeNotify,
                                    yesOnclick,
                                    null,
                                    false);
                            return;
                        }
                        else
                        {
                            // A pending command is continued only when the starting intent
                            // supplied an id.
                            if (!StringUtils.isEmpty(continueId))
                            {
                                accountLogic.continueCommand(continueId, true);
                            }
                            setResult(73730);
                            finish();
                        }
                    }

                    // Reached for invalid results and for the normal finish path, but never after
                    // the notice dialog.
                    SettingsManager.getInstance().putString("orderunloginunshowdialog",
                            String.valueOf(false));
                }
            }), accountLogic.getNickName(), mcomsisdn, true, checkCode);

    }

    /**
     * The code request uses normalizePhoneNumber, not the leading-zero and country-code rewrite
     * that onNextClicked uses.
     */
    private void onGetCodeClicked()
    {
        String phone = this.phoneNumEdit.getText().toString().trim();
        if (AppActivityUtil.checkPhoneNumber(this, getStatsPageName(), this.phoneNumEdit, phone))
        {
            bindAccount(AppActivityUtil.normalizePhoneNumber(phone));
        }
    }

    /**
     * 帐号校验
     * @param phone String
     */
    private void bindAccount(String phone)
    {
        // Queries account info for the bind scene. Every result shows a toast, and only a valid
        // one starts the resend countdown.
        this.accountLogic.queryAccountInfo(
            new DownloadDispatcher("BindPhoneNumActivity",
                new SimpleHostedLogicCallback()
                {
                    @Override
                    public void onResult(ScheduleResult scheduleResult, Object... vars)
                    {
                        DownloadRequest2 request = (DownloadRequest2) scheduleResult;
                        ToastUtil.showResultToastShort(request);
                        if (request.valid)
                        {
                            startCountDown();
                            Logger2.info("BindPhoneNumActivity", "getVerificationCode success.");
                        }
                    }
                }),
            phone,
            AccountScene.bindAccount);
    }

    /**
     * Cancels any running timer and disables the button. It then starts a new timer that ticks
     * each second, with its length taken in seconds from the smsresendinterval setting; "30" gives
     * 30000 ms.
     */
    final void startCountDown()
    {
        if (countDownTimer != null)
        {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        getCodeButton.setEnabled(false);
        ApplicationLogicApi appLogic = (ApplicationLogicApi) LogicCenter.getInstance().getLogic(
                LogicModuleType.ApplicationLogic);
        long interval = parseResendInterval(appLogic.getSetting("smsresendinterval"));
        countDownTimer = new ResendCountDownTimer(this, interval * 1000,
                1000);
        countDownTimer.start();
    }

    /**
     * Cancels the timer so it stops touching the button, then restores the enabled button and its
     * original label.
     */
    private void stopCountDown()
    {
        if (null != countDownTimer)
        {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        getCodeButton.setEnabled(true);
        getCodeButton.setText(getResources().getString(R.string.bind_phone_get_code));
    }

    /**
     * Falls back to 60 seconds when the setting is null, empty or not a number. For example, "abc"
     * logs an error and returns 60.
     */
    private long parseResendInterval(String intervalString)
    {
        long interval = 60L;
        if (!StringUtils.isEmpty(intervalString))
        {
            try
            {
                interval = Long.valueOf(intervalString);
            }
            catch (NumberFormatException e)
            {
                Logger2.error("BindPhoneNumActivity", "convertInterval failed, interval String = " + intervalString, e);
            }
        }
        return interval;
    }

    @Override
    protected void onDestroy()
    {
        // Stopping the countdown before the base teardown keeps the timer from updating a
        // destroyed screen.
        stopCountDown();
        super.onDestroy();
    }

    @Override
    protected void onResumeData()
    {
        super.onResumeData();
        hideLoading();
        // The orderunloginunshowdialog setting is written as "false" here, on pause, and after
        // bind results other than the notice-dialog path.
        SettingsManager.getInstance().putString("orderunloginunshowdialog",
            String.valueOf(false));
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        SettingsManager.getInstance().putString("orderunloginunshowdialog",
            String.valueOf(false));
    }
}
