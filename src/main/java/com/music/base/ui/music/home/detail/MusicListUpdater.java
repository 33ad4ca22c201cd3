/*
 * Applies a loaded list to the activity's music adapter. The player's current info and the list id
 * are set before the data and the refresh, so the redraw uses them. The list's has-more flag then
 * follows the fetcher.
 */
package com.music.base.ui.music.home.detail;

import java.util.List;

class MusicListUpdater implements Runnable {

    final MusicListLoader loader;

    final List musicList;

    MusicListUpdater(MusicListLoader loader, List musicList) {
        this.loader = loader;
        this.musicList = musicList;
    }

    @Override
    public void run() {
        loader.activity.musicAdapter.setPlayInfo(loader.activity.playerLogic.getCurrentInfo());
        loader.activity.musicAdapter.setListId(loader.activity.getCacheKey());
        loader.activity.musicAdapter.setData(musicList);
        loader.activity.musicAdapter.notifyDataSetChanged();
        loader.activity.listView.setHasMore(loader.activity.dataFetcher.hasMore());
    }

}
