package com.huawei.softclient.common.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.huawei.ambp.ability.logging.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * Base Adapter for Lists which supporting async loading of more data given total loaded items count, but not supported
 * getView(int nPosition, View comvertView, ViewGroup vParent).</br>
 *
 * @param <E> List Object type
 */
public abstract class PageableListAdapter<E> extends BaseAdapter {

    private static final int DEFAULT_ITEM_COUNT_PER_PAGE = 10;

    private static final boolean DEBUG = true;

    private static final String TAG = "PageableListAdapter";

    protected List<E> mListData = new ArrayList<E>();

    /**
     * Items at the head of mListData that are not counted toward any page, so they do not shift
     * the page numbers.
     */
    private int mIgnoredTopItemsCount = 0;

    private int mItemCountPerPage = DEFAULT_ITEM_COUNT_PER_PAGE;

    private int mLoadedPageCount = 0;

    /**
     * -1 means the total is not known yet. A load-more result sets it only while it is still -1,
     * so later results leave it unchanged; only a refresh replaces it.
     */
    private int mTotalItemCount = -1;

    private int mTotalPageCount = 0;

    public PageableListAdapter(Context context, int nItemCountPerPage) {
        mItemCountPerPage = nItemCountPerPage;
    }

    /**
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return mListData == null ? 0 : mListData.size();
    }

    /**
     * do load more data ,Finished with callback handleLoadMoreSuccess or handleLoadMoreFailed
     *
     * @param vListItemView list footer view
     * @param nTotalItemCount current total item count in list
     * @param nItemCountPerPage item count load per page
     * @param nNextPageNumberToLoad the next page number to load
     */
    protected abstract void loadMore(View vListItemView, int nTotalItemCount, int nItemCountPerPage,
            int nNextPageNumberToLoad);

    /**
     * see more description {@link Adapter#getView(int, View, ViewGroup)}
     *
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public android.view.View getView(int nPosition, android.view.View vView, android.view.ViewGroup nParent) {
        // always returns null; subclasses supply the item views
        return null;
    }

    /**
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int nPosition) {
        return mListData == null ? null : mListData.get(nPosition);
    }

    /**
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int nPosition) {
        return 0;
    }

    /**
     * A negative value is ignored and the previous count stays. The new count takes effect at the
     * next page count update.
     */
    public void setIgonredTopItemsCount(int nIgnoredTopItemsCount) {
        if (nIgnoredTopItemsCount >= 0) {
            mIgnoredTopItemsCount = nIgnoredTopItemsCount;
        }
    }

    int getItemCountPerPage() {
        return mItemCountPerPage;
    }

    int getLoadedPageCount() {
        return mLoadedPageCount;
    }

    int getTotalItemCount() {
        return mTotalItemCount;
    }

    int getTotalPageCount() {
        return mTotalPageCount;
    }

    /**
     * If no list exists, the given list becomes the storage; otherwise the new items are appended.
     * totalItemCount is dropped once a total is known.
     */
    void handleLoadMoreSuccess(int totalItemCount, List<E> lNewData) {
        if (mTotalItemCount == -1) {
            mTotalItemCount = totalItemCount;
        }

        if (mListData == null) {
            mListData = lNewData;
        } else {
            mListData.addAll(lNewData);
        }

        updateLoadedPageCount();
        notifyDataSetChanged();
    }

    void handleRefreshSuccess(int nTotalItemCount, List<E> lNewData) {

        mTotalItemCount = nTotalItemCount;
        // The caller's list itself becomes the data, so later load-more results are appended into
        // that same list.
        mListData = lNewData;
        updateLoadedPageCount();

        notifyDataSetChanged();
    }

    private void updateLoadedPageCount() {
        // The float division lets a partial page round up. With 10 per page and 3 ignored items,
        // 24 items give ceil(2.1) = 3 pages and 23 items give exactly 2.
        mLoadedPageCount = (int) Math.ceil((mListData.size() - (float) mIgnoredTopItemsCount) / mItemCountPerPage);
        if (DEBUG) {
            Logger2.debug(TAG, "updateLoadedPageCount:" + mLoadedPageCount + "|" + mListData.size());
        }
    }

}
