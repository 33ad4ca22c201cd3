/*
 * Routes taps on the overall result list by item type. Catalog entries switch the pager to another
 * tab. Singer and video items go to the activity's detail and player helpers, while albums and
 * playlists open their detail screens. Songs either show an attention dialog, go to onSongSelected
 * or start playback. Album, playlist and plain song taps also send a click report with a one-based
 * position.
 */
package com.music.base.ui.music.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.AlbumInfo;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.SimplePlayList;
import com.music.base.R;
import com.music.base.ui.music.detail.AlbumDetailActivity;
import com.music.base.ui.music.search.model.SearchResultItem;
import com.music.base.util.AppActivityUtil;
import com.music.base.util.DialogUtil;

/**
 * Search result item click listener
 *
 */
class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    final MusicSearchActivity activity;

    SearchResultItemClickListener(MusicSearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        SearchResultItem item =
                (SearchResultItem)activity.overallResultAdapter.getItem(position);
        switch (item.type) {
            case catalog:
                // Catalog keywords are compared with localized strings, and the match picks pager
                // page 1 to 5, which PageSelectListener turns into the matching tab and search. A
                // keyword that matches none of them leaves the pager where it is.
                if (item.keyword
                        .equals(activity.getString(R.string.music_catalog_first_layer_jp_music))) {
                    activity.contentPager.setCurrentItem(1);
                } else if (item.keyword.equals(
                        activity.getString(R.string.music_catalog_first_layer_jp_musician))) {
                    activity.contentPager.setCurrentItem(2);
                } else if (item.keyword.equals(
                        activity.getString(R.string.music_catalog_first_layer_jp_decade))) {
                    activity.contentPager.setCurrentItem(3);
                } else if (item.keyword.equals(
                        activity.getString(R.string.music_catalog_first_layer_jp_genre))) {
                    activity.contentPager.setCurrentItem(4);
                } else if (item.keyword.equals(
                        activity.getString(R.string.music_catalog_first_layer_jp_mood))) {
                    activity.contentPager.setCurrentItem(5);
                }
                break;
            case singer:
                // Singer and video taps pass the item and row position to the same activity
                // helpers that the artist and video tabs use.
                activity.openSingerDetail(item, position);
                break;
            // Uses the same intent extras and report as AlbumItemClickListener, so the detail
            // screen gets the same input from either list.
            case album:
                AlbumInfo album = item.album;
                String albumCode = album.getAlbumCode();
                String albumName = album.getAlbumName();
                String pictureURL = AppTool.getPictureWebIconUrl(album.getPictureInfo());
                Intent intent = new Intent(activity, AlbumDetailActivity.class);
                intent.putExtra("key_album_id", albumCode);
                intent.putExtra("key_album_name", albumName);
                intent.putExtra("key_album_photourl", pictureURL);
                activity.reportClick("searchresult_click",
                        "album:" + albumName, String.valueOf(position + 1));
                activity.startActivity(intent);
                break;
            case playlist:
                SimplePlayList playlist = item.playList;
                AppActivityUtil.openPlayListDetail(activity, item.playList);
                activity.reportClick("searchresult_click",
                        "playlist:" + playlist.getPlayListName(), String.valueOf(position + 1));
                break;
            case music:
                MusicContent mc = item.musicWrapper.getContent();
                // The isSelected check wins first; onSongSelected applies only to a "1" flag
                // together with a logged-in account; anything else plays from the overall adapter.
                if (AppTool.isSelected(mc)) {
                    DialogUtil.showAttentionDialog(activity, mc.getCpPageUrl(), EventInfo.create(activity.getPageName(), null));
                } else if ("1".equals(mc.getWhetherIntlCPMusic()) && activity.accountService.isLoggedIn()) {
                    activity.onSongSelected(mc, activity.overallResultAdapter);
                } else {
                    // Only this playback path sends a click report; the dialog path and the
                    // onSongSelected path report nothing here.
                    activity.playSongList(mc, activity.overallResultAdapter);
                    activity.reportClick("searchresult_click",
                            "song:" + mc.getMusicName(), String.valueOf(position + 1));
                }
                break;
            case video:
                activity.openMvPlayer(item, position);
                break;
            default:
                break;
        }
    }

}
