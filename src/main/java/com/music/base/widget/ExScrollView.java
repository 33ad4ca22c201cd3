/*
 * Scroll view that reports every scroll-position change to a set of listeners, passing itself as
 * the view so that children such as AutoRecycleImageView can check their own visibility.
 */
package com.music.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.HashSet;
import java.util.Set;

public class ExScrollView extends ScrollView {

    /**
     * A set, so adding the same listener twice registers it once, and call order is not defined.
     */
    private Set<OnViewScrollListener> scrollListeners = new HashSet<>();

    public ExScrollView(Context context) {
        super(context);
    }

    public ExScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ExScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addScrollListener(OnViewScrollListener listener) {
        if (listener != null) {
            scrollListeners.add(listener);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        dispatchScrollChanged(l, t, oldl, oldt);
    }

    private void dispatchScrollChanged(int l, int t, int oldl, int oldt) {
        for (OnViewScrollListener listener : scrollListeners) {
            listener.onViewScroll(this, l, t, oldl, oldt);
        }
    }
}
