/*
 * A two-entry popup menu for a track: share, handled by MusicActionClickListener, and comments,
 * handled by MvClickListener. The constructor sets event info, context, dialog and track before
 * building the entries, because createDefaultItems reads context and menuParams.
 */
package com.music.base.ui.music.detail.more;

import android.content.Context;

import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.R;
import com.music.base.ui.music.menu.ItemMenu;
import com.music.base.widget.popup.PopupMenuDialog;
import com.music.base.widget.popup.PopupMenuItem;

import java.util.ArrayList;
import java.util.List;

public class MusicMoreList extends ItemMenu {
    MusicContent musicContent;

    public MusicMoreList(Context context, EventInfo eventInfo, MusicContent content, PopupMenuDialog menuDialog) {
        menuParams = eventInfo;
        this.context = context;
        dialog = menuDialog;
        musicContent = content;
        menuItems.addAll(createDefaultItems());
    }

    @Override
    protected List<PopupMenuItem> createDefaultItems() {
        List<PopupMenuItem> items = new ArrayList<PopupMenuItem>();

        PopupMenuItem shareItem = new PopupMenuItem();
        shareItem.setIconRes(R.drawable.more_share2_selector);
        shareItem.setLabel(context.getString(R.string.music_share));
        shareItem.setListener(new MusicActionClickListener(this));
        items.add(shareItem);


        PopupMenuItem mvItem = new PopupMenuItem();
        mvItem.setIconRes(R.drawable.more_mutual_comment_selector);
        mvItem.setLabel(context.getString(R.string.mutual_comment));
        // The comment entry gets its own EventInfo. It is labelled with the entry text, reuses the
        // event id and action of the menu's event info, and is set as the model of this entry
        // only. menuParams must therefore be assigned before this runs.
        EventInfo info = EventInfo.create(context.getString(R.string.mutual_comment),
                GaTracker.getEventId(menuParams), GaTracker.getAction(menuParams));
        mvItem.setModel(info);
        mvItem.setListener(new MvClickListener(this,mvItem));
        items.add(mvItem);


        return items;
    }


}
