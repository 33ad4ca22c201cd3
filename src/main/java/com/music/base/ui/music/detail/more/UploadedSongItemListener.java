/*
 * Delete action for the UploadedSongMoreItems menu. In this order, it marks the item, passes the
 * song to the owner's moreMenu, and then dismisses the dialog.
 */
package com.music.base.ui.music.detail.more;

import com.music.base.widget.popup.PopupItemAction;
import com.music.base.widget.popup.PopupMenuItem;

class UploadedSongItemListener implements PopupItemAction {
    UploadedSongItemListener(UploadedSongMoreItems owner, PopupMenuItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onSelected() {
        this.item.showModel();
        this.owner.moreMenu.accept(this.owner.song);
        this.owner.dismissDialog();
    }

    final UploadedSongMoreItems owner;

    final PopupMenuItem item;
}
