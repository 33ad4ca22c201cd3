/*
 * Starts an exchange song search when Enter is pressed in the search field, provided the field has
 * text and no search is running.
 */
package com.music.base.ui.account.userpoint;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;

class SearchKeyListener implements View.OnKeyListener {
    final ExchangeSongActivity activity;

    SearchKeyListener(ExchangeSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Logger2.debug("ExchangeSongActivity", "bindListener, onEditorAction, keyCode = " + keyCode
                + ", event = " + event);
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            activity.keyword = activity.searchEditText.getText().toString();
            // The searching flag blocks a second search until ExchangeFetchCallback clears it on
            // delivery.
            if (!TextUtils.isEmpty(activity.keyword) && !activity.searching) {
                activity.startSearch();
            }
        }
        // The key is never consumed, so the field still receives Enter and the editor action
        // listener can still react.
        return false;
    }
}
