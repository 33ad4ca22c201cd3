/*
 * Any touch on the carousel cancels the pending auto-advance; returning false lets the pager still
 * handle the gesture, and the next page selection re-arms the timer.
 */
package com.music.base.ui.music.home.block;

import android.view.MotionEvent;
import android.view.View;

class MarqueeTouchListener implements View.OnTouchListener {
    final HomeMarqueeWidget marquee;

    MarqueeTouchListener(HomeMarqueeWidget marquee) {
        this.marquee = marquee;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent event) {
        this.marquee.stopAutoScroll();
        return false;
    }
}
