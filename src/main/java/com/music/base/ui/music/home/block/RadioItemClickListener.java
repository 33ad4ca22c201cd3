/*
 * Plays the radio behind one card: the listener keeps the owning widget and the card's item, and
 * on click it logs, then hands the item to the widget's playRadio.
 */
package com.music.base.ui.music.home.block;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;

class RadioItemClickListener implements View.OnClickListener {
    final HomeSlidingWidget owner;
    final ContentSimpleInfo simpleInfo;

    RadioItemClickListener(final HomeSlidingWidget widget, final ContentSimpleInfo contentSimpleInfo) {
        this.owner = widget;
        this.simpleInfo = contentSimpleInfo;
    }

    @Override
    public void onClick(final View view) {
        Logger2.debug("HomeSlidingWidget", "initSlidingRadioItem, item onClick");
        this.owner.playRadio(this.simpleInfo);
    }
}
