package com.music.base.widget;

import android.view.View;

/**
 * Single callback for a view's scroll, given dx, dy, pmin and pmax as the scrolling view passes
 * them.
 */
public interface OnViewScrollListener {

    /**
     * 滚动监听
     * @param v View view
     */
    public void onViewScroll(View v, int dx, int dy, int pmin, int pmax);
}
