package com.music.base.ui.mymusic.ugc;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.ui.mymusic.local.view.PinnedSectionAdapter;
import com.music.base.util.DebugTrace;
import com.music.base.widget.PageableListView;

/**
 * List view with a pinned header view.
 */
public class MyPageListView extends PageableListView {
    /**
     * The header view.
     */
    private View pinnedHeaderView;
    
    /**
     * whether the header view is shown.
     */
    private boolean pinnedHeaderShown;
    
    /**
     * The header view width.
     */
    private int pinnedHeaderWidth;
    
    /**
     * The header view height.
     */
    private int pinnedHeaderHeight;
    
    /**
     * The adapter of the list view.
     */
    private PinnedSectionAdapter pinnedAdapter;
    
    /**
     * The listener of the pinned state(shown or not).
     */
    private PinnedStateListener pinnedStateListener;
    
    /**
     * MyPageListView
     *
     * @param context Context
     */
    public MyPageListView(Context context) {
        super(context);
    }

    /**
     * MyPageListView
     *
     * @param context Context
     * @param attrs AttributeSet
     */
    public MyPageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * MyPageListView
     *
     * @param context Context
     * @param attrs AttributeSet
     * @param defStyle int
     */
    public MyPageListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        DebugTrace.traceFirst();
    }
    
    /**
     * set the header view.
     *
     * @param view the header view
     */
    public void setPinnedHeaderView(View view) {
        pinnedHeaderView = view;
        if (pinnedHeaderView != null) {
            // Only a non-null header turns the fading edge off. Passing null later leaves the
            // length at 0.
            setFadingEdgeLength(0);
        }
        DebugTrace.traceFirst();
        requestLayout();
    }
    
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Every adapter passed here must implement PinnedSectionAdapter, or the cast throws after
        // super.setAdapter has already installed it. A null adapter makes updatePinnedHeader do
        // nothing.
        pinnedAdapter = (PinnedSectionAdapter) adapter;
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (pinnedHeaderView != null) {
            // The header is measured with the list's own specs after the list itself. Its size is
            // kept for onLayout and updatePinnedHeader.
            measureChild(pinnedHeaderView, widthMeasureSpec, heightMeasureSpec);
            pinnedHeaderWidth = pinnedHeaderView.getMeasuredWidth();
            pinnedHeaderHeight = pinnedHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (pinnedHeaderView != null) {
            // Pins the header to the top-left corner at its measured size, then refreshes its
            // state for the current first visible row.
            pinnedHeaderView.layout(0, 0, pinnedHeaderWidth, pinnedHeaderHeight);
            updatePinnedHeader(getFirstVisiblePosition());
        }
    }
    
    /**
     * update the header view.
     *
     * @param firstVisibleItem the first visiable view.
     */
    public void updatePinnedHeader(int firstVisibleItem) {
        // Does nothing until both a header and an adapter have been set.
        if ((pinnedHeaderView == null) || (pinnedAdapter == null)) {
            return;
        }
        // State 0 hides the header and state 1 shows it at full alpha, 255. Any other value is
        // only logged and leaves pinnedHeaderShown as it was.
        int state = pinnedAdapter.getPinnedHeaderState(firstVisibleItem);
        switch (state) {
            // header gone
            case 0: {
                pinnedHeaderShown = false;
                break;
            }
            // header visible
            case 1: {
                pinnedAdapter.configurePinnedHeader(pinnedHeaderView, firstVisibleItem, 255);
                // The header is laid out again only when it has moved off the top.
                if (pinnedHeaderView.getTop() != 0) {
                    pinnedHeaderView.layout(0, 0, pinnedHeaderWidth, pinnedHeaderHeight);
                }
                pinnedHeaderShown = true;
                break;
            }
            default:
                Logger2.debug("MyPageListView", "state = " + state);
                break;
        }
    }
    
    /**
     * set the pinned header listener.
     *
     * @param listener PinnedStateListener
     */
    public void setMyPageListViewListener(PinnedStateListener listener) {
        pinnedStateListener = listener;
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The listener gets the current flag on every draw pass, not only on a change, so it must
        // accept repeated calls with the same value.
        super.dispatchDraw(canvas);
        if (pinnedStateListener != null) {
            pinnedStateListener.onPinnedStateChanged(pinnedHeaderShown);
        }
    }
}
