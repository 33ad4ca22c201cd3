/*
 * Mirrors the albums-tab listener for the first tab. It uses sortType 0, tab bar position 0, and
 * reloads albums sorted by listen times. Both listeners share activity.sortType, so switching to
 * one tab re-arms the guard of the other.
 */
package com.music.base.ui.music.list;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.service.music.SortType;
import com.music.base.widget.tabs.TabSelectListener;

class AlbumListSongsTabClickListener implements TabSelectListener {
    final AlbumListActivity activity;

    AlbumListSongsTabClickListener(AlbumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect() {
        Logger2.debug("AlbumListActivity", "doClickAction:songs");
        if (activity.sortType != 0) {
            activity.sortType = 0;
            activity.showContent();
            activity.listView.setVisibility(View.VISIBLE);
            activity.tabBar.setPosition(0);
            activity.tabBar.setData(activity.buildTabs());
            activity.listView.setAdapter(activity.albumAdapter);

            activity.loadAlbums(SortType.listenTimes);
        }
    }
}
