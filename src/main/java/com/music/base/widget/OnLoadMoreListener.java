/*
 * Single callback, onLoadMore, for requesting the next page of items.
 */
package com.music.base.widget;

public interface OnLoadMoreListener {
    /**
     * 加载更多
     */
    void onLoadMore();
}
