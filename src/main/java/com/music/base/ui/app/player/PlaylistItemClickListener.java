/*
 * Starts playback at a tapped row. It builds a fresh play list from the adapter's items, keeps the
 * current list name and play mode, sets the tapped index as the start position, and hands the list
 * to playerLogic.
 */
package com.music.base.ui.app.player;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.musiclogic.service.player.info.MusicPlayList;

class PlaylistItemClickListener implements AdapterView.OnItemClickListener {
    private final PlayerSongListActivity activity;

    PlaylistItemClickListener(PlayerSongListActivity playerSongListActivity) {
        activity = playerSongListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        MusicPlayList musicPlayList = MusicPlayList.createEmpty();
        // The queue plays on as the same list.
        musicPlayList.setPlaylistName(activity.playerLogic.getPlayListName());
        musicPlayList.setPlayInfos(activity.songAdapter.getItems());
        musicPlayList.setPlayMode(activity.playerLogic.getPlayMode());
        // The row index is used as-is as the start position within the item list set above.
        musicPlayList.setStartPlayPos(index);
        activity.playerLogic.setPlayList(musicPlayList);
    }
}
