package com.music.base.ui.music.detail.more;

import com.music.base.widget.menu.MenuItemListener;
import com.music.base.widget.menu.MoreMenuItem;

class UgcDeleteListener implements MenuItemListener {
    final UgcOperationItemList owner;
    final MoreMenuItem item;

    UgcDeleteListener(UgcOperationItemList owner, MoreMenuItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onSelected() {
        // Shows the item's model, asks the owner's moreMenu to delete ugcOprInfo, then closes the
        // dialog.
        this.item.showModel();
        this.owner.moreMenu.delete(this.owner.ugcOprInfo);
        this.owner.dismissDialog();
    }
}
