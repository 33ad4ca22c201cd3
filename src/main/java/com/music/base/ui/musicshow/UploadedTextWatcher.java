/*
 * Keeps the search button's visibility and the activity's keyword in step with the search field as
 * the user types.
 */
package com.music.base.ui.musicshow;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;

/**
 * Use this listener when text view changed.
 *
 */
class UploadedTextWatcher implements TextWatcher {
    final UGCNewUploadedActivity activity;

    UploadedTextWatcher(UGCNewUploadedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs after each change and hides the button for empty text, so it decides the final
        // visibility.
        if (s == null || TextUtils.isEmpty(String.valueOf(s))) {
            activity.searchButton.setVisibility(View.GONE);
        } else {
            activity.searchButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int length = activity.searchEditText.getText().length();
        // Unlike the click listeners, this stores the keyword trimmed, so typing only spaces gives
        // an empty keyword while length stays above zero.
        activity.keyword = activity.searchEditText.getText().toString().trim();

        Logger2.debug("UGCNewUploadedActivity", "bindListener, onTextChanged, currentKeywords = "
            + activity.keyword);

        // This step only ever shows the button; hiding is done in afterTextChanged.
        if (length > 0) {
            activity.searchButton.setVisibility(View.VISIBLE);
        }
    }
}
