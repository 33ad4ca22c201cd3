/*
 * Handles IME actions from the uploaded-music search field. It stores the field text as the
 * keyword and, when that text is empty, refocuses the field and reopens the soft input; send or
 * Enter hides the soft input first. Neither path starts a search, and the return value tells the
 * framework whether the action was consumed.
 */
package com.music.base.ui.musicshow;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;

/**
 * Use this listener when click the action in the input method.
 *
 */
class UploadedEditorActionListener implements TextView.OnEditorActionListener {
    final UGCNewUploadedActivity activity;

    UploadedEditorActionListener(UGCNewUploadedActivity activity) {
        this.activity = activity;
    }

    // input method enter notification
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        Logger2.debug("UGCNewUploadedActivity", "bindListener, onEditorAction, actionId = "
            + actionId + ", event = " + event);
        // Worked cases: search with empty text returns true; send or Enter with text returns true;
        // send or Enter with empty text returns false; any other action returns false.
        boolean flag = true;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.keyword = activity.searchEditText.getText().toString();
            if (StringUtils.isEmpty(activity.keyword)) {
                activity.searchEditText.requestFocus();
                UGCNewUploadedActivity.requestSoftInput(activity, activity, activity.searchEditText);
                return flag;
            }
        }
        // A search action with text still reaches this test and, without an Enter key event, falls
        // to the else branch and returns false.
        if (actionId == EditorInfo.IME_ACTION_SEND
            || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            activity.hideSoftInput(activity, activity.searchEditText);
            activity.keyword = activity.searchEditText.getText().toString();
            if (StringUtils.isEmpty(activity.keyword)) {
                flag = false;
                activity.searchEditText.requestFocus();
                UGCNewUploadedActivity.requestSoftInput(activity, activity, activity.searchEditText);
                return flag;
            }
        } else {
            flag = false;
        }
        return flag;
    }
}
