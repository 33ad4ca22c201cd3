/*
 * Switches the tag detail screen to the playlists tab when it is picked. It puts the playlist
 * adapter in the list and loads playlists only when the adapter holds none yet.
 */
package com.music.base.ui.music.genres;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.tabs.TabSelectListener;

class PlaylistsTabClickListener implements TabSelectListener {
    final TagDetailActivity activity;

    PlaylistsTabClickListener(TagDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect() {
        Logger2.debug("TagDetailActivity", "doClickAction:playlists");
        // tab position 1 is the playlists tab
        if (1 != activity.currentTab) {
            activity.currentTab = 1;
            activity.showContent();
            activity.listView.setVisibility(View.VISIBLE);
            activity.tabBar.setPosition(1);
            // Tabs are rebuilt after currentTab and the position are set, so buildTabs sees the
            // new selection.
            activity.tabBar.setData(activity.buildTabs());

            activity.listView.setAdapter(activity.playlistAdapter);
            if (activity.playlistAdapter.isEmpty()) {
                activity.showLoading();
                activity.loadPlaylists();
            }
        }
    }
}
