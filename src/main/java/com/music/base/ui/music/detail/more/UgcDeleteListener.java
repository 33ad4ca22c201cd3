/*
 * Action for the delete item of UgcOperationItemList: on selection it shows that item's model,
 * passes the owner's ugcOprInfo to the inherited moreMenu consumer, then dismisses the popup.
 */
package com.music.base.ui.music.detail.more;

import com.music.base.widget.popup.PopupItemAction;
import com.music.base.widget.popup.PopupMenuItem;

class UgcDeleteListener implements PopupItemAction {
    final UgcOperationItemList owner;
    final PopupMenuItem item;

    UgcDeleteListener(UgcOperationItemList owner, PopupMenuItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onSelected() {
        this.item.showModel();
        this.owner.moreMenu.accept(this.owner.ugcOprInfo);
        this.owner.dismissDialog();
    }
}
