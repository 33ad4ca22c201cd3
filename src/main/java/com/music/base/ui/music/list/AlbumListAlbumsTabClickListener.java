/*
 * Switches the album list to its second tab, keyed on activity.sortType value 1, and reloads the
 * albums sorted by publish date.
 */
package com.music.base.ui.music.list;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.service.music.SortType;
import com.music.base.widget.tabs.TabSelectListener;

class AlbumListAlbumsTabClickListener implements TabSelectListener {
    final AlbumListActivity activity;

    AlbumListAlbumsTabClickListener(AlbumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect() {
        Logger2.debug("AlbumListActivity", "doClickAction:albums");
        // Selecting the tab that is already active does nothing; otherwise every tap would rebuild
        // the tabs and start a second load.
        if (1 != activity.sortType) {
            activity.sortType = 1;
            activity.showContent();
            activity.listView.setVisibility(View.VISIBLE);
            activity.tabBar.setPosition(1);
            activity.tabBar.setData(activity.buildTabs());
            activity.listView.setAdapter(activity.albumAdapter);

            activity.loadAlbums(SortType.publishDate);
        }
    }
}
