package com.music.base.ui.music.home.block;

import android.view.MotionEvent;
import android.view.View;

class MarqueeTouchListener implements View.OnTouchListener {
    final HomeMarqueeWidget marquee;

    MarqueeTouchListener(HomeMarqueeWidget marquee2) {
        this.marquee = marquee2;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent event) {
        // Any touch cancels the pending tick. Returning false lets the pager still handle the
        // gesture.
        this.marquee.stopAutoScroll();
        return false;
    }
}
