/*
 * Any touch on the attached view hides the activity's instruction mask. Returning true consumes
 * the event, so the view gets no further touch handling.
 */
package com.music.base.ui.app.player;

import android.view.MotionEvent;
import android.view.View;

class PlayerActivityTouchListener implements View.OnTouchListener {
    final PlayerActivity activity;

    PlayerActivityTouchListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        activity.instructionMaskContainer.setVisibility(View.GONE);
        return true;
    }
}
