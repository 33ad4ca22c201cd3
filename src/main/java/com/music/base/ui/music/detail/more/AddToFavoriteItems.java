/*
 * Builds the add-to menu for one track: a favorites entry, one entry per playlist in the supplied
 * list, and a create-playlist entry, in that order. Each entry's listener holds this menu and
 * calls back into addToFavorites or addToPlaylist. Those methods send requests through the
 * MyMusicLogic service and pass the replies to their callback classes. The constructor sets
 * context, dialog and event info before filling menuItems, because createDefaultItems reads
 * context for the labels.
 */
package com.music.base.ui.music.detail.more;

import android.content.Context;
import android.os.Handler;

import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.mymusic.MyMusicLogic;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.PlayListInfo;
import com.music.base.R;
import com.music.base.ui.music.menu.ItemMenu;
import com.music.base.util.LoginStarter;
import com.music.base.widget.popup.PopupMenuDialog;
import com.music.base.widget.popup.PopupMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * add to favorite dialog
 *
 */

public class AddToFavoriteItems extends ItemMenu {
    /**
     * May be null. It is read only while the entries are built.
     */
    private List<PlayListInfo> playLists;
    Handler handler;
    MusicContent musicContent;
    private MyMusicLogic myMusicService = (MyMusicLogic) LogicCenter.getInstance().getLogic(
            LogicModuleType.MyMusicLogic);
    PlayerControl playerService = (PlayerControl) LogicCenter.getInstance().getLogic(
            LogicModuleType.PlayerLogic);

    /**
     * With a null list only the favorites and create-playlist entries appear. With a list of two
     * playlists the menu gets four entries: favorites, the two playlists, then create.
     */
    public AddToFavoriteItems(Context context, List<PlayListInfo> list, MusicContent musicContent, PopupMenuDialog dialog,
            Handler handler, EventInfo eventInfo) {
        this.context = context;
        playLists = list;
        this.musicContent = musicContent;
        this.dialog = dialog;
        this.handler = handler;
        this.menuParams = eventInfo;

        // Must stay after the field assignments, since createDefaultItems reads context and
        // playLists.
        menuItems.addAll(createDefaultItems());
    }

    @Override
    protected List<PopupMenuItem> createDefaultItems() {
        List<PopupMenuItem> items  = new ArrayList<PopupMenuItem>();

        PopupMenuItem favoriteItem = new PopupMenuItem();
        favoriteItem.setIconRes(R.drawable.more_add_favorite_selector);
        favoriteItem.setLabel(context.getString(R.string.favorite));
        favoriteItem.setListener(new FavoriteClickListener(this));
        items.add(favoriteItem);

        // add Playlist
        if (playLists != null) {
            // Entries keep the list's order, and each listener is given its own PlayListInfo.
            for (int n = 0;n < playLists.size();n++){
                PlayListInfo playlistInfo = playLists.get(n);

                PopupMenuItem item = new PopupMenuItem();
                item.setIconRes(R.drawable.more_add_to_selector);
                item.setLabel(playlistInfo.getPlayListName());
                item.setListener(new PlaylistClickListener(this,playlistInfo));
                items.add(item);
            }
        }

        PopupMenuItem selfListItem = new PopupMenuItem();
        selfListItem.setIconRes(R.drawable.more_create_music_list_selector);
        selfListItem.setLabel(context.getString(R.string.create_new_playlist));
        selfListItem.setListener(new AddSelfListClickListener(this));

        items.add(selfListItem);
        return items;
    }

    /**
     * Adds the current music to favorites; AddToFavoriteSongCallback takes the reply.
     */
    final void addToFavorites() {
        // musicContent must be non-null here. Its name becomes the dispatcher's queue name, and
        // its code identifies the track to the service.
        DownloadDispatcher dispatcher = new DownloadDispatcher("AddToFavoriteItems", new AddToFavoriteSongCallback(this))
                .setQueueName(musicContent.getMusicName());
        myMusicService.addMusicFavorite( dispatcher,
                musicContent.getMusicCode());
    }

    /**
     * The queue name joins the music and playlist names with a comma, e.g. "Song,Road Trip".
     * AddToPlaylistCallback takes the reply.
     */
    final void addToPlaylist(final String playListId, final String playListName) {
        // playListId goes both to AddToPlaylistCallback and to the request itself.
        DownloadDispatcher dataFetcher = new DownloadDispatcher("AddToFavoriteItems", new AddToPlaylistCallback(this, playListId))
                .setQueueName(musicContent.getMusicName() + ","
                + playListName);
        myMusicService.addPlaylistContent( dataFetcher,
                musicContent.getMusicCode(),
                playListId);
    }

    void showToast(String msg) {
        LoginStarter.startLoginWithCommand(context, msg);
    }
}
