/*
 * Holds the two albums shown side by side in one grid row; buildPairs fills the second slot with a
 * placeholder when the list length is odd.
 */
package com.music.base.ui.music.list.adapter;

import com.huawei.musicsdk.request.bean.AlbumInfo;

class AlbumPair {
    private AlbumInfo first;
    private AlbumInfo second;

    public AlbumInfo getFirst() {
        return this.first;
    }

    public void setFirst(AlbumInfo albumInfo) {
        this.first = albumInfo;
    }

    public AlbumInfo getSecond() {
        return this.second;
    }

    public void setSecond(AlbumInfo albumInfo) {
        this.second = albumInfo;
    }
}
