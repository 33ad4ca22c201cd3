/*
 * Switches the singer screen to tab mode 0, the song list. It removes the description header if
 * present, moves the tag adapter to position 0 and swaps in the song adapter. It starts a song
 * fetch when that adapter is empty.
 */
package com.music.base.ui.music.detail;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.tabs.TabSelectListener;

class SongsTabClickListener implements TabSelectListener {

    final SingerDetailActivity activity;

    SongsTabClickListener(SingerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect() {
        Logger2.debug("SingerDetailActivity", "doClickAction:songs");
        // Reselecting the songs tab while already in mode 0 changes nothing.
        if (0 != activity.fetchMode) {
            activity.fetchMode = 0;
            activity.showContent();
            activity.listView.setVisibility(View.VISIBLE);
            if (activity.listView.getHeaderViewsCount() == 3) {
                activity.listView.removeHeaderView(activity.descContainer);
            }

            activity.tagAdapter.setPosition(0);
            activity.tagAdapter.setData(activity.onOfflineAllClick());

            activity.listView.setAdapter(activity.adapter);
            // Songs are fetched only when the adapter is empty, so returning to a tab that is
            // already loaded reuses its rows.
            if (activity.adapter.isEmpty()) {
                activity.showLoading();
                activity.fetchArtistSongs();
            }
        }
    }
}
