/*
 * Scroll listener that relays every scroll and scroll-state event to each entry of the owner's
 * scrollListeners list, in list order, so several listeners can follow one BaseExpandableListView.
 */
package com.music.base.widget;

import android.widget.AbsListView;

class ExpandableScrollForwarder implements AbsListView.OnScrollListener {

    final BaseExpandableListView owner;

    ExpandableScrollForwarder(BaseExpandableListView owner) {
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
        // An empty list makes both callbacks do nothing.
        for (AbsListView.OnScrollListener l : owner.scrollListeners) {
            l.onScrollStateChanged(view, scrollState);
        }
    }
}
