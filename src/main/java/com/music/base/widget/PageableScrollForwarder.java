/*
 * Single scroll listener installed on PageableListView that passes every scroll and scroll-state
 * event to each entry of the owner's scrollListeners list in order, so the load-more listener and
 * client listeners can share the one platform slot.
 */
package com.music.base.widget;

import android.widget.AbsListView;

class PageableScrollForwarder implements AbsListView.OnScrollListener {

    final PageableListView owner;

    PageableScrollForwarder(PageableListView owner) {
        this.owner = owner;
    }

    @Override
    public void onScroll(AbsListView view,
                         int firstVisibleItem,
                         int visibleItemCount,
                         int totalItemCount) {
        for (AbsListView.OnScrollListener l : owner.scrollListeners) {
            l.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        for (AbsListView.OnScrollListener l : owner.scrollListeners) {
            l.onScrollStateChanged(view, scrollState);
        }
    }
}
