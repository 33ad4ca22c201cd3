/*
 * Touch handler that hides the activity's empty-page view whenever the view it is attached to is
 * touched.
 */
package com.music.base.ui;

import android.view.MotionEvent;
import android.view.View;

import com.music.base.R;

class HideOnTouchListener implements View.OnTouchListener {
    /**
     * Current activy.
     */
    final MusicBaseActivity activity;

    /**
     * Constructor.
     * @param activity Current activy
     */
    HideOnTouchListener(final MusicBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(final View touchedView, final MotionEvent event) {
        final View view = activity.findViewById(R.id.view_empty_page);
        view.setVisibility(View.GONE);
        // Returning true consumes every touch, so the touched view's own onTouchEvent click or
        // scroll handling never receives it.
        return true;
    }
}
