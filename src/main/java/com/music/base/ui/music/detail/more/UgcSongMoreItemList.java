/*
 * Builds the more-menu for a MusicContent, constructing each item directly and setting its dialog
 * and menuParams. The constructor assigns its fields before calling createDefaultItems, which
 * reads them. Which items appear depends on AppTool.isSelected, on whether the song has a UGC
 * user, and on the config flags issupportrbt, setringbackshowURL and similarsinglemusic. The
 * favorite item is the only one added unconditionally. Most reads of musicContent here are guarded
 * by a null test.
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
import com.music.base.widget.popup.PopupMenuItem;
import com.music.base.widget.popup.PopupMenuDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 歌曲的更多操作
 * 
 */
public class UgcSongMoreItemList extends ItemMenu {

    private MusicContent musicContent;

    private Handler handler;

    public UgcSongMoreItemList(Context context, MusicContent info,
                               PopupMenuDialog dialog, Handler handler, EventInfo menuParams) {
        this.context = context;
        this.musicContent = info;
        this.dialog = dialog;
        this.handler = handler;
        this.menuParams = menuParams;
        menuItems.addAll(createDefaultItems());
    }

    @Override
    protected List<PopupMenuItem> createDefaultItems() {
        List<PopupMenuItem> items = new ArrayList<PopupMenuItem>();
        // When true, the download, Rbt, ringback-show and send-to-friend items are left out; the
        // act, favorite, similar, artist and album items ignore it.
        final boolean isHidden = AppTool.isSelected(musicContent);
        // Download only for a non-null song with an empty UGC user that is not selected.
        if (musicContent != null &&
            (StringUtils.isEmpty(musicContent.getUgcUser())) && !isHidden) {
            DownloadItem2 downloadItem = new DownloadItem2(context, musicContent);
            downloadItem.setDialog(dialog);
            downloadItem.setModel(menuParams);
            items.add(downloadItem);
        }

        // Act item needs a UGC user and user info, so it never appears with download, Rbt or
        // send-to-friend.
        if (musicContent != null
            && !StringUtils.isEmpty(musicContent.getUgcUser())
            && musicContent.getUserInfo() != null) {
            ActItem actItem = new ActItem(context);
            actItem.setDialog(dialog);
            actItem.setModel(menuParams);
            actItem.setMusicContent(musicContent);
            items.add(actItem);
        }

        // Added on every call, with whatever musicContent holds.
        AddFavoriteItem addFavoriteItem = new AddFavoriteItem(context,
            musicContent, handler);
        addFavoriteItem.setDialog(dialog);
        addFavoriteItem.setModel(menuParams);
        items.add(addFavoriteItem);

        // Rbt needs the same conditions as download, and is added only when issupportrbt is
        // exactly "1".
        if (musicContent != null
            && StringUtils.isEmpty(musicContent.getUgcUser()) && !isHidden) {
            SetRbtItem rbtItem = new SetRbtItem(context);
            rbtItem.setDialog(dialog);
            rbtItem.setMusicContent(musicContent);
            rbtItem.setModel(menuParams);
            if ("1".equals(ConfigManager.getInstance().getString(
                "issupportrbt"))) {
                items.add(rbtItem);
            }
        }

        // Ringback-show requires only the not-selected state and a non-empty setringbackshowURL
        // value.
        if (!isHidden) {
            if (!StringUtils.isEmpty(ConfigManager.getInstance().getString(
                "setringbackshowURL"))
            ) {
                SetRingBackShowItem ringItem = new SetRingBackShowItem(
                    context, musicContent);
                ringItem.setDialog(dialog);
                ringItem.setModel(menuParams);
                items.add(ringItem);
            }

            // Send-to-friend shares the download item's UGC-user test.
            if (musicContent!= null&&StringUtils.isEmpty(musicContent.getUgcUser())) {
                SendToFriendItem sendToFriendItem = new SendToFriendItem(
                    context, menuParams);
                sendToFriendItem.setDialog(dialog);
                sendToFriendItem.setMusicContent(musicContent);
                sendToFriendItem.setModel(menuParams);
                items.add(sendToFriendItem);
            }
        }

        // Similar item whenever similarsinglemusic is exactly "1". Example: a selected UGC song
        // with user info and that flag on gives act, favorite, similar, then artist and album if
        // present.
        if ("1".equals(ConfigManager.getInstance().getString(
            "similarsinglemusic"))) {
            SimilarItem similarItem = new SimilarItem(context);
            similarItem.setDialog(dialog);
            similarItem.setMusicContent(musicContent);
            similarItem.setModel(menuParams);
            items.add(similarItem);
        }

        // Artist item needs a non-empty artist name pair list.
        if (musicContent != null && musicContent.getArtistNamePair() != null
            && !musicContent.getArtistNamePair().isEmpty()) {
            ArtistItem artistItem = new ArtistItem(context);
            artistItem.setDialog(dialog);
            artistItem.setMusicContent(musicContent);
            artistItem.setModel(menuParams);
            items.add(artistItem);
        }

        // Album item needs a non-empty album info list.
        if (musicContent != null && musicContent.getAlbumInfos() != null
            && !musicContent.getAlbumInfos().isEmpty()) {
            AlbumItem albumItem = new AlbumItem(context);
            albumItem.setDialog(dialog);
            albumItem.setMusicContent(musicContent);
            albumItem.setModel(menuParams);
            items.add(albumItem);
        }
        return items;

    }

}
