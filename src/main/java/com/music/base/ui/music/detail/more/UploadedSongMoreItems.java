/*
 * Builds the popup menu for one song: a delete item, an edit item, and a share item of owner type
 * UGC, all sharing one EventInfo. The constructor stores the context, song, dialog and menu
 * parameters before building the items, so createDefaultItems can rely on song being set.
 * openEditor starts the song edit screen with the song packed as JSON.
 */
package com.music.base.ui.music.detail.more;

import android.content.Context;
import android.content.Intent;

import com.huawei.common.json.JsonException;
import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musiclogic.tools.config.OwnerType;
import com.music.base.R;
import com.music.base.ui.music.menu.ItemMenu;
import com.music.base.ui.musicshow.UGCEditMySongActivity;
import com.music.base.widget.popup.PopupMenuDialog;
import com.music.base.widget.popup.PopupMenuItem;

import java.util.ArrayList;
import java.util.List;

public class UploadedSongMoreItems extends ItemMenu {
    MusicContent song;

    public UploadedSongMoreItems(Context context, MusicContent song, PopupMenuDialog dialog, EventInfo menuParams) {
        this.context = context;
        this.song = song;
        this.dialog = dialog;
        this.menuParams = menuParams;
        this.menuItems.addAll(this.createDefaultItems());
    }

    @Override
    protected List<PopupMenuItem> createDefaultItems() {
        ArrayList items = new ArrayList();
        // The constructor's menuParams is replaced by a delete event that keeps the original
        // action and is labelled with the song name; all three items reuse this object.
        this.menuParams = EventInfo.create("delete", GaTracker.getAction(this.menuParams), this.song.getMusicName());
        PopupMenuItem deleteItem = MoreItemFactory.createDeleteItem(this.context, this.menuParams);
        deleteItem.setModel(this.menuParams);
        deleteItem.setListener(new UploadedSongItemListener(this, deleteItem));
        items.add(deleteItem);
        PopupMenuItem editItem = MoreItemFactory.createCustomItem(this.context, this.menuParams, "Edit", R.drawable.ugc_edit_icon);
        editItem.setListener(new ActionRefreshListener(this, editItem));
        items.add(editItem);
        ShareItem shareItem = new ShareItem(this.context);
        shareItem.setDialog(this.dialog);
        shareItem.setMusicContent(this.song);
        shareItem.setShareType(OwnerType.UGC);
        shareItem.setModel(this.menuParams);
        items.add(shareItem);
        return items;
    }

    /**
     * If packing the song as JSON fails, the exception is only logged at debug level and no screen
     * opens.
     */
    final void openEditor() {
        try {
            Intent intent = new Intent(this.context, UGCEditMySongActivity.class);
            intent.putExtra("key_musiccontent", this.song.packJson().toString());
            this.context.startActivity(intent);
        } catch (JsonException e) {
            Logger2.debug("MyUploadedSongMoreItems", "e = " + e.toString());
        }

    }
}
