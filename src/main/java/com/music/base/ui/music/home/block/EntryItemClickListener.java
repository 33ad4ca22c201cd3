/*
 * Opens the menu for an entry card: the listener holds the owning sliding widget and the card's
 * item, and on click it logs, then passes that item to the widget's showMenu.
 */
package com.music.base.ui.music.home.block;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;

class EntryItemClickListener implements View.OnClickListener {
    final HomeSlidingWidget owner;
    final ContentSimpleInfo simpleInfo;

    EntryItemClickListener(final HomeSlidingWidget widget, final ContentSimpleInfo contentSimpleInfo) {
        this.owner = widget;
        this.simpleInfo = contentSimpleInfo;
    }

    @Override
    public void onClick(final View view) {
        Logger2.debug("HomeSlidingWidget", "initSlidingEntryItem, item onClick");
        this.owner.showMenu(this.simpleInfo);
    }
}
