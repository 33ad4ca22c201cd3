/*
 * Passes a click to the ChartListAdapter's onMoreClick with the music content captured when the
 * listener was created.
 */
package com.music.base.ui.music.home.detail.radio;

import android.view.View;

import com.huawei.musicsdk.request.bean.MusicContent;

class ContentClickListener implements View.OnClickListener {

    final ChartListAdapter adapter;

    final MusicContent content;

    ContentClickListener(ChartListAdapter adapter, MusicContent content) {
        this.adapter = adapter;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        adapter.onMoreClick(content);
    }

}
