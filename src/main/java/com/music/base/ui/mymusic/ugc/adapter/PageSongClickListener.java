/*
 * Row click handler that starts playback of PageSongsAdapter's list at the row it was bound to.
 */
package com.music.base.ui.mymusic.ugc.adapter;

import android.view.View;

/**
 * 我的页面列表点击播放
 *
 */
class PageSongClickListener implements View.OnClickListener {
    /**
     * Each bind creates a new listener holding the current adapter and the row's position.
     */
    final PageSongsAdapter adapter;
    final int position;

    PageSongClickListener(PageSongsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.playSong(position);
    }
}
