/*
 * Switches the genre detail screen back to its songs tab. It attaches the song adapter and shows
 * loading and refetches songs only while that adapter is empty.
 */
package com.music.base.ui.music.genres;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.tabs.TabSelectListener;

class SongsTabListener implements TabSelectListener {
    final GenresDetailActivity activity;

    SongsTabListener(GenresDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect() {
        Logger2.debug("GenresDetailActivity", "doClickAction:songs");
        // Selecting the tab that is already shown is ignored, so nothing is rebuilt or refetched.
        if (0 == activity.currentTab) {
            return;
        }
        activity.currentTab = 0;
        activity.showContent();
        activity.listView.setVisibility(View.VISIBLE);
        activity.tabBar.setPosition(0);
        activity.tabBar.setData(activity.buildTabs());
        activity.listView.setAdapter(activity.detailAdapter);
        if (activity.detailAdapter.isEmpty()) {
            activity.showLoading();
            activity.loadTracks();
        }
    }
}
