/*
 * Lets the user edit their nickname. On creation the field is prefilled with the cached profile
 * nickname and the keyboard is raised. The title-bar send action trims the text, rejects blank
 * input with a toast, and sends the rest through the account service. The asynchronous result
 * shows a toast; success refreshes the sliding menu and closes the screen, and failure goes to the
 * base error handling. The keyboard is hidden both after submitting and on back navigation.
 */
package com.music.base.ui.account.userinfo;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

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

public class EditNickNameActivity extends MusicBaseActivity {
    /**
     * Looked up once per instance from the logic center; it supplies the cached profile and
     * carries the update request.
     */
    private AccountService accountLogic = (AccountService) LogicCenter.getInstance()
            .getLogic(LogicModuleType.AccountLogic);

    private EditText nickNameInput;

    @Override
    protected String getLogTag() {
        return "EditNickNameActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_profile_edit_nick_name;
    }

    @Override
    protected int getTitleResId() {
        return R.string.edit_nick_name_title;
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
    protected void initData() {

    }

    @Override
    protected void onConfirmClick() {
        submitNickName();
    }

    private void submitNickName() {
        // Trimmed so a value of only spaces counts as empty: "  " becomes "" and is refused before
        // any request is sent.
        String nickName = nickNameInput.getText().toString().trim();
        if (StringUtils.isEmpty(nickName)) {
            ToastUtil.showToast(ConfigManager.getInstance().getString("nickname_empty_tip"));
            return;
        }

        // The nickname goes in the first value slot and null in the second. EditStatusActivity
        // makes the same call with the slots reversed, so the order decides which profile field is
        // sent.
        accountLogic.checkValidateCode(
                new DownloadDispatcher("EditNickNameActivity", new SimpleHostedLogicCallback(
                        scheduleCallbackQueue) {
                    @Override
                    public void onResult(ScheduleResult result, Object... data) {
                        // Cast so the result can be handed to the toast and error helpers.
                        DownloadRequest2 request = (DownloadRequest2) result;
                        ToastUtil.showResultToastShort(request);
                        if (result.valid) {
                            // The menu is refreshed before finish so it shows the new nickname
                            // once this screen closes.
                            SlidingMenuManager.getInstance().refreshMenus();
                            finish();
                        } else {
                            handleError(request);
                        }
                    }
                }), nickName, null);

        // Runs as soon as the request is queued, not in the callback, so the keyboard goes away
        // while the reply is still pending.
        hideSoftInput();
    }

    @Override
    protected void initViews(View layout) {
        nickNameInput = (EditText) layout.findViewById(R.id.profile_nick_name);
        // The field is prefilled only when a cached profile and a non-empty nickname exist;
        // otherwise it starts empty.
        UserInfo userInfo = accountLogic.getUserInfo();
        if (userInfo != null) {
            MusicUserInfo musicUserInfo = userInfo.getMusicUserInfo();
            if (musicUserInfo != null
                    && !StringUtils.isEmpty(musicUserInfo.getNickName())) {
                nickNameInput.setText(musicUserInfo.getNickName());
                // Puts the cursor after the last character so typing appends to the current name.
                nickNameInput.setSelection(nickNameInput.getText().length());
            }
        }
        showKeyboard(nickNameInput, getApplicationContext());
    }

    private void showKeyboard(EditText editText, Context context) {
        // Asks for the keyboard twice, first for this field and then by a global toggle, to force
        // it visible.
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // 输入法显示
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        // 强制输入法显示
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    protected void goBack() {
        // Hides the keyboard before the base back handling leaves the screen.
        hideSoftInput();
        super.goBack();
    }
}
