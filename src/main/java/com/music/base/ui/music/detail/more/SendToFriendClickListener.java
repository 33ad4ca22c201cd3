/*
 * Handles SendToFriendItem taps. The dialog is closed first, and a logged-out user is then sent to
 * login. Otherwise, when a track is set, its music code starts sendToFriend; with no track nothing
 * more happens.
 */
package com.music.base.ui.music.detail.more;

import com.music.base.util.LoginStarter;
import com.music.base.widget.popup.PopupItemAction;

class SendToFriendClickListener implements PopupItemAction {
    final SendToFriendItem owner;

    SendToFriendClickListener(SendToFriendItem sendToFriendItem) {
        owner = sendToFriendItem;
    }

    @Override
    public void onSelected() {
        owner.showModel();
        owner.dismissDialog();

        if (!owner.accountService.isLoggedIn()) {
            LoginStarter.startLoginDefault(owner.context);
            return;
        }

        if (owner.musicContent != null) {
            owner.sendToFriend(owner.musicContent.getMusicCode());
        }
    }

}
