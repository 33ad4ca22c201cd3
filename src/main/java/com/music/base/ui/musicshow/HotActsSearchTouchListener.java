package com.music.base.ui.musicshow;

import android.view.MotionEvent;
import android.view.View;

/**
 * Use this listener when click the UGCHotActsActivity search input area(except the search button).
 *
 */
class HotActsSearchTouchListener implements View.OnTouchListener {
    final UGCHotActsActivity activity;

    HotActsSearchTouchListener(UGCHotActsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the input area closes the keyboard.
        activity.hideKeyboard(activity, activity.searchInput);
        // Returning false leaves the touch unconsumed, so the view still handles it.
        return false;
    }
}
