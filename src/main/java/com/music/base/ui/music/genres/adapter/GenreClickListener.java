/*
 * Click handler bound to one genre cell. It keeps the adapter and that cell's genre, and asks the
 * adapter to open the genre's detail screen.
 */
package com.music.base.ui.music.genres.adapter;

import android.view.View;

import com.huawei.musicsdk.request.bean.GenreInfo;

class GenreClickListener implements View.OnClickListener {

    final GenresAdapter adapter;
    final GenreInfo info;

    GenreClickListener(GenresAdapter adapter, GenreInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        adapter.openGenreDetail(info);
    }
}
