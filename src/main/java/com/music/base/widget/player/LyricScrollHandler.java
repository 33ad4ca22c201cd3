/*
 * Animates the lyric widget in 5-pixel steps on message 1 and reschedules itself through
 * LyricWidget.scheduleScroll until the offset reaches scrollTarget. It then scrolls back to zero
 * and redraws the lines for currentPosition.
 */
package com.music.base.widget.player;

import android.os.Handler;
import android.os.Message;

class LyricScrollHandler extends Handler {

    final LyricWidget widget;

    LyricScrollHandler(LyricWidget widget) {
        this.widget = widget;
    }

    @Override
    public void handleMessage(Message msg) {
        if (1 == msg.what && widget.lyric != null && widget.lyric.hasLyric()) {
            if (widget.scrollTarget > 0) {
                widget.scrollBy(0, 5);
            } else {
                widget.scrollBy(0, -5);
            }
            // With scrollTarget 36, the seventh step reaches 35, which is short, and the eighth
            // reaches 40, which ends the animation.
            if (Math.abs(widget.getScrollY()) >= Math.abs(widget.scrollTarget)) {
                removeMessages(1);
                widget.scrollBy(0, -widget.getScrollY());
                widget.setCurrentLyric(widget.currentPosition);
                return;
            } else {
                widget.scheduleScroll();
            }
        }
    }
}
