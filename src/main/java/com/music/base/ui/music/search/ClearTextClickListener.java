/*
 * On a click, shows the search history only when the search input is empty; when any text is
 * present, the click does nothing here.
 */
package com.music.base.ui.music.search;

import android.text.TextUtils;
import android.view.View;

class ClearTextClickListener implements View.OnClickListener {
    final MusicSearchActivity activity;

    ClearTextClickListener(MusicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (TextUtils.isEmpty(activity.searchInput.getText())) {
            activity.showSearchHistory();
        }
    }
}
