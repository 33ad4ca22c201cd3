/*
 * Handles editor actions from the exchange search field. It reads the typed text into the
 * activity's keyword and reopens the keyboard when the text is empty. It does not start the search
 * itself; the return value only tells the field whether the action was consumed.
 */
package com.music.base.ui.account.userpoint;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final ExchangeSongActivity activity;

    SearchEditorActionListener(ExchangeSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean ret = false;
        Logger2.debug("ExchangeSongActivity", "bindListener, onEditorAction, actionId = " + actionId
                + ", event = " + event);
        // A search action with empty text refocuses the field and is reported as consumed. With
        // text it falls through to the send/Enter check, so a search action without an Enter event
        // returns false.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.keyword = activity.searchEditText.getText().toString();
            if (StringUtils.isEmpty(activity.keyword)) {
                activity.searchEditText.requestFocus();
                activity.showKeyboard(activity, activity.searchEditText);
                return true;
            }
        }
        // Send, or any event whose key code is Enter, hides the keyboard and returns true. If the
        // text is empty, the keyboard is shown again and false is returned instead.
        if ((actionId == EditorInfo.IME_ACTION_SEND) || ((event != null) && (event.getKeyCode()
                == KeyEvent.KEYCODE_ENTER))) {
            ret = true;
            activity.hideKeyboard(activity, activity.searchEditText);
            activity.keyword = activity.searchEditText.getText().toString();
            if (StringUtils.isEmpty(activity.keyword)) {
                activity.searchEditText.requestFocus();
                activity.showKeyboard(activity, activity.searchEditText);
                ret = false;
            }
        }
        return ret;
    }
}
