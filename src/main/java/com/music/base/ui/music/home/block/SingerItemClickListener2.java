/*
 * Opens a singer from one card: the listener holds the owning widget and the card's item, and on
 * click it logs, then passes the item to the widget's openSinger.
 */
package com.music.base.ui.music.home.block;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;

class SingerItemClickListener2 implements View.OnClickListener {
    final HomeSlidingWidget owner;
    final ContentSimpleInfo simpleInfo;

    SingerItemClickListener2(final HomeSlidingWidget widget, final ContentSimpleInfo contentSimpleInfo) {
        this.owner = widget;
        this.simpleInfo = contentSimpleInfo;
    }

    @Override
    public void onClick(final View view) {
        Logger2.debug("HomeSlidingWidget", "initSlidingSingerItem, item onClick");
        this.owner.openSinger(this.simpleInfo);
    }
}
