/*
 * Handles taps on the artist result list by passing the row at the tapped position in
 * tab4ResultAdapter, together with that position, to the activity's openSingerDetail, which does
 * all of the work.
 */
package com.music.base.ui.music.search;

import android.view.View;
import android.widget.AdapterView;
import com.music.base.ui.music.search.model.SearchResultItem;

class ArtistItemClickListener implements AdapterView.OnItemClickListener {
    final MusicSearchActivity activity;

    ArtistItemClickListener(MusicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
            long id) {
        SearchResultItem itemData =
                (SearchResultItem)activity.tab4ResultAdapter.getItem(position);
        activity.openSingerDetail(itemData, position);
    }
}
