/*
 * Counterpart of the albums tab for songs. sortType 2 marks the tab, the filter bar moves to
 * position 0, musicAdapter becomes the list adapter, and loadSortedList reloads with the loading
 * indicator shown. Selecting the tab that is already active does nothing.
 */
package com.music.base.ui.music.list;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.tabs.TabSelectListener;

class MusicListSongsTabClickListener implements TabSelectListener {
    final MusicListActivity activity;

    MusicListSongsTabClickListener(MusicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect() {
        Logger2.debug("MusicListActivity", "doClickAction:songs");
        if (2 != activity.sortType) {
            activity.sortType = 2;
            activity.showContent();
            activity.listView.setVisibility(View.VISIBLE);
            activity.filterBar.setPosition(0);
            activity.filterBar.setData(activity.buildFilterItems());
            activity.listView.setAdapter(activity.musicAdapter);

            activity.showLoading();
            activity.loadSortedList();
        }
    }
}
