/*
 * Popup-menu action that opens the add-to-self-list screen for the owner's current song, passed as
 * a string, and then closes the owner's dialog.
 */
package com.music.base.ui.music.detail.more;

import android.content.Intent;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.music.base.ui.mymusic.selflist.AddSelfListActivity;
import com.music.base.widget.popup.PopupItemAction;

class AddSelfListClickListener implements PopupItemAction {

    @Override
    public void onSelected() {
        Logger2.debug("AddToFavoriteItems", "doClickAction:" + owner.musicContent);
        Intent intent = new Intent(owner.context, AddSelfListActivity.class);
        // The song is read from the owner at click time and serialized by JsonUtil under
        // key_musiccontent.
        intent.putExtra("key_musiccontent", JsonUtil.musicContentToStr(owner.musicContent));
        owner.context.startActivity(intent);
        owner.dismissDialog();
    }

    final AddToFavoriteItems owner;
    AddSelfListClickListener(AddToFavoriteItems addToFavoriteList) {
        this.owner = addToFavoriteList;
    }
}
