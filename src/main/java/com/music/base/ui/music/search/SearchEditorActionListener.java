/*
 * Handles editor actions from the search input, adjusting the keyboard and focus without starting
 * a search itself. The return value tells the framework whether the action was consumed.
 */
package com.music.base.ui.music.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final MusicSearchActivity activity;

    SearchEditorActionListener(MusicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = true;
        Logger2.debug("MusicSearchActivity", "bindListener, onEditorAction, actionId = " + actionId
                + ", event = " + event);
        // A search action with empty text refocuses the input, reopens the keyboard and returns
        // true. With text present, it falls through and returns false unless the event is an Enter
        // key.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.currentKeyword = activity.searchInput.getText().toString();
            if (StringUtils.isEmpty(activity.currentKeyword)) {
                activity.searchInput.requestFocus();
                activity.showKeyboard(activity, activity.searchInput);
                return handled;
            }
        }
        // The event can be null for IME actions, so the key-code check is guarded.
        boolean isEnterKey =
                event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
        if (actionId != EditorInfo.IME_ACTION_SEND && !isEnterKey) {
            handled = false;
        } else {
            // For send or Enter, the keyboard is hidden first; empty text then brings it back and
            // the action is reported as not handled.
            activity.hideKeyboard(activity, activity.searchInput);
            activity.currentKeyword = activity.searchInput.getText().toString();
            if (StringUtils.isEmpty(activity.currentKeyword)) {
                activity.searchInput.requestFocus();
                activity.showKeyboard(activity, activity.searchInput);
                handled = false;
            }
        }
        return handled;
    }
}
