/*
 * Hides the soft keyboard of the search field whenever the view this listener is attached to is
 * touched.
 */
package com.music.base.ui.account.userpoint;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardOnTouchListener implements View.OnTouchListener {
    final ExchangeSongActivity activity;

    HideKeyboardOnTouchListener(ExchangeSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideKeyboard(activity, activity.searchEditText);
        // Returning false leaves the touch unconsumed, so the view still handles it normally.
        return false;
    }
}
