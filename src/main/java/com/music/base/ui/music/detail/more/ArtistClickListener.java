/*
 * Popup-menu action for an ArtistItem: after showModel it reads the first artist's code, all
 * artist names and a picture URL from the owner's song, opens the singer detail screen with them,
 * and closes the dialog.
 */
package com.music.base.ui.music.detail.more;

import android.content.Intent;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.tools.util.AppTool;
import com.music.base.ui.music.detail.SingerDetailActivity;
import com.music.base.widget.popup.PopupItemAction;

class ArtistClickListener implements PopupItemAction {

    @Override
    public void onSelected() {
        owner.showModel();

        Logger2.debug("ArtistItem", "do artist click:" + owner.musicContent);
        String singerID = AppTool.getFirstArtistCode(owner.musicContent);
        // The ID belongs to the first artist only, while the name comes from getArtistNames over
        // the whole song.
        String singerName = AppTool.getArtistNames(owner.musicContent);
        // Stays null when no song is set, so the screen then gets no photo URL; only this picture
        // lookup is guarded against a null song.
        String singerPhotoUrl = null;
        if (owner.musicContent != null) {
            singerPhotoUrl = AppTool.getPictureWebIconUrl(owner.musicContent.getPictureInfo());
        }
        Intent i = new Intent(owner.artistContext, SingerDetailActivity.class);
        i.putExtra("key_singer_id", singerID);
        i.putExtra("key_singer_name", singerName);
        i.putExtra("key_singer_photourl", singerPhotoUrl);
        owner.artistContext.startActivity(i);
        owner.dismissDialog();
    }

    final ArtistItem owner;

    ArtistClickListener(ArtistItem item) {
        this.owner = item;
    }

}
