/*
 * Action for the item built by createDeleteItem in SongDetailMoreList: on selection it shows that
 * item's model, passes the owner's detailInfo to the inherited moreMenu consumer, then dismisses
 * the popup.
 */
package com.music.base.ui.music.detail.more;

import com.music.base.widget.popup.PopupItemAction;
import com.music.base.widget.popup.PopupMenuItem;

class SongDetailActionListener implements PopupItemAction {
    final SongDetailMoreList owner;
    final PopupMenuItem item;

    SongDetailActionListener(SongDetailMoreList owner, PopupMenuItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onSelected() {
        this.item.showModel();
        this.owner.moreMenu.accept(this.owner.detailInfo);
        this.owner.dismissDialog();
    }
}
