/*
 * Switches the genre detail screen to its albums tab. It attaches the album adapter and fetches
 * albums only while that adapter is still empty.
 */
package com.music.base.ui.music.genres;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.tabs.TabSelectListener;

class AlbumsTabListener implements TabSelectListener {
    final GenresDetailActivity activity;

    AlbumsTabListener(GenresDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect() {
        Logger2.debug("GenresDetailActivity", "doClickAction:albums");
        // Selecting the tab that is already shown is ignored, so the tabs are not rebuilt and
        // nothing is refetched.
        if (1 == activity.currentTab) {
            return;
        }
        activity.currentTab = 1;
        activity.showContent();
        activity.listView.setVisibility(View.VISIBLE);
        activity.tabBar.setPosition(1);
        activity.tabBar.setData(activity.buildTabs());
        activity.listView.setAdapter(activity.albumAdapter);
        if (activity.albumAdapter.isEmpty()) {
            activity.loadAlbums();
        }
    }
}
