/*
 * ListView that shows a footer and calls its OnLoadMoreListener when the user stops scrolling at
 * the last row. Only one platform scroll listener is allowed, so the constructors install
 * PageableScrollForwarder as that listener and redirect setOnScrollListener into the
 * scrollListeners list, where PageableLoadMoreListener is also added. startLoadMore sets
 * loadingMore, adds the footer and calls the listener; the client must then call finishLoadMore,
 * which removes the footer and clears the flag, and call setHasMore(false) to stop further
 * requests.
 */
package com.music.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持分页加载更多的 ListView
 */
public class PageableListView extends ListView {
    /**
     * Set by startLoadMore and cleared by finishLoadMore; while it is true,
     * PageableLoadMoreListener will not request another page.
     */
    volatile boolean loadingMore;

    // 是否有更多
    volatile boolean hasMore = true;

    private OnLoadMoreListener listener;

    private int loadingMoreViewId;

    private View footerView;

    /**
     * Filled by setOnScrollListener, which skips null and listeners already present.
     */
    List<OnScrollListener> scrollListeners = new ArrayList<OnScrollListener>();

    public PageableListView(Context context) {
        super(context);

        // Calling super installs the forwarder as the real platform listener. This constructor
        // inflates no footer, so footerView stays null and addFooter does nothing.
        super.setOnScrollListener(forwardingListener);
        setOnScrollListener(loadMoreListener);
    }

    public PageableListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public PageableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadingMoreViewId = attrs.getAttributeResourceValue(null,
                "loadingMoreView", 0);
        // A missing attribute reads as 0 and is rejected.
        if (loadingMoreViewId <= 0) {
            throw new IllegalArgumentException(
                    "loadingMoreView attribute unspecified.");
        }
        inflateFooter();
        super.setOnScrollListener(forwardingListener);
        setOnScrollListener(loadMoreListener);
    }

    private void inflateFooter() {
        footerView = LayoutInflater.from(getContext()).inflate(
                loadingMoreViewId, null);
    }

    /**
     * 设置监听器
     *
     * @param l OnLoadMoreListener
     */
    public void setListener(OnLoadMoreListener l) {
        this.listener = l;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        if (l != null && !scrollListeners.contains(l)) {
            scrollListeners.add(l);
        }
    }

    /***
     * Adds the footer view before the adapter is set and removes it
     * again afterwards.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        addFooter();
        super.setAdapter(adapter);
        removeFooter();
    }

    /**
     * Tells the component if there are more items to be loaded or no.
     *
     * @param hasMore (true when there are more items to load, false otherwise).
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    final void startLoadMore() {

        loadingMore = true;

        addFooter();
        if (listener != null) {
            listener.onLoadMore();
        }
    }


    public void finishLoadMore() {
        removeFooter();
        loadingMore = false;
    }

    private void addFooter() {
        if (footerView == null) {
            return;
        }
        addFooterView(footerView);
    }

    private void removeFooter() {
        // Both checks keep removeFooterView from running when no footer is present or before any
        // adapter is set.
        if (getFooterViewsCount() > 0 && getAdapter() != null) {
            removeFooterView(footerView);
        }
    }

    private OnScrollListener forwardingListener = new PageableScrollForwarder(this);

    private OnScrollListener loadMoreListener = new PageableLoadMoreListener(this);

}
