/*
 * Switches the activity to tab 1, the list backed by ugcAdapter. It works the same way as the tab
 * 0 listener: it records the selection, moves the tab bar, refreshes the header, puts ugcAdapter
 * into the list view and shows tab 1's empty or content view. It then copies the paging state from
 * ugcInfoFetcher.
 */
package com.music.base.ui.mymusic.ugc;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.tabs.TabSelectListener;

class OfflininTabListener implements TabSelectListener {
    final MyUploadedSongsActivity activity;

    OfflininTabListener(MyUploadedSongsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect() {
        Logger2.debug("MyUploadedSongsActivity", "doClickAction:offlining tag");

        // All the work sits inside this check, so selecting tab 1 while it is already active does
        // nothing.
        if (1 != activity.selectionType) {
            // Clearing reloadPending makes the next delivery end a load-more rather than a pull
            // refresh.
            activity.reloadPending = false;
            activity.selectionType = 1;
            activity.tabBar.setPosition(activity.selectionType);

            activity.updateHeader();

            // 设置适配器
            activity.listView.setAdapter(activity.ugcAdapter);
            if (activity.ugcAdapter.isEmpty()) {
                activity.showEmptyState(1);
            } else {
                activity.showContent(1);
            }

            // With no fetcher yet, the list keeps the has-more flag left by the previous tab.
            if (activity.ugcInfoFetcher != null) {
                activity.listView.setHasMore(activity.ugcInfoFetcher.hasMore());
            }
        }
    }
}
