/*
 * Keeps the hot-acts search button and keyword in step with the search field while the user types.
 * onTextChanged stores the trimmed text as the keyword and shows the button for non-empty input.
 * afterTextChanged then hides or shows the button again, based on the final text.
 */
package com.music.base.ui.musicshow;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.util.DebugTrace;

/**
 * 文本框监听器
 */
class SearchTextWatcher implements TextWatcher {
    final UGCHotActsActivity activity;

    SearchTextWatcher(final UGCHotActsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(final Editable s) {
        if (s == null || TextUtils.isEmpty(String.valueOf(s))) {
            activity.searchButton.setVisibility(View.GONE);
        } else {
            activity.searchButton.setVisibility(View.VISIBLE);
        }
        DebugTrace.traceFirst();
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        DebugTrace.traceFirst();
        final int currentLength = activity.searchInput.getText().length();
        // currentLength counts the raw text, so input made only of spaces shows the button even
        // though the keyword trims to empty.
        activity.keyword = activity.searchInput.getText().toString().trim();
        Logger2.debug("UGCHotActsActivity",
            "bindListener, " + "onTextChanged, " + "currentKeywords = " + activity.keyword);
        if (currentLength > 0) {
            activity.searchButton.setVisibility(View.VISIBLE);
        }
    }
}
