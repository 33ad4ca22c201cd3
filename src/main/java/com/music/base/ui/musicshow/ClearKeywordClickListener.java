/*
 * Clears the hot-acts search by resetting the activity's stored keyword to an empty string and
 * emptying the search input field.
 */
package com.music.base.ui.musicshow;

import android.view.View;

class ClearKeywordClickListener implements View.OnClickListener {
    final UGCHotActsActivity activity;

    ClearKeywordClickListener(final UGCHotActsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.keyword = "";
        activity.searchInput.setText("");
    }
}
