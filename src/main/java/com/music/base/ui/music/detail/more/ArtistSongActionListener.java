package com.music.base.ui.music.detail.more;

import com.music.base.widget.menu.MenuItemListener;
import com.music.base.widget.menu.MoreMenuItem;

class ArtistSongActionListener implements MenuItemListener {
    final ArtistSongMoreItemList owner;
    final MoreMenuItem item;

    ArtistSongActionListener(ArtistSongMoreItemList owner, MoreMenuItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onSelected() {
        // Shows the item's model, asks the owner's moreMenu to delete detailInfo, then closes the
        // dialog.
        this.item.showModel();
        this.owner.moreMenu.delete(this.owner.detailInfo);
        this.owner.dismissDialog();
    }
}
