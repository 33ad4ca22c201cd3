/*
 * Switches the singer screen to tab mode 1, the album list. It shows the list without the
 * description header, moves the tag adapter to position 1 and swaps the list over to
 * offlineAdapter.
 */
package com.music.base.ui.music.detail;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.tabs.TabSelectListener;

class AlbumsTabClickListener implements TabSelectListener {

    final SingerDetailActivity activity;

    AlbumsTabClickListener(SingerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect() {
        Logger2.debug("SingerDetailActivity", "doClickAction:albums");
        if (1 != activity.fetchMode) {
            activity.fetchMode = 1;
            activity.showContent();
            activity.listView.setVisibility(View.VISIBLE);
            // Three headers means the about tab added descContainer, so it is removed before
            // albums are shown.
            if (activity.listView.getHeaderViewsCount() == 3) {
                activity.listView.removeHeaderView(activity.descContainer);
            }

            activity.tagAdapter.setPosition(1);
            activity.tagAdapter.setData(activity.onOfflineAllClick());

            activity.listView.setAdapter(activity.offlineAdapter);
            // When no albums are loaded, showOfflineDialog is called rather than starting a fetch.
            if (activity.offlineAdapter.isEmpty()) {
                activity.showOfflineDialog();
            }
        }
    }
}
