/*
 * Handles taps on the playlist result list. It takes the SearchResultItem at the tapped position
 * in tab3ResultAdapter, opens that item's playlist detail through AppActivityUtil, and then
 * reports the click with the playlist name.
 */
package com.music.base.ui.music.search;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.musicsdk.request.bean.SimplePlayList;
import com.music.base.util.AppActivityUtil;
import com.music.base.ui.music.search.model.SearchResultItem;

class PlaylistItemClickListener implements AdapterView.OnItemClickListener {
    final MusicSearchActivity activity;

    PlaylistItemClickListener(MusicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
            long id) {
        SearchResultItem itemData =
                (SearchResultItem)activity.tab3ResultAdapter.getItem(position);
        SimplePlayList playList = itemData.playList;
        AppActivityUtil.openPlayListDetail(activity, itemData.playList);
        // The position is reported one-based, so row 0 is sent as "1".
        activity.reportClick("searchresult_click",
                "playlist:" + playList.getPlayListName(),
                String.valueOf(position + 1));
    }
}
