/*
 * Action for the Edit item of UgcOperationItemList: on selection it shows that item's model, opens
 * the upload screen through the owner's startUpload, then dismisses the popup.
 */
package com.music.base.ui.music.detail.more;

import com.music.base.widget.popup.PopupItemAction;
import com.music.base.widget.popup.PopupMenuItem;

class UgcEditListener implements PopupItemAction {
    final UgcOperationItemList owner;
    final PopupMenuItem item;

    UgcEditListener(UgcOperationItemList owner, PopupMenuItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onSelected() {
        this.item.showModel();
        this.owner.startUpload();
        this.owner.dismissDialog();
    }
}
