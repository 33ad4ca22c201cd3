/*
 * Switches a ListViewAddOn to cache-only mode while the list is touched or flung, and back when
 * scrolling stops. At that point it refreshes the adapter so visible rows are bound again with
 * loading allowed. A fling also starts a watcher thread that polls the first visible position
 * every 200 ms. Once the position stops changing, the watcher posts to the UI thread a reflective
 * call of AbsListView's private reportScrollStateChange with SCROLL_STATE_IDLE.
 */
package com.huawei.tep.component.image;

import android.os.Handler;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;

/**
 * The scroll listener of ImageLoader.
 */
public class ImageOnScrollListener implements OnScrollListener {

    private static final String TAG = "ImageOnScrollListener";

    private ListViewAddOn addOn;
    ListView listView;

    /**
     * Parameter types used to look up the single-int reportScrollStateChange method.
     */
    static final Class[] INT_CLASS = {
        int.class
    };

    public ImageOnScrollListener(ListView listView, ListViewAddOn addOn) {
        this.listView = listView;
        this.addOn = addOn;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        if ((scrollState == OnScrollListener.SCROLL_STATE_FLING)
            || (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)) {
            addOn.setCacheOnly(true);

            if (scrollState == OnScrollListener.SCROLL_STATE_FLING) {
                // Only a fling gets the watcher; a touch scroll relies on the list reporting its
                // own state change.
                new Thread(getWatcherRunnable()).start();
            }
        }
        else {
            addOn.setCacheOnly(false);

            BaseAdapter adapter;
            // A list with headers or footers wraps its adapter, so the inner one is taken; either
            // must be a BaseAdapter or the cast throws.
            if (listView.getAdapter() instanceof HeaderViewListAdapter) {
                adapter = (BaseAdapter) ((HeaderViewListAdapter) listView
                    .getAdapter()).getWrappedAdapter();
            }
            else {
                adapter = (BaseAdapter) listView.getAdapter();
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
        int visibleItemCount,
        int totalItemCount) {
        // do nothing
    }

    /**
     * get watcher runnable object.
     * @return runnable
     */
    private Runnable getWatcherRunnable() {
        return new Runnable() {

            @Override
            public void run() {

                // Exits after one 200 ms interval with no movement, or on interrupt; e.g.
                // positions 10, 14, 14 end the loop on the second check.
                int position = listView.getFirstVisiblePosition();
                while (true) {
                    try {
                        Thread.sleep(200);
                    }
                    catch (InterruptedException e) {
                        break;
                    }

                    int currentPosition = listView.getFirstVisiblePosition();
                    if (position == currentPosition) {
                        break;
                    }

                    position = currentPosition;
                }

                // A detached list has no handler, so the idle state is then not reported.
                Handler handler = listView.getHandler();
                if (handler != null) {
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                final Method reportMethod = AbsListView.class
                                    .getDeclaredMethod("reportScrollStateChange",
                                        INT_CLASS);

                                // Makes the private method callable before invoking it on the
                                // list; any failure here is logged, not thrown.
                                AccessController
                                    .doPrivileged(new PrivilegedAction() {
                                        @Override
                                        public Object run() {
                                            reportMethod.setAccessible(true);
                                            return null;
                                        }
                                    });

                                reportMethod.invoke(listView,
                                    OnScrollListener.SCROLL_STATE_IDLE);
                            }
                            catch (Exception e) {
                                Log.e(TAG, "Failed to change scroll state", e);
                            }
                        }
                    });

                }
            }
        };
    }
}
