/*
 * Builds a two-item menu for an uploaded song described by a UGCOprInfo. The items are a delete
 * item and a custom "Edit" item, each wired to a listener in this package. Choosing delete passes
 * ugcOprInfo to the inherited moreMenu consumer. Choosing Edit calls startUpload.
 */
package com.music.base.ui.music.detail.more;

import android.content.Context;
import android.content.Intent;

import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.huawei.musicsdk.request.bean.UGCOprInfo;
import com.music.base.R;
import com.music.base.ui.music.menu.ItemMenu;
import com.music.base.ui.musicshow.UGCUploadSongActivity;
import com.music.base.widget.popup.PopupMenuItem;
import com.music.base.widget.popup.PopupMenuDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * ugc歌曲的删除、编辑item
 * 
 */
public class UgcOperationItemList extends ItemMenu {

    /**
     * Package-visible so UgcDeleteListener can pass it on; it must be non-null, because
     * createDefaultItems reads its name during construction.
     */
    UGCOprInfo ugcOprInfo;

    public UgcOperationItemList(Context context, UGCOprInfo ugcOprInfo,
                                PopupMenuDialog dialog, EventInfo menuParams) {
        this.context = context;
        this.ugcOprInfo = ugcOprInfo;
        this.dialog = dialog;
        this.menuParams = menuParams;
        menuItems.addAll(createDefaultItems());
    }

    @Override
    protected List<PopupMenuItem> createDefaultItems() {
        List<PopupMenuItem> items = new ArrayList<PopupMenuItem>();

        // Overwrites the inherited menuParams with a new "delete" event that keeps the action from
        // the caller's params and carries the song's UGC name. Both items, and later readers of
        // the field, get this replacement.
        menuParams = EventInfo.create("delete",
            GaTracker.getAction(menuParams), ugcOprInfo.getUgcName());

        final PopupMenuItem deleteItem =  MoreItemFactory.createDeleteItem(context, menuParams);
        deleteItem.setModel(menuParams);
        deleteItem.setListener(new UgcDeleteListener(this, deleteItem));
        items.add(deleteItem);

        // The Edit item uses the same replaced menuParams as the delete item.
        final PopupMenuItem editItem = MoreItemFactory.createCustomItem(context, menuParams, "Edit", R.drawable.se_ugc_edit);
        editItem.setListener(new UgcEditListener(this, editItem));
        items.add(editItem);
        return items;
    }

    /**
     * Turns ugcOprInfo into a string with JsonUtil, stores it under key_ugcoprinfo, and starts
     * UGCUploadSongActivity from the stored context.
     */
    final void startUpload() {
        Intent intent = new Intent(context, UGCUploadSongActivity.class);
        intent.putExtra("key_ugcoprinfo", JsonUtil
            .ugcOprInfoToStr(ugcOprInfo));
        context.startActivity(intent);
    }
}
