package com.music.base.ui.app.purchase;

import android.widget.AbsListView;

/**
 * Moves the contact list's pinned section header along as the list scrolls.
 */
class ContactScrollListener implements AbsListView.OnScrollListener {

    final ContactActivity activity;

    ContactScrollListener(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // do nothing
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        activity.pinnedListView.updatePinnedHeader(firstVisibleItem);
    }
}
