/*
 * Single callback, onLoadMore, for asking for the next page of data.
 */
package com.music.base.widget;

public interface LoadMoreCallback {
    /**
     * 加载更多
     */
    public void onLoadMore();
}
