/*
 * Handles the favorites entry of AddToFavoriteItems. It reads the track's collected status, then
 * either shows an already-favorited message or asks the menu to add the track, and it closes the
 * dialog in both cases.
 */
package com.music.base.ui.music.detail.more;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.UserContentRelation;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.music.base.util.ToastUtil;
import com.music.base.widget.popup.PopupItemAction;

class FavoriteClickListener implements PopupItemAction {
    final AddToFavoriteItems owner;

    FavoriteClickListener(AddToFavoriteItems addToFavoriteItems) {
        owner = addToFavoriteItems;
    }

    @Override
    public void onSelected() {
        Logger2.debug("AddToFavoriteItems", "doClickAction:" + owner.musicContent);

        // A missing relation counts as not favorited, so the add request is sent. Only a collected
        // status of exactly 1 counts as favorited; 0 or 2, for example, both lead to
        // addToFavorites.
        boolean isFaved     = false;
        UserContentRelation relation = owner.musicContent.getRelation();
        if (relation != null) {
            isFaved = 1 == relation.getCollectedStatus();
        }

        // the content already be favorited in My Favorite list of My Music
        if (isFaved) {
            ToastUtil.showToast(ConfigManager.getInstance().getString("mymusic_already_favorited"));
        } else {// add the content in My Favorite list.
            owner.addToFavorites();
        }

        owner.dismissDialog();
    }

}
