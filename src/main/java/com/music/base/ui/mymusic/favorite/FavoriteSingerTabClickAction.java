/*
 * Switches the favorites screen to tab 0, which is backed by singerAdapter, when that tab is
 * selected.
 */
package com.music.base.ui.mymusic.favorite;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.tabs.TabSelectListener;

/**
 * Tab归类 - 来自音乐歌手
 */
class FavoriteSingerTabClickAction implements TabSelectListener {

    final FavoriteSingerListActivity activity;

    FavoriteSingerTabClickAction(FavoriteSingerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect() {
        Logger2.debug("FavoriteSingerListActivity", "doClickAction:artistItem");
        // Reselecting the current tab does nothing. Otherwise the sort view, list adapter and
        // state switch over, and a first query runs only when singerAdapter has no rows, so a
        // filled tab keeps its rows.
        if (activity.tabIndex != 0) {
            activity.tabIndex = 0;
            activity.sortView.setPosition(0);
            activity.sortView.setData(activity.buildSortItems());
            activity.pageableListView.setAdapter(activity.singerAdapter);
            if (activity.singerAdapter == null || activity.singerAdapter.isEmpty()) {
                Logger2.debug("FavoriteSingerListActivity", "start to queryFavoriteSingers");
                activity.queryFavoriteSingers(true);
            }
            activity.refreshState();
        }
    }

}
