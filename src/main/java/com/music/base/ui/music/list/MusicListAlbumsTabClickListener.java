/*
 * Switches MusicListActivity to the albums view when its filter tab is picked. sortType 3 marks
 * it, the filter bar moves to position 1 and is rebuilt, and dataLoader becomes the list adapter.
 * loadSortedList then starts with the loading indicator on. Re-selecting the active tab is
 * ignored.
 */
package com.music.base.ui.music.list;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.widget.tabs.TabSelectListener;

class MusicListAlbumsTabClickListener implements TabSelectListener {
    final MusicListActivity activity;

    MusicListAlbumsTabClickListener(MusicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect() {
        Logger2.debug("MusicListActivity", "doClickAction:albums");
        if (3 != activity.sortType) {
            activity.sortType = 3;
            activity.showContent();
            activity.listView.setVisibility(View.VISIBLE);
            activity.filterBar.setPosition(1);
            activity.filterBar.setData(activity.buildFilterItems());
            activity.listView.setAdapter(activity.dataLoader);

            activity.showLoading();
            activity.loadSortedList();
        }
    }
}
