package com.music.base.ui.musicshow;

import android.view.MotionEvent;
import android.view.View;

/**
 * Use this listener when click the UGCNewUploadedActivity search input view area(except the
 * search button).
 *
 */
class UploadedTouchListener implements View.OnTouchListener {
    final UGCNewUploadedActivity activity;

    UploadedTouchListener(UGCNewUploadedActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the input area hides the keyboard.
        activity.hideSoftInput(activity, activity.searchEditText);
        // Returning false leaves the touch for the view to handle.
        return false;
    }
}
