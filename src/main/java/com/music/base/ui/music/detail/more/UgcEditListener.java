package com.music.base.ui.music.detail.more;

import com.music.base.widget.menu.MenuItemListener;
import com.music.base.widget.menu.MoreMenuItem;

class UgcEditListener implements MenuItemListener {
    final UgcOperationItemList owner;
    final MoreMenuItem item;

    UgcEditListener(UgcOperationItemList owner, MoreMenuItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onSelected() {
        // Shows the item's model, starts the upload activity for the owner's info, then closes the
        // dialog.
        this.item.showModel();
        this.owner.startUpload();
        this.owner.dismissDialog();
    }
}
