/*
 * Any click on the attached view calls the activity's clearSearch; the clicked view itself is
 * ignored.
 */
package com.music.base.ui.music.search;

import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {
    final MusicSearchActivity activity;

    SearchButtonClickListener(MusicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearSearch();
    }
}
