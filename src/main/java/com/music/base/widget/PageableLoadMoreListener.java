/*
 * Scroll listener that requests the next page for PageableListView. It ignores scroll movement
 * and, on each scroll state change, logs the position, count and flags, then calls startLoadMore
 * only when scrolling is idle, hasMore is true, no load is running and the last position is
 * visible.
 */
package com.music.base.widget;

import android.widget.AbsListView;

import com.huawei.ambp.ability.logging.Logger2;

class PageableLoadMoreListener implements AbsListView.OnScrollListener {

    final PageableListView owner;

    PageableLoadMoreListener(PageableListView owner) {
        this.owner = owner;
    }

    @Override
    public void onScroll(AbsListView view,
                         int firstVisibleItem,
                         int visibleItemCount,
                         int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        Logger2.debug(
                "",
                "onScrollStateChanged: "
                        + scrollState
                        + ", LastVisiblePosition: "
                        + view.getLastVisiblePosition()
                        + ", Count: "
                        + view.getCount()
                        + ", isLoadMoreProcess: "
                        + owner.loadingMore
                        + ", hasMore: "
                        + owner.hasMore);

        // 滚动到底的时候执行loadmore操作
        if (owner.hasMore && scrollState == SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1
                && !owner.loadingMore) {
            // Example: count 25 and last visible position 24 while idle triggers it; startLoadMore
            // then sets loadingMore, so later idle events are skipped until finishLoadMore.
            owner.startLoadMore();
        }
    }
}
