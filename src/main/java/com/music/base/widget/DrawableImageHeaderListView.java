/*
 * List view whose header image grows when the list is dragged down and animates back on release,
 * plus a load-more footer. dispatchTouchEvent anchors the zoom view's bottom on touch-down,
 * resizes its height on each move, and on release starts a Scroller that computeScroll plays back
 * through layout-param changes. The caller must set the header and zoom views; until then, and
 * while an animation runs, touches skip the zoom logic. headState records that the image was left
 * fully expanded, which stops later releases from shrinking it.
 */
package com.music.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.huawei.ambp.ability.display.DensityUtil;
import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.tools.util.ScreenInfo;
import com.music.base.util.OffsetCalculator;

/**
 * Support overscroll to zoom the image header.
 */
public class DrawableImageHeaderListView extends ListView {
    /**
     * When false, touches go straight to the default ListView dispatch and nothing zooms.
     */
    private boolean needRewriteDispatchTouchEvent = true;

    private View headView;

    private View zoomView;

    /**
     * Header height the image returns to, 150dp in pixels from initViews; heights at or below it
     * are not applied by computeScroll.
     */
    private int initialHeight;

    /**
     * 0 after restoring to initialHeight, 1 after expanding to the screen width; once 1, nothing
     * sets it back.
     */
    private int headState = 0;

    private float touchDownY;

    /**
     * zoomView bottom at touch-down; a move never sets a height below it.
     */
    private int initialBottom;

    private OffsetCalculator dragHelper;

    private Scroller scroller;

    /**
     * Set on up or cancel and cleared on move; computeScroll applies animation frames only while
     * it is set.
     */
    private boolean released;

    /**
     * Lets a downward release of more than 10 pixels expand the image to the screen width instead
     * of restoring it.
     */
    private boolean stayFullImage;

    private int loadingMoreViewRes;

    private View footerView;

    volatile boolean loading;

    volatile boolean hasMore = true;

    private LoadMoreCallback listener;

    private AbsListView.OnScrollListener scrollListener = new HeaderLoadMoreListener(this);

    public DrawableImageHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // A missing or zero loadingMoreView attribute throws, as in the expandable list.
        loadingMoreViewRes = attrs.getAttributeResourceValue(null, "loadingMoreView", 0);
        if (loadingMoreViewRes <= 0) {
            throw new IllegalArgumentException("loadingMoreView attribute unspecified.");
        }

