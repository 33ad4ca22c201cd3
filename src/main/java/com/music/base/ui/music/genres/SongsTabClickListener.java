/*
 * Switches the tag detail screen back to the songs tab. It puts the track adapter in the list and
 * fetches tracks only if the adapter holds none.
 */
package com.music.base.ui.music.genres;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.tabs.TabSelectListener;

class SongsTabClickListener implements TabSelectListener {

    final TagDetailActivity activity;

    SongsTabClickListener(TagDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect() {
        Logger2.debug("TagDetailActivity", "doClickAction:songs");
        // tab position 0 is the songs tab
        if (activity.currentTab != 0) {
            activity.currentTab = 0;
            activity.showContent();
            activity.listView.setVisibility(View.VISIBLE);
            activity.tabBar.setPosition(0);
            activity.tabBar.setData(activity.buildTabs());

            activity.listView.setAdapter(activity.detailAdapter);
            // An adapter that already has tracks is reused as is.
            if (activity.detailAdapter.isEmpty()) {
                activity.showLoading();
                activity.loadTracks();
            }
        }
    }
}
