/*
 * Drives the carousel's auto-advance: on message 1001 it syncs the dots to the current page and
 * moves one page on, and the resulting page change re-arms the next message.
 */
package com.music.base.ui.music.home.block;

import android.os.Handler;
import android.os.Message;

class MarqueeHandler extends Handler {
    final HomeMarqueeWidget marquee;

    MarqueeHandler(HomeMarqueeWidget marquee) {
        this.marquee = marquee;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1001 && this.marquee.dots.length > 0) {
            this.marquee.setCurrentDot(this.marquee.pager.getCurrentItem());
            this.marquee.pager.setCurrentItem(this.marquee.pager.getCurrentItem() + 1);
        }
    }
}
