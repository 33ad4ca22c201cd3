/*
 * Caps the feedback text at 1000 characters and writes how many remain into activity.hintView
 * after every edit; empty text shows the full 1000.
 */
package com.music.base.ui.app.setting;

import android.text.Editable;
import android.text.TextWatcher;

import com.huawei.ambp.ability.utils.text.StringUtils;

/**
 * The listener to detect feedback.
 */
class FeedbackTextWatcher implements TextWatcher {

    final FeedbackActivity activity;

    FeedbackTextWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int maxnumber = 1000;
        String content = s.toString();
        if (!StringUtils.isEmpty(content)) {
            // The remaining count clamps at zero: 940 characters gives 60, and 1005 gives 0 rather
            // than -5.
            int counter = maxnumber - content.length() < 0 ? 0 : maxnumber - content.length();
            activity.hintView.setText(String.valueOf(counter));
            if (content.length() > maxnumber) {
                // Longer input is cut to its first 1000 characters, and the cursor is placed at
                // position 1000, the end of the shortened text.
                activity.feedbackInput.setText(content.substring(0, maxnumber));
                activity.feedbackInput.setSelection(maxnumber);
            }
        } else {
            activity.hintView.setText(String.valueOf(maxnumber));
        }
    }
}
