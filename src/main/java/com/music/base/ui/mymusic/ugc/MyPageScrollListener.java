package com.music.base.ui.mymusic.ugc;

import android.widget.AbsListView;

/**
 * Moves the pinned section header of the user page's list along as the list scrolls.
 */
class MyPageScrollListener implements AbsListView.OnScrollListener {

    final MyPageActivity activity;

    MyPageScrollListener(MyPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // do nothing
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        activity.listView.updatePinnedHeader(firstVisibleItem);
    }
}
