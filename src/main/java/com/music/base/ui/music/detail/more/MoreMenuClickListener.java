/*
 * Handles the delete entry of MoreMenuList by calling the menu's moreMenu consumer and then
 * closing the dialog.
 */
package com.music.base.ui.music.detail.more;

import com.music.base.widget.popup.PopupItemAction;

import java.util.Objects;

class MoreMenuClickListener implements PopupItemAction {
    final MoreMenuList owner;

    MoreMenuClickListener(MoreMenuList moreMenuList) {
        owner = moreMenuList;
    }

    @Override
    public void onSelected() {
        owner.moreMenu.accept(new Objects[0]);
        owner.dismissDialog();
    }

}
