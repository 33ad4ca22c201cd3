/*
 * Handles a tap on the SMS menu item; unlike the other channels it skips the external-URL step and
 * calls shareBySms(null) right after showModel.
 */
package com.music.base.ui.app.share.items;

import com.music.base.widget.popup.PopupItemAction;
import com.music.base.widget.popup.PopupMenuItem;

class SmsClickListener implements PopupItemAction {
    final BaseShareItems shareItem;
    final PopupMenuItem menuItem;

    SmsClickListener(BaseShareItems shareItem, PopupMenuItem menuItem) {
        this.shareItem = shareItem;
        this.menuItem = menuItem;
    }

    @Override
    public void onSelected() {
        menuItem.showModel();
        shareItem.shareBySms(null);
    }
}
