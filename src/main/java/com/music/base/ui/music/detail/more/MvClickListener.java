/*
 * Handles the comments entry of MusicMoreList. It calls showModel on the tapped item, opens the
 * comment screen for the menu's track with ContentType.mv, and then closes the dialog.
 */
package com.music.base.ui.music.detail.more;

import com.huawei.musiclogic.service.music.ContentType;
import com.music.base.util.AppActivityUtil;
import com.music.base.widget.popup.PopupItemAction;
import com.music.base.widget.popup.PopupMenuItem;

class MvClickListener implements PopupItemAction {
    final MusicMoreList owner;
    final PopupMenuItem item;

    MvClickListener(MusicMoreList musicMoreList, PopupMenuItem popupMenuItem) {
        owner = musicMoreList;
        item  = popupMenuItem;
    }

    @Override
    public void onSelected() {
        item.showModel();
        AppActivityUtil.openComment(owner.context, owner.musicContent, ContentType.mv);
        owner.dismissDialog();
    }

}
