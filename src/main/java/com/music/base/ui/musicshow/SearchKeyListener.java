/*
 * Starts a user query from the hot-acts search field when Enter is released and the field holds
 * text. It returns false in every case, so the key event is not consumed here.
 */
package com.music.base.ui.musicshow;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;

/**
 * 输入框键盘监听器
 */
class SearchKeyListener implements View.OnKeyListener {
    final UGCHotActsActivity activity;

    SearchKeyListener(final UGCHotActsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
        Logger2.debug("UGCHotActsActivity",
            "bindListener, " + "onEditorAction, keyCode = " + keyCode + ", event = " + event);
        // Only ACTION_UP counts, so one Enter press makes at most one queryUserInfos call; the
        // keyword is updated even when the field is empty.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            activity.keyword = activity.searchInput.getText().toString();
            if (!TextUtils.isEmpty(activity.keyword)) {
                activity.queryUserInfos();
            }
        }
        return false;
    }
}
