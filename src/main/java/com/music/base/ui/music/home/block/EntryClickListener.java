/*
 * Click handler for an entry row: each click logs a debug line and passes the content item
 * captured at construction to the owning widget's showMenu.
 */
package com.music.base.ui.music.home.block;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;

class EntryClickListener implements View.OnClickListener {

    final HomeListWidget owner;

    final ContentSimpleInfo item;

    EntryClickListener(final HomeListWidget owner, ContentSimpleInfo item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Logger2.debug("HomeListWidget", "initListEntryItem, item onClick");
        owner.showMenu(item);
    }
}
