/*
 * Action for an UploadedSongMoreItems entry: when chosen, it shows the item's model, has the
 * owning list open its editor, then dismisses the popup.
 */
package com.music.base.ui.music.detail.more;

import com.music.base.widget.popup.PopupItemAction;
import com.music.base.widget.popup.PopupMenuItem;

class ActionRefreshListener implements PopupItemAction {

    final UploadedSongMoreItems parent;
    final PopupMenuItem item;

    ActionRefreshListener(UploadedSongMoreItems upload, PopupMenuItem item) {
        parent = upload;
        this.item = item;
    }

    @Override
    public void onSelected() {
        item.showModel();
        parent.openEditor();
        parent.dismissDialog();
    }
}
