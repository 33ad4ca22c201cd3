/*
 * A ListView that shows data from a PageableListAdapter one page at a time and swaps a "more"
 * button footer for a loading footer while a page is fetched. A load starts in loadMore, either
 * from a button click or when scrolling stops on the last row, and it hands the next page number
 * to the MoreDataLoader. The loader then calls handleLoadMoreSuccess, handleLoadMoreFailed or
 * cancelLoadMore, which clear the in-progress flag and restore the footers. Scroll events go to
 * one internal dispatcher that fans out to a listener list, so registering a scroll listener adds
 * to the list rather than replacing. The adapter must be a PageableListAdapter, and a loader must
 * be set before any load.
 */
package com.huawei.softclient.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.huawei.ambp.ability.logging.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * @param <E> List Object type
 */
public class PageableListView<E> extends ListView {

    public static final String TAG = "PageableListView";

    private static final boolean DEBUG = true;

    private static final String DEFAULT_MORE_VIEW_ATTR_NAME = "moreDefaultView";

    private static final String LOADING_MORE_VIEW_ATTR_NAME = "moreLoadingView";

    /**
     * Set by an unchecked cast in setAdapter, so the scroll check and the handle methods depend on
     * it being non-null.
     */
    PageableListAdapter<E> mAdapter;

    private View mMoreBtn;

    private MoreDataLoader mMoreDataLoader;

    private int mMoreDefaultResId;

    private int mMoreLoadingResId;

    private View mMoreLoadingView;
    
    /**
     * Dispatch follows registration order, and a listener already in the list is not added a
     * second time.
     */
    List<AbsListView.OnScrollListener> scrollListeners = new ArrayList<AbsListView.OnScrollListener>();

    /**
     * Set only in loadMore and cleared by every handle method; only the scroll check reads it.
     */
    volatile boolean isLoadMoreProcess;

    

    /**
     * Turns off only the scroll trigger; clicking the footer button still loads.
     */
    volatile boolean mIsPullUpLoadMore = true;

