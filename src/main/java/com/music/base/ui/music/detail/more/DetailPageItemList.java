package com.music.base.ui.music.detail.more;

import android.content.Context;

import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.music.base.ui.music.menu.ItemMenu;
import com.music.base.ui.music.detail.model.DetailItemState;
import com.music.base.widget.popup.PopupMenuItem;
import com.music.base.widget.popup.PopupMenuDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail Page, More Menu items
 */
public class DetailPageItemList extends ItemMenu {

    /**
     * Assigns the inherited detailData field. Items are built inside the constructor, so
     * detailData must be set before createDefaultItems runs.
     */
    public DetailPageItemList(Context context, DetailItemState info,
                              PopupMenuDialog dialog, EventInfo menuParams) {
        this.context = context;
        this.detailData = info;
        this.dialog = dialog;
        this.menuParams = menuParams;
        menuItems.addAll(createDefaultItems());

    }

    @Override
    protected List<PopupMenuItem> createDefaultItems() {
        // The list always holds two items in this order: the ringtone item for detailData's
        // content, then the item returned by createDeleteItem.
        List<PopupMenuItem> items = new ArrayList<PopupMenuItem>();
        SetRingToneItem ringToneItem = new SetRingToneItem(context);
        ringToneItem.setDialog(dialog);
        ringToneItem.setMusicContent(detailData.getContent());
        ringToneItem.setModel(menuParams);
        items.add(ringToneItem);
        items.add(createDeleteItem());
        return items;

    }

}
