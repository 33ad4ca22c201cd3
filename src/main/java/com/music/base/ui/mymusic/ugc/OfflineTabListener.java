/*
 * Switches the activity to tab 0, the list backed by songAdapter. On a real change it records the
 * selection and moves the tab bar to match. It then refreshes the header, puts songAdapter into
 * the list view and shows tab 0's empty or content view. Finally it copies the paging state from
 * uploadedSongsFetcher.
 */
package com.music.base.ui.mymusic.ugc;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.tabs.TabSelectListener;

class OfflineTabListener implements TabSelectListener {
    final MyUploadedSongsActivity activity;

    OfflineTabListener(MyUploadedSongsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect() {
        Logger2.debug("MyUploadedSongsActivity", "doClickAction:offlined tag");

        // Reselecting the tab that is already shown returns here, so the adapter and views are not
        // reset.
        if (activity.selectionType == 0) {
            return;
        }

        // With reloadPending cleared, the next fetch delivery ends a load-more instead of
        // reporting a pull refresh as finished.
        activity.reloadPending = false;
        activity.selectionType = 0;
        activity.tabBar.setPosition(activity.selectionType);

        activity.updateHeader();

        // 设置适配器
        activity.listView.setAdapter(activity.songAdapter);
        if (activity.songAdapter.isEmpty()) {
            activity.showEmptyState(0);
        } else {
            activity.showContent(0);
        }

        // 更新是否还有更多数据
        if (activity.uploadedSongsFetcher != null) {
            activity.listView.setHasMore(activity.uploadedSongsFetcher.hasMore());
        }
    }
}
