/*
 * Keeps the clear button and the activity's keyword in step with the search field as its text
 * changes.
 */
package com.music.base.ui.account.userpoint;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;

class SearchTextWatcher implements TextWatcher {
    final ExchangeSongActivity activity;

    SearchTextWatcher(ExchangeSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        Logger2.debug("ExchangeSongActivity", "bindListener, afterTextChanged");
        // The clear button is shown only while the field holds text; null or empty text hides it
        // with GONE.
        if (s != null && !TextUtils.isEmpty(s.toString())) {
            activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The keyword stored here is trimmed. The key and editor listeners overwrite it with the
        // untrimmed text when they read the field.
        activity.keyword = activity.searchEditText.getText().toString().trim();
    }
}
