/*
 * Builds the detail-page more-menu for a song held in a DetailItemState, taking every item from
 * MoreItemFactory. The constructor assigns its fields and then calls createDefaultItems, which
 * reads them. The list opens with the play item and closes with report, comment and the
 * createDeleteItem item. Through SongDetailActionListener, that last item hands detailInfo to the
 * inherited moreMenu consumer. There is no AppTool.isSelected check here, and the content is
 * tested for null before its UGC user is read.
 */
package com.music.base.ui.music.detail.more;

import android.content.Context;
import android.os.Handler;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.music.base.ui.music.menu.ItemMenu;
import com.music.base.ui.music.detail.model.DetailItemState;
import com.music.base.widget.popup.PopupMenuItem;
import com.music.base.widget.popup.PopupMenuDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页更多菜单。
 * 
 */
public class SongDetailMoreList extends ItemMenu {

    private Handler handler;

    /**
     * Package-visible so that SongDetailActionListener can read it and pass it to moreMenu.
     */
    DetailItemState detailInfo;

    public SongDetailMoreList(Context context, DetailItemState info,
                              PopupMenuDialog dialog, Handler handler, EventInfo menuParams) {
        this.context = context;
        this.detailInfo = info;
        this.dialog = dialog;
        this.handler = handler;
        this.menuParams = menuParams;
        menuItems.addAll(createDefaultItems());
    }

    @Override
    protected List<PopupMenuItem> createDefaultItems() {
        List<PopupMenuItem> items = new ArrayList<PopupMenuItem>();

        items.add(MoreItemFactory.createPlayItem(context, dialog, detailInfo,
            menuParams, handler));

        // Download item only for non-null content with an empty UGC user.
        if (detailInfo.getContent() != null
            && StringUtils.isEmpty(detailInfo.getContent().getUgcUser())) {
            items.add(MoreItemFactory.createDownloadItem(context, dialog,
                detailInfo, menuParams));
        }

        // Built on every call but added only when issupportrbt is exactly "1".
        SetRbtItem rbtItem = MoreItemFactory.createRbtItem(context, dialog,
            detailInfo, menuParams);
        if ("1".equals(ConfigManager.getInstance().getString("issupportrbt"))) {
            items.add(rbtItem);
        }
        // Same test as the download item, so the download and Ugc items always appear or are left
        // out together.
        if (detailInfo.getContent() != null
            && StringUtils.isEmpty(detailInfo.getContent().getUgcUser())) {
            items.add(MoreItemFactory.createUgcItem(context, dialog,
                detailInfo, menuParams));
        }

        if (detailInfo.getContent() != null
            && detailInfo.getContent().getArtistNamePair() != null
            && !detailInfo.getContent().getArtistNamePair().isEmpty()) {
            items.add(MoreItemFactory.createArtistItem(context, dialog,
                detailInfo.getContent(), menuParams));
        }

        // Requires a UGC user and user info, so the detail item never appears with the download
        // and Ugc items. Example: a UGC song with user info and artists gives play, Rbt if
        // enabled, artist, detail, report, comment, delete.
        if (detailInfo.getContent() != null
            && !StringUtils.isEmpty(detailInfo.getContent().getUgcUser()) &&
            detailInfo.getContent().getUserInfo() != null) {
            items.add(MoreItemFactory.createDetailItem(context, dialog,
                detailInfo.getContent(), menuParams));
        }

        items.add(MoreItemFactory.createReportItem(context, dialog,
            detailInfo.getContent(), menuParams));

        items.add(MoreItemFactory.createCommentItem(context, dialog,
            detailInfo.getContent(), menuParams));

        // The listener set here links the item back to this list so that choosing it reaches
        // moreMenu with detailInfo.
        final PopupMenuItem deleteItem =  MoreItemFactory.createDeleteItem(context, menuParams);
        deleteItem.setListener(new SongDetailActionListener(this, deleteItem));
        items.add(deleteItem);

        return items;
    }


}
