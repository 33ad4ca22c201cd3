/*
 * Copies the search field text into the activity's keyword and calls loadSongs when that text is
 * non-empty.
 */
package com.music.base.ui.musicshow;

import android.text.TextUtils;
import android.view.View;

/**
 * Use this listener when click the UGCNewUploadedActivity search button.
 *
 */
class UploadedSearchClickListener implements View.OnClickListener {
    final UGCNewUploadedActivity activity;

    UploadedSearchClickListener(UGCNewUploadedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The keyword is overwritten even by empty text, and spaces alone count as non-empty here,
        // so they still load songs.
        activity.keyword = activity.searchEditText.getText().toString();
        if (!TextUtils.isEmpty(activity.keyword)) {
            activity.loadSongs();
        }
    }
}