    // dispatches scroll events to every registered listener
    private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            for(AbsListView.OnScrollListener listener : scrollListeners){
                listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            for(AbsListView.OnScrollListener listener : scrollListeners){
                listener.onScrollStateChanged(view, scrollState);
            }
        }
    };

    // handle where to load more data
    private AbsListView.OnScrollListener mLoadMoreScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

            if (!mIsPullUpLoadMore) {
                return;
            }

            // view.getCount() includes footer rows, so this means the last row, footer included,
            // is showing. The adapter's total starts at -1, so no scroll load happens before a
            // first success or refresh sets it. With 20 items loaded of 35, 20 < 35 starts a load.
            if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == (view.getCount() - 1)
                    && mAdapter.getCount() < mAdapter.getTotalItemCount() && !isLoadMoreProcess) {
                loadMore();
            }
        }
    };

    public PageableListView(Context context) {
        super(context);

        // The overridden setOnScrollListener only appends to the list, so super is called to
        // install the dispatcher. This constructor never inflates the footers, which leaves
        // mMoreBtn and mMoreLoadingView null.
        super.setOnScrollListener(mScrollListener);
        addOnScrollListener(mLoadMoreScrollListener);
    }

    public PageableListView(Context context, AttributeSet attrs) {

        this(context, attrs, android.R.attr.listViewStyle);
    }

    public PageableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The attribute is looked up with a null namespace, so it is written unprefixed in the
        // layout XML; a result of 0 means it is missing.
        mMoreDefaultResId = attrs.getAttributeResourceValue(null, DEFAULT_MORE_VIEW_ATTR_NAME, 0);
        if (mMoreDefaultResId == 0) {
            throw new IllegalArgumentException("defaultMoreView attribute unspecified.");
        }

        mMoreLoadingResId = attrs.getAttributeResourceValue(null, LOADING_MORE_VIEW_ATTR_NAME, 0);
        if (mMoreLoadingResId == 0) {
            throw new IllegalArgumentException("moreLoadingView attribute unspecified.");
        }

        // initViews must run first because addEventListeners attaches the click handler to the
        // inflated button.
        initViews();
        addEventListeners();

        super.setOnScrollListener(mScrollListener);
        addOnScrollListener(mLoadMoreScrollListener);
    }

    public void addOnScrollListener(AbsListView.OnScrollListener listener){
        if(!scrollListeners.contains(listener)){
            scrollListeners.add(listener);
        }
    }
    
    @Override
    public void setOnScrollListener(final AbsListView.OnScrollListener listener){
        // A null listener is ignored, and the list offers no way to remove a listener.
        if(listener != null && !scrollListeners.contains(listener)){
            scrollListeners.add(listener);
        }
    }
    /**
     * A list made in code with only a context has no footer views, so a null footer is skipped.
     */
    @Override
    public void addFooterView(View v) {
        if (v != null) {
            super.addFooterView(v);
        }
    }

    /**
     * cancel load more
     */
    public void cancelLoadMore() {
        // Cancelling takes the same path as a failed load: the button is restored so the user can
        // retry.
        handleLoadMoreFailed();

    }

    /**
     * get the body adapter
     *
     * @return return the Adapter already been set
     */
    public PageableListAdapter<E> getBodyAdapter() {
        return mAdapter;
    }

    public void handleLoadMoreFailed() {
        isLoadMoreProcess = false;
        removeFooterView(mMoreLoadingView);
        addFooterView(mMoreBtn);
    }

    public void handleLoadMoreSuccess(int newTotalItemCount, List<E> newMoreList) {
        isLoadMoreProcess = false;

        if (newMoreList == null) {
            throw new IllegalArgumentException("more data can not be null");
        }

        removeFooterView(mMoreLoadingView);
        removeFooterView(mMoreBtn);
        // The adapter keeps the first total it ever receives, so newTotalItemCount is ignored
        // after the first success.
        mAdapter.handleLoadMoreSuccess(newTotalItemCount, newMoreList);
        // With 30 of 30 items loaded, the button stays off and loading ends; with 20 of 30 it
        // comes back.
        if (mAdapter.getCount() < mAdapter.getTotalItemCount()) {
            addFooterView(mMoreBtn);
        } else {
            removeFooterView(mMoreBtn);
        }

    }

    public void handleRefreshSuccess(int nNewTotalItemCount, List<E> lNewRefreshedList) {
        isLoadMoreProcess = false;

        if (DEBUG) {
            Logger2.debug(TAG, "handleRefreshSuccess");

        }

        if (lNewRefreshedList == null) {
            throw new IllegalArgumentException("new data can not be null");
        }

        removeFooterView(mMoreLoadingView);
        removeFooterView(mMoreBtn);

        // Unlike a load-more, a refresh replaces both the data and the total.
        mAdapter.handleRefreshSuccess(nNewTotalItemCount, lNewRefreshedList);
        if (mAdapter.getCount() < mAdapter.getTotalItemCount()) {
            addFooterView(mMoreBtn);
        } else {
            if (getAdapter() != null) {
                removeFooterView(mMoreBtn);
            }
        }

    }

    public void loadMore() {
        if (mMoreDataLoader == null) {
            throw new IllegalStateException(
                    "more data loader not specfied, please call setMoreBtnClickListener after ListView been built");
        }

        // The flag and the loading footer are set before the loader runs, so the scroll check does
        // not start a second load meanwhile and a loader that finishes within the call is not
        // undone. The requested page is the loaded page count plus one: with 2 pages loaded, page 3
        // is requested.
        isLoadMoreProcess = true;
        removeFooterView(mMoreBtn);
        addFooterView(mMoreLoadingView);
        // The button view is passed as the footer argument, and the total is -1 if no load or
        // refresh has finished yet.
        mMoreDataLoader.loadMore(mMoreBtn, mAdapter.getTotalItemCount(), mAdapter.getItemCountPerPage(),
                mAdapter.getLoadedPageCount() + 1);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setAdapter(ListAdapter adapter) {

        super.setAdapter(adapter);

        // Any adapter that is not a PageableListAdapter throws ClassCastException here. The button
        // is removed, so it appears again only after a success, refresh or failure.
        mAdapter = (PageableListAdapter<E>) adapter;
        removeFooterView(mMoreBtn);
    }

    public void setMoreDataLoader(MoreDataLoader mMoreDataLoader) {
        this.mMoreDataLoader = mMoreDataLoader;
    }

    // automatically load more data
    public void setPullUpLoadMore(boolean isLoadMore) {
        mIsPullUpLoadMore = isLoadMore;
    }

    private void addEventListeners() {

        mMoreBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
    }

    private void initViews() {
        // Inflated without a parent, so the layout params of the root view are not applied.
        mMoreBtn = LayoutInflater.from(getContext()).inflate(mMoreDefaultResId, null);
        mMoreLoadingView = LayoutInflater.from(getContext()).inflate(mMoreLoadingResId, null);
        addFooterView(mMoreBtn);
    }

    /**
     * The callback that fetches a page; its contract is to end by calling one of the handle
     * methods above.
     */
    public static interface MoreDataLoader {
        /**
         * do load more data ,Finished with callback handleLoadMoreSuccess or handleLoadMoreFailed
         *
         * @param vListItemView list footer view
         * @param nTotalItemCount current total item count in list
         * @param nItemCountPerPage item count load per page
         * @param nNextPageNumberToLoad the next page number to load
         */
        void loadMore(View vListItemView, int nTotalItemCount, int nItemCountPerPage, int nNextPageNumberToLoad);

    }

}
