/*
 * Copies the search field text into the activity's keyword and runs queryUserInfos when that text
 * is non-empty.
 */
package com.music.base.ui.musicshow;

import android.text.TextUtils;
import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;

/**
 * Use this listener when click the UGCHotActsActivity search button.
 * 
 */
class HotActsSearchClickListener implements View.OnClickListener {
    final UGCHotActsActivity activity;

    HotActsSearchClickListener(UGCHotActsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The keyword is overwritten even by empty text, and a spaces-only entry is not empty to
        // TextUtils.isEmpty, so it still triggers a query.
        activity.keyword = activity.searchInput.getText().toString();

        Logger2.debug("UGCHotActsActivity", "mSearchTxt OnClickListener | mSearchKeyWord = "
            + activity.keyword);
        if (!TextUtils.isEmpty(activity.keyword)) {
            activity.queryUserInfos();

        }
    }
}
