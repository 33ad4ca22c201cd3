package com.music.base.ui.musicshow;

import android.view.View;

/**
 * Use this listener when click the clear search key words in the input.
 *
 */
class UploadedClearClickListener implements View.OnClickListener {
    final UGCNewUploadedActivity activity;

    UploadedClearClickListener(UGCNewUploadedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Resets the stored keyword together with the field text; no search is started.
        activity.keyword = "";
        activity.searchEditText.setText("");
    }
}
