/*
 * Click handler that getView binds to one row. It keeps that row's position and asks the owning
 * MusicShowAdapter to open the comment screen for it.
 */
package com.music.base.ui.musicshow.adapter;

import android.view.View;

import com.music.base.util.ClickThrottle;

/**
 * 评论音乐.
 */
class CommentClickListener implements View.OnClickListener {

    /**
     * 位置.
     */
    private final int position;

    /**
     * 适配器引用.
     */
    final MusicShowAdapter adapter;

    /**
     * 构造方法.
     *
     * @param position 位置
     */
    CommentClickListener(MusicShowAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * 点击事件.
     *
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        // openComment runs only when ClickThrottle.isClickTooFrequent() returns true; on false the
        // click is dropped.
        if (ClickThrottle.isClickTooFrequent()) {
            adapter.openComment(position);
        }
    }
}
