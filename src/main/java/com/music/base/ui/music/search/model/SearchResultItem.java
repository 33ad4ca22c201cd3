/*
 * Describes one search result row, where type decides which payload field the adapter reads:
 * keyword for a header, then artist, album, playList, musicWrapper for songs, or music for videos.
 */
package com.music.base.ui.music.search.model;

import com.huawei.musicsdk.request.bean.AlbumInfo;
import com.huawei.musicsdk.request.bean.ArtistInfo;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.SimplePlayList;
import com.music.base.ui.music.detail.model.DetailItemState;

public class SearchResultItem {
    public SearchType type = SearchType.catalog;

    public AlbumInfo album;

    public ArtistInfo artist;

    public SimplePlayList playList;

    public DetailItemState musicWrapper;

    public MusicContent music;

    public String keyword;

    public boolean selected = false;
}
