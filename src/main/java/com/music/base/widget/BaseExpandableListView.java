/*
 * Expandable list with a load-more footer and a list of scroll listeners. The framework is given
 * only the internal forwarder, while setOnScrollListener is overridden to collect listeners,
 * including the footer listener added at construction. startLoadingMore marks loading, shows the
 * footer and notifies the callback; the owner then calls loadComplete to hide the footer and clear
 * loading, and setHasMore to record whether more data exists.
 */
package com.music.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class BaseExpandableListView extends ExpandableListView {
    private View loadingFooter;

    private int loadingMoreViewRes;

    private ExpandableLoadMoreCallback exListener;

    /**
     * Filled by setOnScrollListener; null and duplicate listeners are ignored.
     */
    List<OnScrollListener> scrollListeners = new ArrayList<>();

    /**
     * Package-visible flags; volatile makes a write on one thread visible to reads on another.
     */
    volatile boolean loading;
    
    volatile boolean hasMore = true;

    private OnScrollListener internalScrollListener = new ExpandableScrollForwarder(this);

    private OnScrollListener footerScrollListener = new ExpandableLoadMoreListener(this);

    public BaseExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The footer layout comes from a loadingMoreView attribute with no namespace; a missing or
        // zero value throws.
        loadingMoreViewRes = attrs.getAttributeResourceValue(null, "loadingMoreView", 0);

        if (loadingMoreViewRes <= 0) {
            throw new IllegalArgumentException("loadingMoreView attribute unspecified.");
        }

        inflateFooter();
        // super is called directly so the forwarder becomes the framework's listener; the footer
        // listener goes through the override into scrollListeners.
        super.setOnScrollListener(internalScrollListener);
        setOnScrollListener(footerScrollListener);
    }

    public BaseExpandableListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.expandableListViewStyle);
    }

    /**
     * This constructor inflates no footer, so loadingFooter stays null and addFooter does nothing.
     */
    public BaseExpandableListView(Context context) {
        super(context);
        super.setOnScrollListener(internalScrollListener);
        setOnScrollListener(footerScrollListener);
    }

    private void inflateFooter() {
        loadingFooter = LayoutInflater.from(getContext()).inflate(loadingMoreViewRes, null);
    }

    public void setListener(ExpandableLoadMoreCallback listener) {
        exListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        if (listener != null && !scrollListeners.contains(listener)) {
            scrollListeners.add(listener);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // On older Android versions a footer must be present when setAdapter runs for the adapter
        // to be wrapped with footer support; removing it afterwards keeps that wrapper, so later
        // addFooter calls work.
        addFooter();// added before super.setAdapter(adapter) is called, removed again after it.
        super.setAdapter(adapter);
        removeFooter();
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void loadComplete() {
        removeFooter();
        loading = false;
    }

    private void addFooter() {
        if (loadingFooter != null) {
            addFooterView(loadingFooter);
        }
    }

    private void removeFooter() {
        // Does nothing before an adapter is set or while no footer is shown.
        if (getFooterViewsCount() > 0 && getAdapter() != null) {
            removeFooterView(loadingFooter);
        }
    }

    /**
     * loading is set before the callback, so it already reads true while onLoadMore runs.
     */
    final void startLoadingMore() {
        loading = true;
        addFooter();
        if (null != exListener) {
            exListener.onLoadMore();
        }
    }
}
