/*
 * Handles editor actions on the hot-acts search field. It copies the field into the activity's
 * keyword, and when the keyword is empty it refocuses the field and reopens the keyboard. The
 * return value tells the platform whether the action was consumed.
 */
package com.music.base.ui.musicshow;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.music.base.util.DebugTrace;

/**
 * 输入框动作监听器
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final UGCHotActsActivity activity;

    SearchEditorActionListener(final UGCHotActsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent event) {
        Logger2.debug("UGCHotActsActivity",
            "bindListener, " + "onEditorAction, actionId = " + actionId + ", event = " + event);
        boolean result = true;
        // A search action with empty text is consumed here. With text, it falls through and,
        // unless the event is an Enter key, reaches the else branch and returns false.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.keyword = activity.searchInput.getText().toString();
            if (StringUtils.isEmpty(activity.keyword)) {
                activity.searchInput.requestFocus();
                activity.showKeyboard(activity, activity.searchInput);
                return true;
            }
        }
        // Send or Enter hides the keyboard first; an empty keyword then brings the keyboard back
        // and returns false, while non-empty text returns true.
        if ((actionId == EditorInfo.IME_ACTION_SEND)
            || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            activity.hideKeyboard(activity, activity.searchInput);
            activity.keyword = activity.searchInput.getText().toString();
            if (StringUtils.isEmpty(activity.keyword)) {
                activity.searchInput.requestFocus();
                activity.showKeyboard(activity, activity.searchInput);
                return false;
            }
        } else {
            DebugTrace.traceFirst();
            result = false;
        }
        return result;
    }
}
