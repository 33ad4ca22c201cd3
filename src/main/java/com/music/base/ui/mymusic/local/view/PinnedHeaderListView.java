/*
 * A ListView that paints one extra header view over its rows, pinned to the top edge. onMeasure
 * and onLayout measure and place the header along with the list. updatePinnedHeader then asks the
 * PinnedSectionAdapter for the state of the first visible position. Depending on the answer, it
 * hides the header, shows it at the top, or shifts it up and fades it as the next section pushes
 * in. dispatchDraw paints the header after the rows so it covers them. Any adapter set here must
 * implement PinnedSectionAdapter.
 */
package com.music.base.ui.mymusic.local.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.music.base.ui.mymusic.local.adapter.SongListAdapter;

public class PinnedHeaderListView extends ListView {

    private PinnedSectionAdapter adapter;

    private View headerView;
    /**
     * Written by updatePinnedHeader and read by dispatchDraw; it keeps its last value whenever an
     * update is skipped or the state is not 0, 1 or 2.
     */
    private boolean headerVisible;
    private int headerWidth;
    private int headerHeight;

    //--constructors--

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context,
                                    AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context,
                                    AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    //--public API--

    /**
     * Set header you want to drag.
     */
    public void setPinnedHeaderView(View view) {
        headerView = view;
        if (headerView != null) {
            // requestLayout runs onMeasure and onLayout again, so a new header gets its size and
            // position.
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    //--override--

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // The cast throws ClassCastException for any adapter that lacks PinnedSectionAdapter, and
        // super.setAdapter has already installed that adapter by then; a null adapter casts to
        // null.
        this.adapter = (PinnedSectionAdapter) adapter;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // The header is not a child of the list, so it is measured here with the list's own
            // specs, and its size is cached for the layout calls below.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top,
                            int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (headerView != null) {
            headerView.layout(0, 0, headerWidth, headerHeight);
            // Every layout pass re-evaluates the header against the current first visible row.
            updatePinnedHeader(getFirstVisiblePosition());
        }
    }

    //--additional methods--

    public void updatePinnedHeader(int firstVisPos) {
        // Nothing is updated while there is no header or while an empty SongListAdapter is set.
        if (headerView != null && !(this.adapter instanceof SongListAdapter && ((SongListAdapter)adapter).getCount() == 0)){
             if (adapter != null){
                 switch (adapter.getPinnedHeaderState(firstVisPos)) {
                     // gone
                     case 0: {
                         headerVisible = false;
                         break;
                     }

                     // visible
                     case 1: {
                         // An alpha of 255 draws the header fully opaque.
                         adapter.configurePinnedHeader(headerView, firstVisPos, 255);
                         if (headerView.getTop() != 0) {
                             headerView.layout(0, 0, headerWidth, headerHeight);
                         }
                         headerVisible = true;
                         break;
                     }

                     // pushed up by the next section
                     case 2: {
                         // getChildAt(0) must return a view here. The header moves up by the
                         // amount the first row's bottom falls short of the header height, and it
                         // fades by the same fraction. E.g. a height of 40 and a bottom of 30 give
                         // y = -10 and alpha (40 - 10) * 255 / 40 = 191, so the header is laid out
                         // from -10 to 30.
                         View firstView = getChildAt(0);
                         int bottom = firstView.getBottom();
                         int pinnedHeight = headerView.getHeight();
                         int headerTop;
                         int y;
                         if (bottom < pinnedHeight) {
                             y = bottom - pinnedHeight;
                             adapter.configurePinnedHeader(headerView, firstVisPos, (pinnedHeight + y) * 255 / pinnedHeight);
                             headerTop = y;
                         } else {
                             y = headerTop = 0;
                             adapter.configurePinnedHeader(headerView, firstVisPos, 0xFF);
                         }
                         // The header is laid out again only when its top has moved, which avoids
                         // extra layout calls while scrolling.
                         if (headerView.getTop() != y) {
                             headerView.layout(0, headerTop, headerWidth, headerHeight + headerTop);
                         }
                         headerVisible = true;
                         break;
                     }
                 }
             }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            // The header is drawn after the rows so it covers the top of the list.
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

}
