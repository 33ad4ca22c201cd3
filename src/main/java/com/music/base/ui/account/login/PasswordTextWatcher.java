/*
 * Shows the clear button beside the verification-code field while the field has text and hides it
 * when the field is empty. Only onTextChanged acts; the other two callbacks are empty.
 */
package com.music.base.ui.account.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.huawei.ambp.ability.utils.text.StringUtils;

class PasswordTextWatcher implements TextWatcher {
    final LoginActivity activity;

    PasswordTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads codeEdit itself rather than s. Deleting the last digit, for example, gives "" and
        // hides the button.
        String password = activity.codeEdit.getText().toString();
        activity.clearCodeButton.setVisibility(StringUtils.isEmpty(password) ? View.GONE : View
                .VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
};
