/*
 * Switches the activity to the offlined tab. The header shows, the tab bar moves to position 0 and
 * the song adapter replaces the list's adapter. Then the empty view or the content appears,
 * depending on whether that adapter has rows.
 */
package com.music.base.ui.mymusic.offline;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.tabs.TabSelectListener;

class OfflinedTabListener implements TabSelectListener {
    final OfflineStreamingActivity activity;

    OfflinedTabListener(OfflineStreamingActivity offlineStreamingActivity) {
        activity = offlineStreamingActivity;
    }

    @Override
    public void onSelect() {
        Logger2.debug("OfflineStreamingActivity", "doClickAction:offlined tag");
        // Selecting the tab that is already current does nothing, and this path leaves edit mode
        // as it is.
        if (activity.currentTab != 0) {
            activity.headerLayout.setVisibility(View.VISIBLE);
            activity.currentTab = 0;
            activity.tabBar.setPosition(activity.currentTab);
            activity.refreshTabs();
            activity.listView.setAdapter(activity.songsAdapter);
            if (activity.songsAdapter.isEmpty()) {
                activity.showEmptyView(0);
            } else {
                activity.showContent();
            }
        }
    }
}
