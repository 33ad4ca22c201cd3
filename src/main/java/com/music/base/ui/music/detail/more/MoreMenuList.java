/*
 * A one-entry popup menu offering delete. The entry's MoreMenuClickListener calls back through
 * this menu's moreMenu consumer.
 */
package com.music.base.ui.music.detail.more;

import android.content.Context;

import com.music.base.R;
import com.music.base.ui.music.menu.ItemMenu;
import com.music.base.widget.popup.PopupMenuItem;

import java.util.ArrayList;
import java.util.List;

public class MoreMenuList extends ItemMenu {

    public MoreMenuList(Context context) {
        super(context);
    }

    /**
     * Returns a new list holding exactly one entry on each call, with its label read from context.
     */
    @Override
    protected List<PopupMenuItem> createDefaultItems() {
        List<PopupMenuItem> items  = new ArrayList<PopupMenuItem>();

        PopupMenuItem downItem = new PopupMenuItem();
        downItem.setIconRes(R.drawable.more_delete_selector);
        downItem.setLabel(context.getString(R.string.delete));
        downItem.setListener(new MoreMenuClickListener(this));
        items.add(downItem);

        return items;
    }

}