        initViews(context);
    }

    public DrawableImageHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        loadingMoreViewRes = attrs.getAttributeResourceValue(null, "loadingMoreView", 0);
        if (loadingMoreViewRes <= 0) {
            throw new IllegalArgumentException("loadingMoreView attribute unspecified.");
        }

        initViews(context);
    }

    public void setNeedRewriteDispatchTouchEvent(boolean needRewriteDispatchTouchEvent) {
        this.needRewriteDispatchTouchEvent = needRewriteDispatchTouchEvent;
    }

    public View getHeadView() {
        return headView;
    }

    public void setHeadView(View headView) {
        this.headView = headView;
    }

    public void setStayFullImage(boolean stayFullImage) {
        this.stayFullImage = stayFullImage;
    }

    public void setZoomImageView(ImageView imgView) {
        zoomView = imgView;
    }

    private void initViews(Context context) {
        footerView = LayoutInflater.from(getContext()).inflate(loadingMoreViewRes, null);
        this.initialHeight = DensityUtil.dipToPx(context, 150.0f);
        // The only scroll listener set here; a later setOnScrollListener call replaces it.
        this.setOnScrollListener(scrollListener);

        scroller = new Scroller(context);
    }

    public void setListener(LoadMoreCallback listener) {
        this.listener = listener;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void loadComplete() {
        removeFooter();
        loading = false;
    }

    private void addFooter() {
        addFooterView(footerView);
    }

    private void removeFooter() {
        if (getFooterViewsCount() > 0 && getAdapter() != null) {
            removeFooterView(footerView);
        }
    }

    /**
     * loading is set before the footer is added and the callback runs.
     */
    final void startLoadingMore() {
        loading = true;
        addFooter();
        if (null != listener) {
            listener.onLoadMore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!needRewriteDispatchTouchEvent) {
            return super.dispatchTouchEvent(event);
        }

        boolean handled = false;
        ScreenInfo screenInfo = ScreenInfo.getInstance();
        float downPoint;
        downPoint = event.getY();
        int action = event.getAction();
        int screenWidth = screenInfo.getScreenWidth();
        // One computeScrollOffset step advances a running animation; if it still runs, the event
        // goes to onTouchEvent directly, skipping child dispatch.
        if (!scroller.isFinished()) {
            Logger2.debug("DrawableImageHeaderListView", "scroller is not finished 0");
            scroller.computeScrollOffset();
        }
        if (!scroller.isFinished()) {
            Logger2.debug("DrawableImageHeaderListView", "scroller is not finished 1");
            handled = super.onTouchEvent(event);
        } else if (null == headView) {
            Logger2.debug("DrawableImageHeaderListView", "mHeadView is null");

            handled = super.onTouchEvent(event);
        } else if (null == zoomView) {
            Logger2.debug("DrawableImageHeaderListView", "mBgView is null");

            handled = super.onTouchEvent(event);
        } else {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Anchor the starting position of the header.
                    initialBottom = zoomView.getBottom();

                    touchDownY = downPoint;
                    // Moves that arrive before any touch-down find dragHelper null and do not
                    // zoom.
                    dragHelper = new OffsetCalculator(zoomView.getLeft(), zoomView.getBottom());
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Pull it back to the right place after dragged.
                    released = true;
                    animateHeaderBack(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Zoom the header.
                    if (null != dragHelper) {
                        // centerOffset turns the drag since touch-down into a height, applied only
                        // while the header is shown and at least initialHeight tall, and only
                        // between the anchored bottom and the screen width.
                        int offset = dragHelper.centerOffset(downPoint - touchDownY);
                        if (headView.isShown() && headView.getBottom() >= initialHeight && offset >= initialBottom
                                && offset < screenWidth) {
                            // The new params are RelativeLayout ones holding the current width and
                            // the new height.
                            zoomView.setLayoutParams(new RelativeLayout.LayoutParams(zoomView.getWidth(), offset));
                        }
                    }
                    released = false;
                    break;
                default:
                    break;
            }
            try {
                // An exception from normal dispatch is logged and the event is reported as
                // unhandled.
                handled = super.dispatchTouchEvent(event);
            } catch (Exception e) {
                Logger2.error("DrawableImageHeaderListView", e);
            }
        }
        return handled;
    }

    /**
     * scrollDis is release position minus touch-down position, positive for a downward drag. With
     * stayFullImage and more than 10 pixels down, the bottom scrolls to the screen width over 500
     * ms; otherwise, unless already expanded, it scrolls back to initialHeight, so a bottom of 900
     * with initialHeight 450 starts a scroll of -450.
     */
    private void animateHeaderBack(MotionEvent event) {
        int scrollDis = (int) (event.getY() - touchDownY);
        Logger2.debug("DrawableImageHeaderListView", "scrollDis:" + scrollDis);
        if (stayFullImage && 10 < scrollDis && null != headView && headView.isShown()) {
            Logger2.debug("DrawableImageHeaderListView", "stay full image");
            int distance = ScreenInfo.getInstance().getScreenWidth() - zoomView.getBottom();
            // The x movement takes left to 0; computeScroll uses only currY.
            scroller.startScroll(zoomView.getLeft(), zoomView.getBottom(), 0 - zoomView.getLeft(), distance, 500);
            headState = 1;
        } else if (headState != 1) {
            Logger2.debug("DrawableImageHeaderListView", "restore to init");
            int distance = initialHeight - zoomView.getBottom();
            scroller.startScroll(zoomView.getLeft(), zoomView.getBottom(), 0 - zoomView.getLeft(), distance, 500);
            headState = 0;
        }
        // The redraw makes the framework call computeScroll, which starts playing the animation.
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int currentPos = scroller.getCurrY();
            // Frames apply only while the scroller still runs after a release and the height stays
            // above initialHeight; the frame that reports finished is not applied.
            if (!(!scroller.isFinished() && released && currentPos > initialHeight)) {
                return;
            }

            zoomView.setLayoutParams(new RelativeLayout.LayoutParams(zoomView.getWidth(), currentPos));
        }
    }
}
