/*
 * Builds the more-menu for a MusicContent by constructing each item directly and giving it the
 * dialog, menuParams and, where it takes one, the song. The constructor stores its arguments and
 * then calls createDefaultItems, which reads them, so they must be assigned first. The
 * add-favorite item always leads. When AppTool.isSelected is false, the offline, download, Rbt,
 * ringback-show and send-to-friend items follow under their own tests. Artist and act items are
 * conditional, and share and comment always close the list.
 */
package com.music.base.ui.music.detail.more;

import android.content.Context;
import android.os.Handler;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.ui.music.menu.ItemMenu;
import com.music.base.util.DebugTrace;
import com.music.base.widget.dialog.ProgressListener;
import com.music.base.widget.popup.PopupMenuItem;
import com.music.base.widget.popup.PopupMenuDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 歌曲的更多操作 
 */
public class SongMoreItemList extends ItemMenu {

    private MusicContent musicContent;

    /**
     * Given to the favorite and offline items.
     */
    private Handler handler;

    /**
     * 同步离线的回调 
     */
    private ProgressListener progressListener;

    public SongMoreItemList(Context context, MusicContent info,
        PopupMenuDialog dialog, Handler handler, ProgressListener progressListener,
        EventInfo menuParams) {
        this.context = context;
        this.musicContent = info;
        this.dialog = dialog;
        this.handler = handler;
        this.menuParams = menuParams;
        this.progressListener = progressListener;
        menuItems.addAll(createDefaultItems());
    }

    @Override
    protected List<PopupMenuItem> createDefaultItems() {
        // When true, only favorite, artist, act, share and comment can appear. Example: a
        // non-selected song with no UGC user, issupportrbt "1", empty setringbackshowURL and one
        // artist gives favorite, offline, download, Rbt, send-to-friend, artist, share, comment.
        final boolean isDeleted = AppTool.isSelected(musicContent);

            List<PopupMenuItem> items = new ArrayList<PopupMenuItem>();
            AddFavoriteItem addFavoriteItem = new AddFavoriteItem(context,
                musicContent, handler);
            addFavoriteItem.setDialog(dialog);
            addFavoriteItem.setModel(menuParams);
            items.add(addFavoriteItem);
            if (!isDeleted) {
                OfflineDownloadItem offlineDownloadItem = new OfflineDownloadItem(
                    context, handler);
                // This call uses the PopupMenuDialog overload inherited from PopupMenuItem. The
                // later call with progressListener uses OfflineDownloadItem's own overload.
                offlineDownloadItem.setDialog(dialog);
                offlineDownloadItem.setModel(menuParams);
                offlineDownloadItem.setMusicContent(musicContent);
                offlineDownloadItem.setDialog(progressListener);
                items.add(offlineDownloadItem);
                // Download only when the song has an empty UGC user.
                if (StringUtils.isEmpty(musicContent.getUgcUser())) {
                    DownloadItem2 downloadItem = new DownloadItem2(context,
                        musicContent);
                    downloadItem.setDialog(dialog);
                    downloadItem.setModel(menuParams);
                    items.add(downloadItem);
                }
                // Always built in this branch but added only when issupportrbt is exactly "1".
                SetRbtItem rbtItem = new SetRbtItem(context);
                rbtItem.setDialog(dialog);
                rbtItem.setMusicContent(musicContent);
                rbtItem.setModel(menuParams);
                if ("1".equals(ConfigManager.getInstance().getString(
                    "issupportrbt"))) {
                    items.add(rbtItem);
                }
                DebugTrace.traceSecond();
                // Ringback-show item whenever setringbackshowURL is non-empty.
                if (!StringUtils.isEmpty(ConfigManager.getInstance().getString(
                    "setringbackshowURL"))
                ) {
                    SetRingBackShowItem ringItem = new SetRingBackShowItem(
                        context, musicContent);
                    ringItem.setDialog(dialog);
                    ringItem.setModel(menuParams);
                    items.add(ringItem);
                }

                // Shares the download item's test, so send-to-friend appears exactly when download
                // does.
                if (StringUtils.isEmpty(musicContent.getUgcUser())) {
                    SendToFriendItem sendToFriendItem = new SendToFriendItem(
                        context, menuParams);
                    sendToFriendItem.setDialog(dialog);
                    sendToFriendItem.setModel(menuParams);
                    sendToFriendItem.setMusicContent(musicContent);
                    items.add(sendToFriendItem);
                }
            }

            // Artist item needs a non-null song with a non-empty artist name pair list.
            if (musicContent != null && musicContent.getArtistNamePair() != null
                && !musicContent.getArtistNamePair().isEmpty()) {
                ArtistItem artistItem = new ArtistItem(context);
                artistItem.setDialog(dialog);
                artistItem.setMusicContent(musicContent);
                artistItem.setModel(menuParams);
                items.add(artistItem);
            }
            // Requires a UGC user and user info, so the act item never appears with the download
            // or send-to-friend items.
            if (musicContent != null
                && !StringUtils.isEmpty(musicContent.getUgcUser())
                && musicContent.getUserInfo() != null) {
                ActItem actItem = new ActItem(context);
                actItem.setDialog(dialog);
                actItem.setModel(menuParams);
                actItem.setMusicContent(musicContent);
                items.add(actItem);
            }

            // Share and comment are added on every call, whatever the selected state or UGC user.
            ShareItem shareItem = new ShareItem(context);
            shareItem.setDialog(dialog);
            shareItem.setMusicContent(musicContent);
            shareItem.setModel(menuParams);
            items.add(shareItem);

            CommentItem commentItem = new CommentItem(context);
            commentItem.setDialog(dialog);
            commentItem.setMusicContent(musicContent);
            commentItem.setModel(menuParams);
            items.add(commentItem);

        return items;

    }

}
