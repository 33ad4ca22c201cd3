/*
 * Builds the popup more-menu for a song held in a DetailItemState, choosing each MoreItemFactory
 * item from the song's content and from config flags. The constructor stores its arguments and
 * then calls createDefaultItems, which reads them, so every field must be assigned before that
 * call. The list opens with the play item and closes with report, comment and the createDeleteItem
 * item. ArtistSongActionListener wires that last item back to this list, so choosing it hands
 * detailInfo to the inherited moreMenu consumer.
 */
package com.music.base.ui.music.detail.more;

import android.content.Context;
import android.os.Handler;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.util.AppTool;
import com.music.base.ui.music.menu.ItemMenu;
import com.music.base.ui.music.detail.model.DetailItemState;
import com.music.base.util.DebugTrace;
import com.music.base.widget.dialog.ProgressListener;
import com.music.base.widget.popup.PopupMenuItem;
import com.music.base.widget.popup.PopupMenuDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 歌曲的更多操作
 * 
 */
public class ArtistSongMoreItemList extends ItemMenu {

    private Handler handler;

    /**
     * 同步离线的回调
     */
    private ProgressListener progressListener;

    /**
     * Package-visible so that ArtistSongActionListener can read it and pass it to moreMenu.
     */
    DetailItemState detailInfo;

    /**
     * createDefaultItems reads context, dialog, detailInfo, menuParams, handler and
     * progressListener, so all of them are assigned before it runs on the last line.
     */
    public ArtistSongMoreItemList(Context context, DetailItemState info,
                                  PopupMenuDialog dialog, Handler handler, ProgressListener progressListener, EventInfo menuParams) {
        this.context = context;
        this.detailInfo = info;
        this.dialog = dialog;
        this.handler = handler;
        this.menuParams = menuParams;
        this.progressListener = progressListener;
        menuItems.addAll(createDefaultItems());
    }

    @Override
    protected List<PopupMenuItem> createDefaultItems() {
        // When AppTool.isSelected is true for the content, the shared, download, Rbt, ringback and
        // Ugc items are all left out; play, artist, detail, report, comment and delete items are
        // unaffected.
        final boolean isHidden = AppTool.isSelected(detailInfo.getContent());

        List<PopupMenuItem> items = new ArrayList<PopupMenuItem>();
        items.add(MoreItemFactory.createPlayItem(context, dialog, detailInfo,
            menuParams, handler));
        if (!isHidden) {

            OfflineDownloadItem offlineDownloadItem = MoreItemFactory.createSharedItem(
                context, dialog, detailInfo, menuParams, handler);

            // Hands the offline sync callback to the item; OfflineDownloadItem.setDialog keeps its
            // earlier listener when given null.
            offlineDownloadItem.setDialog(progressListener);
            items.add(offlineDownloadItem);

            // The download item is offered only for content whose UGC user is empty.
            if (StringUtils.isEmpty(detailInfo.getContent().getUgcUser())) {
                items.add(MoreItemFactory.createDownloadItem(context,
                    dialog, detailInfo, menuParams));
            }

            // The Rbt item is always built in this branch but is added only when config
            // issupportrbt is exactly "1"; any other value leaves it out.
            SetRbtItem rbtItem = MoreItemFactory.createRbtItem(context,
                dialog, detailInfo, menuParams);
            if ("1".equals(ConfigManager.getInstance()
                .getString("issupportrbt"))) {
                items.add(rbtItem);
            }
            DebugTrace.traceFirst();
            // The ringback item appears whenever the setringbackshowURL config value is non-empty.
            if (!StringUtils.isEmpty(ConfigManager.getInstance().getString(
                "setringbackshowURL"))
                ) {
                items.add(MoreItemFactory.createRingbackItem(context, dialog,
                    detailInfo, menuParams
                ));
            }
            // Uses the same empty-UGC-user test as the download item, so these two items always
            // appear or are left out together.
            if (StringUtils.isEmpty(detailInfo
                .getContent().getUgcUser())) {
                items.add(MoreItemFactory.createUgcItem(context, dialog,
                    detailInfo, menuParams));
            }
        }
        // The artist item needs content that has a non-empty artist name pair list.
        if (detailInfo.getContent() != null
            && detailInfo.getContent().getArtistNamePair() != null
            && !detailInfo.getContent().getArtistNamePair().isEmpty()) {
            items.add(MoreItemFactory.createArtistItem(context, dialog,
                detailInfo.getContent(), menuParams));
        }

        // Needs a non-empty UGC user plus user info, so this detail item never appears alongside
        // the download and Ugc items. Example: a UGC song with user info gives play, shared,
        // Rbt/ringback if configured, detail, report, comment, delete.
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
        // The listener set here ties this item to this list: choosing it passes detailInfo to
        // moreMenu and closes the popup.
        final PopupMenuItem deleteItem = MoreItemFactory.createDeleteItem(context, menuParams);
        deleteItem.setListener(new ArtistSongActionListener(this, deleteItem));
        items.add(deleteItem);
        return items;
    }

}
