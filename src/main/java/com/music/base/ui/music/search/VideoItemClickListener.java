/*
 * Handles taps on the video result list by passing the SearchResultItem at the tapped position in
 * tab5ResultAdapter, together with that position, to the activity's openMvPlayer.
 */
package com.music.base.ui.music.search;

import android.view.View;
import android.widget.AdapterView;
import com.music.base.ui.music.search.model.SearchResultItem;

class VideoItemClickListener implements AdapterView.OnItemClickListener {
    final MusicSearchActivity activity;

    VideoItemClickListener(MusicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
            long id) {
        SearchResultItem itemData =
                (SearchResultItem)activity.tab5ResultAdapter.getItem(position);
        activity.openMvPlayer(itemData, position);
    }
}
