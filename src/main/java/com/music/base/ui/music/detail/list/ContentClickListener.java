/*
 * Click handler set on a row's container by MusicListAdapter2. It keeps that row's song and passes
 * it to the adapter's openMoreMenu when tapped.
 */
package com.music.base.ui.music.detail.list;

import android.view.View;

import com.huawei.musicsdk.request.bean.MusicContent;

class ContentClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        adapter.openMoreMenu(content);
    }

    ContentClickListener(MusicListAdapter2 adapter, MusicContent content) {
        this.adapter = adapter;
        this.content = content;
    }

    final MusicListAdapter2 adapter;
    final MusicContent content;
}
