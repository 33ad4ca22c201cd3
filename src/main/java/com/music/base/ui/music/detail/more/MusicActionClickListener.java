/*
 * Handles the share entry of MusicMoreList by asking MusicMoreManager to show the content share
 * menu for the menu's track and event info, then closing the dialog.
 */
package com.music.base.ui.music.detail.more;

import com.music.base.widget.popup.PopupItemAction;

class MusicActionClickListener implements PopupItemAction {
    final MusicMoreList owner;

    MusicActionClickListener(MusicMoreList musicMoreList) {
        owner = musicMoreList;
    }

    @Override
    public void onSelected() {
        MusicMoreManager.getInstance().showContentShareMore(owner.context,
                owner.musicContent, owner.menuParams);
        owner.dismissDialog();
    }

}
