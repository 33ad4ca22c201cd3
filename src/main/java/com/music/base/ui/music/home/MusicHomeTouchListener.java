/*
 * Makes the home search field act as a button. A finger-down opens the search page and consumes
 * the event, so the field does not handle it; other actions pass through.
 */
package com.music.base.ui.music.home;

import android.view.MotionEvent;
import android.view.View;

class MusicHomeTouchListener implements View.OnTouchListener {
    final MusicHomeActivity activity;
    MusicHomeTouchListener(MusicHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            activity.openSearchPage();
            return true;
        }

        return false;
    }
}
