/*
 * Switches the activity to the offlining tab. The header hides, the tab bar moves to position 1
 * and the task adapter replaces the list's adapter. Then the empty view or the content appears,
 * depending on whether that adapter has rows.
 */
package com.music.base.ui.mymusic.offline;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.tabs.TabSelectListener;

class OffliningTabListener implements TabSelectListener {
    final OfflineStreamingActivity activity;

    OffliningTabListener(OfflineStreamingActivity offlineStreamingActivity) {
        activity = offlineStreamingActivity;
    }

    @Override
    public void onSelect() {
        Logger2.debug("OfflineStreamingActivity", "doClickAction:offlining tag");
        if (1 != activity.currentTab) {
            activity.headerLayout.setVisibility(View.GONE);
            activity.currentTab = 1;
            activity.tabBar.setPosition(activity.currentTab);
            // Edit mode ends before the tab counts refresh and the adapter swaps. Selecting this
            // tab again while it is current skips all of this.
            if (activity.editing) {
                activity.exitEditMode();
            }
            activity.refreshTabs();
            activity.listView.setAdapter(activity.streamingAdapter);
            if (activity.streamingAdapter.isEmpty()) {
                activity.showEmptyView(1);
            } else {
                activity.showContent();
            }
        }
    }
}
