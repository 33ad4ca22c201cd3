/*
 * Drives the banner's automatic paging: a message carrying the banner's scroll code highlights the
 * dot for the current item and advances the pager by one item. The next message is queued by the
 * page listener after the page changes, not here.
 */
package com.music.base.ui.musicshow.widget;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler {
    private final BannerWidget owner;

	AutoScrollHandler(BannerWidget bannerWidget) {
        owner = bannerWidget;
	}

	@Override
    public void handleMessage(Message msg) {

        if (msg.what == BannerWidget.MILSECONDS
                && owner.dots.length > 0) {
            int current = owner.pager.getCurrentItem();
            owner.updateDots(current);
            owner.pager.setCurrentItem(owner.pager.getCurrentItem() + 1);
        }
    }

}
