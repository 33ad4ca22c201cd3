/*
 * Scroll listener that starts loading more on a BaseExpandableListView. It ignores scroll movement
 * and, on each scroll state change, logs the state, last visible position, count and the owner's
 * flags, then calls the owner's startLoadingMore only when scrolling is idle, the owner's hasMore
 * is true, its loading flag is false and the last item is visible.
 */
package com.music.base.widget;

import android.widget.AbsListView;

import com.huawei.ambp.ability.logging.Logger2;

class ExpandableLoadMoreListener implements AbsListView.OnScrollListener {

    final BaseExpandableListView owner;

    ExpandableLoadMoreListener(BaseExpandableListView owner) {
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
                        + owner.loading
                        + ", hasMore: "
                        + owner.hasMore);
        // 滚动到底的时候执行loadmore操作
        if (owner.hasMore && scrollState == SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1 && !owner.loading) {
            // Example: with getCount() 30 and last visible position 29 while idle, the call fires;
            // at position 28 it does not.
            owner.startLoadingMore();
        }
    }
}
