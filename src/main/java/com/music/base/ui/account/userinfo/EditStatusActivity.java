/*
 * Lets the user edit their status text, prefilled from the cached profile signature.
 * StatusTextWatcher keeps a remaining-character counter and a 200-character cap. The send action
 * trims the text, rejects blank input with a toast, and sends the rest through the account
 * service. The result toast, the menu refresh and closing on success, and the keyboard handling
 * work as in EditNickNameActivity.
 */
package com.music.base.ui.account.userinfo;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.request.bean.MusicUserInfo;
import com.huawei.musicsdk.request.bean.UserInfo;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.app.main.widget.SlidingMenuManager;
import com.music.base.util.ToastUtil;

public class EditStatusActivity extends MusicBaseActivity {
    private AccountService accountLogic = (AccountService) LogicCenter.getInstance()
            .getLogic(LogicModuleType.AccountLogic);

    /**
     * Package-private so StatusTextWatcher can read and truncate it.
     */
    EditText statusInput;

    /**
     * Shows how many of the 200 characters remain; only StatusTextWatcher writes it.
     */
    TextView countView;

    @Override
    protected String getLogTag() {
        return "EditStatusActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_profile_edit_status;
    }

    @Override
    protected int getTitleResId() {
        return R.string.edit_status_title;
    }

    /**
     * Asks for the keyboard for this field and then toggles it globally to force it visible.
     */
    private void showKeyboard(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // 输入法显示
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        // 强制输入法显示
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    protected void initViews(View layout) {
        statusInput = (EditText) layout.findViewById(R.id.profile_status_input);
        countView = (TextView) layout.findViewById(R.id.profile_status_count);
        // The watcher is attached before the prefill, so the setText below already updates the
        // counter; a 12-character signature shows 188.
        statusInput.addTextChangedListener(new StatusTextWatcher(this));

        UserInfo userInfo = accountLogic.getUserInfo();
        if (userInfo != null) {
            MusicUserInfo musicUserInfo = userInfo.getMusicUserInfo();
            // The field is prefilled only when a cached profile and a non-empty signature exist.
            if (musicUserInfo != null
                    && !StringUtils.isEmpty(musicUserInfo.getSignature())) {
                statusInput.setText(musicUserInfo.getSignature());
                // Puts the cursor at the end so typing appends to the existing status.
                statusInput.setSelection(statusInput.getText().length());
            }
        }
        showKeyboard(statusInput, getApplicationContext());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getActionIconResId() {
        return R.drawable.title_icon_send_selector;
    }

    /**
     * The send icon is the title bar's action; its click submits through onConfirmClick.
     */
    @Override
    protected boolean hasAction() {
        return true;
    }

    @Override
    protected void onConfirmClick() {
        submitStatus();
    }

    private void submitStatus() {
        // Trimmed so a status of only spaces is refused before any request is sent.
        String status = statusInput.getText().toString().trim();
        if (StringUtils.isEmpty(status)) {
            ToastUtil.showToast(ConfigManager.getInstance().getString("status_empty_tip"));
            return;
        }

        // The status goes in the second value slot with null in the first, the reverse of the call
        // in EditNickNameActivity.
        accountLogic.checkValidateCode(
                new DownloadDispatcher("EditStatusActivity", new SimpleHostedLogicCallback(
                        scheduleCallbackQueue) {
                    @Override
                    public void onResult(ScheduleResult result, Object... data) {
                        DownloadRequest2 request = (DownloadRequest2) result;
                        ToastUtil.showResultToastShort(request);
                        if (result.valid) {
                            SlidingMenuManager.getInstance().refreshMenus();
                            finish();
                        } else {
                            handleError(request);
                        }
                    }
                }), null, status);

        // Hides the keyboard while the reply is still pending.
        hideSoftInput();
    }

    @Override
    protected void goBack() {
        // Hides the keyboard before the base back handling leaves the screen.
        hideSoftInput();
        super.goBack();
    }

}
