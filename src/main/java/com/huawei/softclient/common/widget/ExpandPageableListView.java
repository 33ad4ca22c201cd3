/*
 * An ExpandableListView that loads data one page at a time. Its footer is either a "more" view or
 * a loading view, each inflated from a layout named by a required attribute. One internal scroll
 * listener is registered with the platform and forwards events to a list of listeners. One of
 * those starts loadMore when the list comes to rest on its last row while items remain and no load
 * is running. loadMore sets a flag, swaps the footers and asks the MoreDataLoader for the next
 * page. The caller must then report back through handleLoadMoreSuccess, handleRefreshSuccess or
 * handleLoadMoreFailed, which clear the flag and restore the footers. The adapter must be a
 * PageableListAdapter.
 */
package com.huawei.softclient.common.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.huawei.ambp.ability.logging.Logger2;

import java.util.ArrayList;
import java.util.List;

public class ExpandPageableListView<E> extends ExpandableListView{
    public static final String TAG = "ExpandPageableListView";
    private static final String DEFAULT_MORE_VIEW_ATTR_NAME = "moreDefaultView";
    private static final String LOADING_MORE_VIEW_ATTR_NAME = "moreLoadingView";

    /**
     * Must be set through setMoreDataLoader before any load starts, or loadMore throws
     * IllegalStateException.
     */
    private PageableListView.MoreDataLoader mMoreDataLoader;

    private View mMoreBtn;
    private View mMoreLoadingView;
    private int mMoreDefaultResId;
    private int mMoreLoadingResId;
    /**
     * Supplies the loaded count, total count, page size and loaded page count used by every paging
     * decision.
     */
    PageableListAdapter<E> mAdapter;

