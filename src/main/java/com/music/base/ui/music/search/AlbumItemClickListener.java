/*
 * Handles taps on the album result list in tab2ResultAdapter. It reads the tapped item's album and
 * packs the album code, name and web icon URL into an Intent for AlbumDetailActivity. It then
 * sends a click report and starts that activity.
 */
package com.music.base.ui.music.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.musicsdk.request.bean.AlbumInfo;
import com.huawei.musiclogic.tools.util.AppTool;
import com.music.base.ui.music.detail.AlbumDetailActivity;
import com.music.base.ui.music.search.model.SearchResultItem;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    final MusicSearchActivity activity;

    AlbumItemClickListener(MusicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
            int position, long id) {
        // The cast and the album access below require the row at this position to be a
        // SearchResultItem that holds an album.
        SearchResultItem itemData =
                (SearchResultItem)activity.tab2ResultAdapter.getItem(position);
        AlbumInfo album = itemData.album;
        String albumCode = album.getAlbumCode();
        String albumName = album.getAlbumName();
        String pictureURL = AppTool.getPictureWebIconUrl(album.getPictureInfo());
        Intent intent = new Intent(activity, AlbumDetailActivity.class);
        intent.putExtra("key_album_id", albumCode);
        intent.putExtra("key_album_name", albumName);
        intent.putExtra("key_album_photourl", pictureURL);
        // The reported position is one-based, so the first row (position 0) is reported as "1".
        activity.reportClick("searchresult_click",
                "album:" + albumName,
                String.valueOf(position + 1));
        activity.startActivity(intent);
    }
}
