/*
 * Selection handler for OfflineDownloadItem: it shows the model, runs syncOffline, then dismisses
 * the popup.
 */
package com.music.base.ui.music.detail.more;

import com.music.base.widget.popup.PopupItemAction;

class OfflineItemClickListener implements PopupItemAction {
    final OfflineDownloadItem owner;

    OfflineItemClickListener(OfflineDownloadItem owner) {
        this.owner = owner;
    }

    @Override
    public void onSelected() {
        this.owner.showModel();
        this.owner.syncOffline();
        this.owner.dismissDialog();
    }
}
