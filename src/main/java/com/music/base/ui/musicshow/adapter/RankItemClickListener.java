/*
 * Row click handler for RankSongAdapter that starts the chart play list at the position captured
 * when the row was bound.
 */
package com.music.base.ui.musicshow.adapter;

import android.view.View;

/**
 * 排行榜条目点击播放列表.
 */
class RankItemClickListener implements View.OnClickListener {

    /**
     * 适配器引用.
     */
    final RankSongAdapter adapter;

    /**
     * 位置.
     */
    private final int position;

    /**
     * 构造方法
     *
     * @param position 位置
     */
    RankItemClickListener(RankSongAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * 点击事件
     *
     * @param view 被点击的视图
     */
    @Override
    public void onClick(View view) {
        // playFromPosition returns without playing when the song list is empty.
        adapter.playFromPosition(position);
    }
}
