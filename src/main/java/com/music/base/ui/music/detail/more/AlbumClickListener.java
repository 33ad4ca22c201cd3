/*
 * Popup-menu action for an AlbumItem: after showModel it reads the first album's code and name
 * from the owner's song, opens the album detail screen with both, and closes the dialog.
 */
package com.music.base.ui.music.detail.more;

import android.content.Intent;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.tools.util.AppTool;
import com.music.base.ui.music.detail.AlbumDetailActivity;
import com.music.base.widget.popup.PopupItemAction;

class AlbumClickListener implements PopupItemAction {

    @Override
    public void onSelected() {
        Logger2.debug("AlbumItem", "do album click:" + owner.musicContent);
        owner.showModel();

        // Only the first album is used, and the song is read at click time, so the screen follows
        // whatever song setMusicContent last set.
        String albumID = AppTool.getFirstAlbumCode(owner.musicContent);
        String albumName = AppTool.getFirstAlbumName(owner.musicContent);
        Intent i = new Intent(owner.albumContext, AlbumDetailActivity.class);
        i.putExtra("key_album_id", albumID);
        i.putExtra("key_album_name", albumName);
        owner.albumContext.startActivity(i);
        owner.dismissDialog();
    }

    final AlbumItem owner;

    AlbumClickListener(AlbumItem item) {
        this.owner = item;
    }

}
