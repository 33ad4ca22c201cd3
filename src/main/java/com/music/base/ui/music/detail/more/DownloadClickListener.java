/*
 * Popup-menu action for DownloadItem2: it marks the analytics source as more, calls showModel, and
 * closes the dialog before running the item's download checks.
 */
package com.music.base.ui.music.detail.more;

import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.music.base.widget.popup.PopupItemAction;

class DownloadClickListener implements PopupItemAction {

    @Override
    public void onSelected() {
        //google analytics
        GaTracker.updateSource("more");

        owner.showModel();
        owner.dismissDialog();
        owner.download();
    }

    final DownloadItem2 owner;

    DownloadClickListener(DownloadItem2 item) {
        this.owner = item;
    }

}
