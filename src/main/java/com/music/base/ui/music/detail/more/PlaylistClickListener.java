/*
 * Popup action bound to one playlist: when picked, it asks its AddToFavoriteItems owner to add to
 * that playlist by ID and name, then closes the dialog.
 */
package com.music.base.ui.music.detail.more;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.PlayListInfo;
import com.music.base.widget.popup.PopupItemAction;

class PlaylistClickListener implements PopupItemAction{

    @Override
    public void onSelected() {
        Logger2.debug("AddToFavoriteItems", "doClickAction:" + owner.musicContent);
        owner.addToPlaylist(playListInfo.getPlayListID(),
            playListInfo.getPlayListName());
        owner.dismissDialog();
    }

    /**
     * Fixed at construction, so each playlist entry needs its own listener.
     */
    final PlayListInfo playListInfo;
    final AddToFavoriteItems owner;
    PlaylistClickListener(AddToFavoriteItems addToFavoriteList, PlayListInfo info) {
        this.owner = addToFavoriteList;
        this.playListInfo = info;
    }
}