    /**
     * the listener for the page
     */
    private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            for (final AbsListView.OnScrollListener l : scrollListeners) {
                l.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            for (final AbsListView.OnScrollListener l : scrollListeners) {
                l.onScrollStateChanged(view, scrollState);
            }
        }
    };
    private AbsListView.OnScrollListener mLoadMoreScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if(isPullUpLoadMore) {
                Logger2.debug(TAG, "scrollState = " + scrollState);
                Logger2.debug(TAG, "getLastVisiblePosition = " + view.getLastVisiblePosition());
                Logger2.debug(TAG, "view.getCount() - 1 = " + (view.getCount() - 1));
                Logger2.debug(TAG, "mAdapter.getCount() = " + mAdapter.getCount());
                Logger2.debug(TAG, "mAdapter.getTotalItemCount() = " + mAdapter.getTotalItemCount());
                // view.getCount() includes footer rows, so the check holds once the last row,
                // normally the "more" footer, is on screen. For example, with 20 of 50 items
                // loaded, no load running and the list idle on its final row, a load starts.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
                        view.getLastVisiblePosition() == view.getCount() - 1 &&
                        mAdapter.getCount() < mAdapter.getTotalItemCount() &&
                        !isLoadMoreProcess) {

                    loadMore();
                }
            }
        }
    };

    /**
     * Duplicates are never added, so a listener registered twice gets each event only once.
     */
    List<AbsListView.OnScrollListener> scrollListeners = new ArrayList<AbsListView.OnScrollListener>();

    /**
     * isLoadMoreProcess blocks a second scroll-triggered load while one is running.
     * isPullUpLoadMore chooses between scroll-triggered loading, the default, and loading by
     * button click.
     */
    volatile boolean isLoadMoreProcess;
    volatile boolean isPullUpLoadMore = true;

    public ExpandPageableListView(Context context) {

        // This constructor reads no attributes, so no footer views are inflated and no button
        // listener is attached.
        super(context);
        setDivider(new ColorDrawable(0));
        super.setOnScrollListener(mScrollListener);
        addOnScrollListener(mLoadMoreScrollListener);
    }

    public ExpandPageableListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
        setDivider(new ColorDrawable(0));
    }

    public ExpandPageableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Both footer layouts are required; if either attribute is absent, the constructor throws
        // before any view is built.
        mMoreDefaultResId = attrs.getAttributeResourceValue(null, DEFAULT_MORE_VIEW_ATTR_NAME, 0);
        if(mMoreDefaultResId == 0) {
            throw new IllegalArgumentException("defaultMoreView attribute unspecified.");
        }

        mMoreLoadingResId = attrs.getAttributeResourceValue(null, LOADING_MORE_VIEW_ATTR_NAME, 0);
        if(mMoreLoadingResId == 0) {
            throw new IllegalArgumentException("moreLoadingView attribute unspecified.");
        }
        // Calls the superclass directly, because the overridden setOnScrollListener would only add
        // mScrollListener to its own forwarding list.
        super.setOnScrollListener(mScrollListener);
        addOnScrollListener(mLoadMoreScrollListener);
        setDivider(new ColorDrawable(0));
        initViews();
        addEventListeners();
    }

    public void addOnScrollListener(final AbsListView.OnScrollListener l)
    {
        if(!scrollListeners.contains(l))
            scrollListeners.add(l);
    }

    /**
     * Adds to the forwarding list instead of replacing it, so outside listeners run next to the
     * load-more listener; null is ignored.
     */
    public void setOnScrollListener(OnScrollListener l)
    {
        if(l != null && !scrollListeners.contains(l))
            scrollListeners.add(l);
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

    public void cancelLoadMore() {
        handleLoadMoreFailed();
    }

    public PageableListAdapter<E> getBodyAdapter() {

        return mAdapter;
    }
    /**
     * Restores the "more" footer without touching the adapter, so the next attempt asks again for
     * the same page.
     */
    public void handleLoadMoreFailed() {
        setIsLoadMoreProcessing(false);
        removeFooterView(mMoreLoadingView);
        addFooterView(mMoreBtn);
    }

    public void handleLoadMoreSuccess(int totalDataCount, List<E> newlyFetchedDatas) {
        // The flag is cleared before the null check, so even a rejected call ends the running
        // load.
        setIsLoadMoreProcessing(false);

        if (newlyFetchedDatas == null)
            throw new IllegalArgumentException("more data can not be null");

        removeFooterView(mMoreLoadingView);

        mAdapter.handleLoadMoreSuccess(totalDataCount, newlyFetchedDatas);

        // The "more" footer returns only while items remain; for example, 40 of 45 shows it again
        // and 45 of 45 does not.
        if(mAdapter.getCount() < mAdapter.getTotalItemCount()) {
            addFooterView(mMoreBtn);
        }
    }

    private void setIsLoadMoreProcessing(boolean isLoadMoreProcessing) {

        this.isLoadMoreProcess = isLoadMoreProcessing;
        Logger2.debug(TAG, "isLoadMoreProcess = " + isLoadMoreProcess);
    }
    public void handleRefreshSuccess(int totalDataCount, List<E> newlyFetchedDatas) {
        setIsLoadMoreProcessing(false);

        if (newlyFetchedDatas == null)
            throw new IllegalArgumentException("more data can not be null");

        removeFooterView(mMoreLoadingView);
        // Both footers are removed first so the "more" view is never added twice when the
        // refreshed data still leaves pages to load.
        removeFooterView(mMoreBtn);

        mAdapter.handleRefreshSuccess(totalDataCount, newlyFetchedDatas);

        Logger2.info(TAG, "mAdapter.getCount() : " + mAdapter.getCount());
        Logger2.info(TAG, "mAdapter.getTotalItemCount() : " + mAdapter.getTotalItemCount());
        if (mAdapter.getCount() < mAdapter.getTotalItemCount()) {
            addFooterView(mMoreBtn);
        } else {
            removeFooterView(mMoreBtn);
        }
    }

    public void loadMore() {
        if (mMoreDataLoader == null)
            throw new IllegalStateException(
                    "more data loader not specfied, please call setMoreBtnClickListener after ListView been built");

        // Set before the loader runs so the scroll listener cannot start a second load, and the
        // footers are swapped first so a loader that finishes within the call is not undone.
        setIsLoadMoreProcessing(true);

        removeFooterView(mMoreBtn);
        addFooterView(mMoreLoadingView);

        mMoreDataLoader.loadMore(mMoreBtn, mAdapter.getTotalItemCount(),
                mAdapter.getItemCountPerPage(),
                mAdapter.getLoadedPageCount() + 1);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // Unchecked cast: an adapter that is not a PageableListAdapter is accepted by the
        // superclass and then fails here with ClassCastException.
        mAdapter = (PageableListAdapter<E>) adapter;
    }

    public void setMoreDataLoader(PageableListView.MoreDataLoader dataLoader) {
        mMoreDataLoader = dataLoader;
    }

    public void setPageableAdapter(final PageableListAdapter<E> adapter) {

        super.setAdapter(adapter);
        mAdapter = adapter;
    }

    private void addEventListeners() {
        mMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //the button loads more only when pull up loading is off
                if(!isPullUpLoadMore) {
                    loadMore();
                }
            }
        });
    }

    private void initViews() {

        // Inflated without a parent, so the root layout parameters from each footer layout are not
        // applied; the list starts with the "more" footer.
        mMoreBtn = LayoutInflater.from(getContext()).inflate(mMoreDefaultResId, null);
        mMoreLoadingView = LayoutInflater.from(getContext()).inflate(mMoreLoadingResId, null);
        addFooterView(mMoreBtn);
    }
}
