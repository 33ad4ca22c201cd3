/*
 * Handles a tap on the "other" menu item: it calls showModel on the item, then
 * ExternalUrlUtil.openExternalUrl with the menu's tracking action and an OtherShareCallback, whose
 * onFinished starts the share to other apps.
 */
package com.music.base.ui.app.share.items;

import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.music.base.util.ExternalUrlUtil;
import com.music.base.widget.popup.PopupItemAction;
import com.music.base.widget.popup.PopupMenuItem;

class OtherClickListener implements PopupItemAction {
    final BaseShareItems shareItem;
    final PopupMenuItem menuItem;

    OtherClickListener(BaseShareItems shareItem, PopupMenuItem menuItem) {
        this.shareItem = shareItem;
        this.menuItem = menuItem;
    }

    @Override
    public void onSelected() {
        menuItem.showModel();
        ExternalUrlUtil.openExternalUrl(shareItem.context, GaTracker.getAction(shareItem.menuParams), new
                OtherShareCallback(this));
    }

}
