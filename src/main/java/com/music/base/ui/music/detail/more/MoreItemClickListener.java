/*
 * Handles an entry of CommentMoreItems. It records the tapped item's model, passes the menu's
 * comment info to the menu's moreMenu consumer, and then closes the dialog.
 */
package com.music.base.ui.music.detail.more;

import com.music.base.widget.popup.PopupItemAction;
import com.music.base.widget.popup.PopupMenuItem;

class MoreItemClickListener implements PopupItemAction {
    final CommentMoreItems owner;
    final PopupMenuItem item;

    MoreItemClickListener(CommentMoreItems moreMenuList, PopupMenuItem popupMenuItem) {
        owner = moreMenuList;
        item  = popupMenuItem;
    }

    @Override
    public void onSelected() {
        item.showModel();
        owner.moreMenu.accept(owner.commentInfo);
        owner.dismissDialog();
    }

}
