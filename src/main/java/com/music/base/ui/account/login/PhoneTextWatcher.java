/*
 * Keeps the phone field's clear button visible only while the field holds text; only onTextChanged
 * acts.
 */
package com.music.base.ui.account.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.huawei.ambp.ability.utils.text.StringUtils;

class PhoneTextWatcher implements TextWatcher {
    final LoginActivity activity;

    PhoneTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The "" set by onClick and the prefill set by initData also pass through here, since
        // setText triggers text watchers.
        String phone = activity.phoneEdit.getText().toString();
        activity.clearPhoneButton.setVisibility(StringUtils.isEmpty(phone) ? View.GONE : View
                .VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
};
