package com.music.base.ui.music.search;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hides the keyboard on any touch. Returning false leaves the event unconsumed, so the touched
 * view still handles it.
 */
class KeyboardHideTouchListenerR implements View.OnTouchListener {
    final MusicSearchActivity activity;

    KeyboardHideTouchListenerR(MusicSearchActivity activity) {
        this.activity = activity;
    }

    /**
     * Stop editing, hide soft keyboard
     * 
     * @param v
     *            view that The touch event has been dispatched to.
     * @param event
     *            event from the touch screen.
     * @return return false.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideKeyboard(activity, activity.searchInput);
        return false;
    }
}
