/*
 * Switches the favorites screen to tab 1, which is backed by actAdapter, when that tab is
 * selected.
 */
package com.music.base.ui.mymusic.favorite;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.tabs.TabSelectListener;

/**
 * Tab归类 - 来自音乐人
 */
class FavoriteActTabClickAction implements TabSelectListener {

    final FavoriteSingerListActivity activity;

    FavoriteActTabClickAction(FavoriteSingerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect() {
        Logger2.debug("FavoriteSingerListActivity", "doClickAction:actItem");
        // Reselecting the current tab does nothing. Otherwise the sort view, list adapter and
        // state switch over, and a first query starts only when actAdapter has no rows, so
        // returning to a filled tab keeps its rows.
        if (1 != activity.tabIndex) {
            activity.tabIndex = 1;
            activity.sortView.setPosition(1);
            activity.sortView.setData(activity.buildSortItems());
            activity.pageableListView.setAdapter(activity.actAdapter);
            if (activity.actAdapter == null || activity.actAdapter.isEmpty()) {
                Logger2.debug("FavoriteSingerListActivity", "start to queryFavoriteActs");
                activity.queryFavoriteActs(true);
            }
            activity.refreshState();
        }
    }

}
