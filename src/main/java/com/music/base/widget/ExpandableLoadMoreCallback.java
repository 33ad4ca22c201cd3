/*
 * Single callback, onLoadMore, for requesting the next batch of items.
 */
package com.music.base.widget;

public interface ExpandableLoadMoreCallback {
    public void onLoadMore();
}
