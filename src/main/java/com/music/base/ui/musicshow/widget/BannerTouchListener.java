/*
 * Cancels the banner's pending auto-scroll on any touch of the pager. It returns false so the
 * pager still handles the touch itself.
 */
package com.music.base.ui.musicshow.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸Banner监听器
 * <p>
 */
class BannerTouchListener implements View.OnTouchListener {
    
    private final BannerWidget owner;

    BannerTouchListener(BannerWidget bannerWidget) {
		owner = bannerWidget;
	}

	@Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.stopAutoScroll();
        return false;
    }
    
}
