/*
 * Handles ShareItem taps. It records the model, asks MusicMoreManager to show the share menu with
 * the item's context, track and share type, and then closes the dialog.
 */
package com.music.base.ui.music.detail.more;

import com.music.base.widget.popup.PopupItemAction;

class ShareClickListener implements PopupItemAction {
    final ShareItem owner;

    ShareClickListener(ShareItem shareItem) {
        owner = shareItem;
    }

    @Override
    public void onSelected() {
        owner.showModel();

        MusicMoreManager.getInstance().showShareMusicMore(owner.shareContext, owner.musicContent,owner.shareType);
        owner.dismissDialog();
    }

}
