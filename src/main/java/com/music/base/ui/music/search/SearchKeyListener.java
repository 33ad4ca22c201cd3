/*
 * Starts a search when Enter is released on the search input. With non-empty text it swaps the
 * history layout for the results layout, runs performSearch and then sets searchPending. It always
 * returns false, so the key event is not consumed here.
 */
package com.music.base.ui.music.search;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;

/**
 * Search key listener.
 */
class SearchKeyListener implements View.OnKeyListener {
    final MusicSearchActivity activity;

    SearchKeyListener(MusicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Logger2.debug("MusicSearchActivity", "bindListener, onEditorAction, keyCode = " + keyCode + ", event = " + event);
        // Only the up event of Enter reaches this
        // branch. An empty keyword starts nothing.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            activity.currentKeyword = activity.searchInput.getText().toString();
            if (!TextUtils.isEmpty(activity.currentKeyword)) {
                activity.historyLayout.setVisibility(View.GONE);
                activity.resultLayout.setVisibility(View.VISIBLE);
                activity.performSearch();
                activity.searchPending = true;
            }
        }
        return false;
    }
}
