/*
 * Turns an adapter-view child, usually a list, into a pull-to-refresh container by inflating a
 * header ("action view") above the layout's top edge and scrolling the whole layout to negative Y
 * to reveal it. Touches pass through onInterceptTouchEvent and onTouchEvent into a
 * GestureDetector, whose onScroll moves a Scroller that computeScroll applies frame by frame.
 * mStatus moves through pull, scroll-back, refreshing and complete states, and onScrollChanged
 * advances it when the scroll reaches exactly -mActionViewH or 0. Listeners on the list track
 * finger deltas and flings so that dragging and flinging at the list's top hand over to the
 * header. Callers must answer each onRefresh with notifyRefreshSuccess, notifyRefreshFailed or
 * cancelRefresh, which scroll the header away and re-enable touches.
 */
package com.huawei.softclient.common.widget;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.ReflectUtil;
import com.huawei.ambp.ability.utils.system.SystemUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressWarnings("WeakerAccess")
public class PullDownRefreshLayout extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    private static final String TAG = "PullDownRefreshLayout";
    /**
     * Duration in milliseconds of the arrow rotation animations.
     */
    private static final int ANIMATION_DUR = 0x12c;
    /**
     * A null namespace makes every AttributeSet lookup below read the plain, unprefixed attribute
     * names from the layout XML.
     */
    private static final String XML_NS = null;
    private static final String ACTIONVIEW_ATTR_NAME = "actionView";
    private static final String SHOW_UPDATE_TIME_ATTR_NAME = "showUpdateTime";
    private static final String ACTION_PULL_TIP_ATTR_NAME = "pullDownTip";
    private static final String ACTION_RELEASE_TIP_ATTR_NAME = "releaseTip";
    private static final String ACTION_REFRESHING_TIP_ATTR_NAME = "refreshingTip";


    private static final String ARROW_VIEW_ID = "pulldownrefreshlayout_arrow";
    private static final String ACTION_BODY_VIEW_ID = "pulldownrefreshlayout_action_body_view";
    private static final String ACTION_PROGRESS_BAR_ID = "pulldownrefreshlayout_refresh_progressbar";
    private static final String ACTION_PULL_TIP_ID = "pulldownrefreshlayout_action_tip";

    private static final String ACTION_UPDATE_TIME_CONTAINER_ID = "pulldownrefreshlayout_update_time_container";
    private static final String ACTION_UPDATE_TIME_ID = "pulldownrefreshlayout_update_time";

    private static final String DEFAULT_UPDATE_TIME_FORMAT_STR = "MM-dd HH:mm";
    private static final boolean DEBUG = false;
    /**
     * Values of mStatus: IDLE, then PULL while dragging, then a scroll back either to 0 (cancel)
     * or to -mActionViewH (refresh), then REFRESHING, then COMPLETE while returning to 0.
     */
    private static final int STATUS_IDLE = 0;
    private static final int STATUS_PULL = 1;
    private static final int STATUS_CANCEL_SCROLL_BACK = 2;
    private static final int STATUS_REFRESH_SCROLL_BACK = 3;
    private static final int STATUS_REFRESHING = 4;
    private static final int STATUS_REFRESH_COMPLETE = 5;


    /**
     * Default Scroller duration in milliseconds for smoothScrollBy and smoothScrollTo.
     */
    private static final int DEFAULT_DURATION = 250;
    /**
     * Scales a list fling velocity into a header reveal time; see
     * handleAdapterViewScrollDownNearTop.
     */
    private static final float RADTIO_FROM_DISTANCE_TO_TIME = 1000;

    /**
     * Added to or subtracted from a gesture distance before the int cast so that halving rounds
     * away from zero.
     */
    private static final float ROUND_FACTOR = 0.5F;
    /**
     * Divisor that makes the header move half as far as the finger, and also a multiplier on the
     * fling reveal time.
     */
    private static final float EXTRA_SCROLL_TIME_FACTOR = 2;
    /**
     * Sentinel meaning no previous raw Y has been recorded for the current adapter-view gesture.
     */
    private static final int ADAPTER_VIEW_MOTION_Y_EMPTY_VALUE = -1;

    private Scroller mScroller;
    private int mTouchSlop;
    /**
     * One of the STATUS_ constants; changed only through setStatus.
     */
    int mStatus;
    /**
     * Previous and current pointer Y of this layout's own event stream; both interception and
     * onTouchEvent shift current into last before reading a new value.
     */
    private float mLastMotionMoveY;
    private float mMotionDownY;
    private float mMotionMoveY;
    /**
     * True between ACTION_DOWN and ACTION_UP on the adapter view; while set, list scroll callbacks
     * do not snap the header back.
     */
    boolean isMotionDown = false;
    /**
     * the adapter view of pull down refresh layout
     */
    private AdapterView<?> mAdapterView;
    private RelativeLayout mActionView;
    /**
     * the height of action view, init when action view be laid out
     */
    int mActionViewH = -1;

    /**
     * the pull down refresh layout is operatable or not
     */
    boolean mCanOperate;
    /**
     * Makes the gesture listener ignore the first onScroll of each gesture; handleActionUp sets it
     * back to true.
     */
    boolean mFirstScroll;
    private TextView mPullTipView;
    private View mProgressBar;
    private String mPullDownTipStr;
    private String mReleaseTipStr;
    private String mRefreshingTipStr;
    private View mActionBodyView;
    private View mArrowView;
    private GestureDetector mGestureDetector;
    private PullActionListener mPullActionListener;
    /**
     * Extra distance beyond half this view's height that the header may be pulled down; see
     * calNeedScrollY.
     */
    private int mPullDownLimitOffsetH;
    /**
     * Set only by notifyRefreshSuccess and cleared once the scroll returns to 0; it decides
     * whether the list is moved back to its first item.
     */
    private boolean mRefreshSucceed;
    /**
     * the view and data of show update time feature
     */
    private ViewGroup mUpdateTimeContainer;
    private TextView mUpdateTimeView;
    private SimpleDateFormat mUpdateTimeFormat;
    private boolean mShowUpdateTime;

    /**
     * the init height of action view or not
     */
    private boolean mIsActionViewInitHeight;
    /**
     * Raw-Y change of the last adapter-view move event: positive when the finger moves down the
     * screen, negative when it moves up.
     */
    float mAdapterViewDeltaY;
    /**
     * Raw Y of the last adapter-view move, or the sentinel after ACTION_UP or a synthetic down.
     */
    float mAdapterViewMotionY = ADAPTER_VIEW_MOTION_Y_EMPTY_VALUE;

    /**
     * Reacts to list scrolling: a downward fling reaching the top while refreshing reveals the
     * header, scrolling up while refreshing hides it, and a list scrolled past its first item with
     * no finger down brings this layout back to 0.
     */
    private AbsListView.OnScrollListener mAdapterViewScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // When the list settles at its first item and this layout is already at 0, no scroll
            // change will arrive, so onScrollChanged is called directly to finish a pending cancel
            // or completion.
            if (scrollState == SCROLL_STATE_IDLE && view.getFirstVisiblePosition() == 0
                    && getScrollY() == 0) {
                onScrollChanged(0, 0, 0, 0);

            }
        }

        @Override
        public void onScroll(final AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            mFirstVisibleItem = firstVisibleItem;
            // Fling direction comes from the last touch delta plus the finger being up, since a
            // fling continues after ACTION_UP.
            if (checkAdapterViewFlingDown() && mStatus == STATUS_REFRESHING) {
                handleAdapterViewScrollDownNearTop();
            } else if (view.getAdapter() != null) {
                if (view.getFirstVisiblePosition() == 0) {
                    handleAdapterViewScrollUpNearTop();
                } else if (view.getFirstVisiblePosition() > 0) {
                    // Only when no finger is down, so a drag in progress is not fought by this
                    // snap back.
                    if (!isMotionDown && getScrollY() != 0) {
                        smoothScrollTo(0, 0);
                    }
                }
            }
        }
    };
    /**
     * Top of the list's first tracked child at the previous scroll callback, used to measure how
     * far the list moved up.
     */
    private int mAdapterViewTop = 0;

    /**
     * Observes, without consuming, touches on the list: it records move deltas and, on ACTION_UP,
     * settles the header for states that are not already scrolling to refresh or refreshing. It
     * always returns false, so the list still handles every event.
     */
    private OnTouchListener mAdapterViewTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean result = false;
            if (mCanOperate) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isMotionDown = true;
                    mAdapterViewDeltaY = 0;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    result = handleAdapterViewActionMove(event);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Resets the sentinel so the next gesture's first move yields a delta of 0
                    // instead of a jump from the old position.
                    mAdapterViewMotionY = ADAPTER_VIEW_MOTION_Y_EMPTY_VALUE;
                    // REFRESH_SCROLL_BACK, REFRESHING and REFRESH_COMPLETE are skipped here
                    // because their scroll target is already set.
                    if (mStatus == STATUS_IDLE
                            || mStatus == STATUS_PULL
                            || mStatus == STATUS_CANCEL_SCROLL_BACK) {
                        handleActionUp();
                    }

                    isMotionDown = false;
                }
            }
            return result;
        }
    };
    /**
     * Latest firstVisibleItem reported by the list; used as a child index when looking up the top
     * child.
     */
    int mFirstVisibleItem;
    /**
     * the arrow direction, true : down , false : up
     */
    private boolean mArrowDown = true;

    /**
     * Passes the platform list-view style attribute as the default style.
     */
    public PullDownRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    /**
     * Reads the custom attributes and builds the header at once, so the action view and its tip,
     * arrow, progress and update-time ids must exist or construction throws
     * IllegalArgumentException.
     */
    public PullDownRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mCanOperate = true;
        mFirstScroll = true;
        mStatus = STATUS_IDLE;
        mMotionDownY = mMotionMoveY = mLastMotionMoveY = 0;
        mPullDownLimitOffsetH = 0;
        mAdapterViewDeltaY = 0;
        mRefreshSucceed = false;
        mIsActionViewInitHeight = false;
        mShowUpdateTime = false;

        initView(context, attrs);
    }

    /**
     * Stops any running scroll and takes the same completion path as the notify methods, leaving
     * mRefreshSucceed unchanged.
     */
    public void cancelRefresh() {
        mScroller.abortAnimation();
        handleRefreshComplete();
    }

    /**
     * Each frame, applies the Scroller's current position and requests another frame until the
     * animation ends; every onScrollChanged state transition is driven from here.
     */
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }

        super.computeScroll();
    }

    /**
     * tell pullDownRefreshLayout that refresh failed. In this case, pullDownRefresh layout will scroll back and back to
     * STATUS_IDLE.
     */
    public void notifyRefreshFailed() {
        // mRefreshSucceed stays false, so the list is not moved back to its first item when the
        // header closes.
        Logger2.info(TAG, "notifyRefreshFailed");

        mRefreshSucceed = false;
        handleRefreshComplete();
    }

    /**
     * tell pullDownRefreshLayout that refresh succeed. In this case, pullDownRefresh layout will update refresh time,
     * and scroll back to STATUS_IDLE.
     */
    public void notifyRefreshSuccess() {
        Logger2.info(TAG, "notifyRefreshSuccess");

        // Only a shown update-time view gets the new time; the format exists only when
        // mShowUpdateTime was true in initView.
        if (mShowUpdateTime) {
            mUpdateTimeView.setText(mUpdateTimeFormat.format(new Date()));
        }

        mRefreshSucceed = true;
        handleRefreshComplete();
    }

    /**
     * Runs after the first onLayout has moved the header to a negative top margin equal to its own
     * height; it then unregisters itself and lays the header out again once.
     */
    @Override
    public void onGlobalLayout() {
        if (mIsActionViewInitHeight) {
            getViewTreeObserver().removeGlobalOnLayoutListener(this);
            mIsActionViewInitHeight = false;

            mActionView.requestLayout();
            mActionView.invalidate();
        }
    }

    /**
     * Intercepts so that pulling down while the list is at its top goes to onTouchEvent instead of
     * the list.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mCanOperate) {
            return false;
        }

        // Raw screen Y is used here so that values stay comparable with the events dispatched to
        // the list.
        mLastMotionMoveY = mMotionMoveY;
        mMotionMoveY = event.getRawY();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mMotionDownY = mMotionMoveY;
            mLastMotionMoveY = mMotionMoveY;

            // A down that lands while the header is pulled beyond its own height is taken at once,
            // so this layout keeps control of the drag.
            if (getScrollY() < -mActionViewH) {
                super.onInterceptTouchEvent(event);
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return handleInterceptActionMove(event);
        }

        return super.onInterceptTouchEvent(event);
    }

    /**
     * Moves go to the GestureDetector, whose onScroll moves the header; up and cancel settle the
     * header through handleActionUp before the detector sees the event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mCanOperate) {
            return false;
        }

        mLastMotionMoveY = mMotionMoveY;
        mMotionMoveY = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // A local Y above this view's top is left to the default handling.
                if (mMotionMoveY < 0) {
                    break;
                }

                return mGestureDetector.onTouchEvent(event);

            case MotionEvent.ACTION_UP:
                // fall through
            case MotionEvent.ACTION_CANCEL:
                handleActionUp();
                mGestureDetector.onTouchEvent(event);
                break;

            default:
                return mGestureDetector.onTouchEvent(event);
        }

        return super.onTouchEvent(event);
    }

    /**
     * Null is rejected here, but every call site still checks for null because a listener may
     * never be set.
     */
    public void setPullActionListener(PullActionListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("pull action listener can not be null.");
        }

        this.mPullActionListener = listener;
    }

    /**
     * setLimit offset when scroll down for refresh this view
     *
     * @param offsetH offset hegiht
     */
    public void setPullDownLimitOffsetH(int offsetH) {
        this.mPullDownLimitOffsetH = offsetH;
    }

    public void setUpdateTime(String timeStr) {
        mUpdateTimeView.setText(timeStr);
    }

    /**
     * Locale.US keeps digits and month names independent of the device locale.
     */
    public void setUpdateTimeFormat(String format) {
        mUpdateTimeFormat = new SimpleDateFormat(format, Locale.US);
    }

    public void smoothScrollBy(int dx, int dy) {
        smoothScrollBy(dx, dy, DEFAULT_DURATION);
    }

    /**
     * Starts from the Scroller's final position rather than the shown position, so back-to-back
     * calls add onto the last target. Example: with a final Y of -40, smoothScrollBy(0, -10) aims
     * at -50.
     */
    public void smoothScrollBy(int dx, int dy, int duration) {
        mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(), dx, dy, duration);
        invalidate();
    }

    public void smoothScrollTo(int x, int y) {
        smoothScrollTo(x, y, DEFAULT_DURATION);
    }

    /**
     * Converts an absolute target into a delta from the Scroller's final Y; a duration of 0 makes
     * the jump apply on the next computeScroll.
     */
    public void smoothScrollTo(int x, int y, int duration) {
        smoothScrollBy(x - mScroller.getFinalX(), y - mScroller.getFinalY(), duration);
    }

    /**
     * Adopts the first AdapterView among the inflated children; index 0 is the header added in the
     * constructor, which is a RelativeLayout. Listeners are attached only when that child is an
     * AbsListView.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (getChildAt(i) instanceof AdapterView<?>) {
                mAdapterView = (AdapterView<?>) getChildAt(i);

                if (mAdapterView instanceof AbsListView) {
                    ((AbsListView) mAdapterView).setOnTouchListener(mAdapterViewTouchListener);
                    ((AbsListView) mAdapterView).setOnScrollListener(mAdapterViewScrollListener);
                }
                break;
            }
        }
    }

    /**
     * On the first layout only (mActionViewH still -1), stores the body height as the refresh
     * threshold and moves the whole header so that its bottom sits on this view's top edge.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (mActionViewH == -1) {
            mActionViewH = mActionBodyView.getMeasuredHeight();
            FrameLayout.LayoutParams params = (LayoutParams) mActionView.getLayoutParams();

            // Replaces the screen-height margin set in initActionView, which only kept the header
            // out of sight before it was measured.
            params.topMargin = -mActionView.getMeasuredHeight();
            params.gravity = Gravity.TOP;
            mActionView.setLayoutParams(params);
            mIsActionViewInitHeight = true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Completes state transitions when a scroll lands on its target: -mActionViewH starts
     * refreshing and 0 returns to idle. Intermediate positions do nothing.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (mStatus == STATUS_REFRESH_SCROLL_BACK) {
            // An exact match is needed; a scroll that stops short of -mActionViewH leaves the
            // status at REFRESH_SCROLL_BACK.
            if (t == -mActionViewH) {
                mArrowView.setVisibility(View.INVISIBLE);
                mProgressBar.setVisibility(View.VISIBLE);
                mPullTipView.setText(mRefreshingTipStr);

                if (mPullActionListener != null) {
                    mPullActionListener.onRefresh(this);
                }
                setStatus(STATUS_REFRESHING);
            }
        } else if (mStatus == STATUS_CANCEL_SCROLL_BACK
                || mStatus == STATUS_REFRESH_COMPLETE) {
            // Both the cancel and the completion paths wait until the header is fully hidden.
            if (t != 0) {
                return;
            }

            if (mStatus == STATUS_REFRESH_COMPLETE && mPullActionListener != null) {
                mPullActionListener.onRefreshComplete(this);
            }
            resetArrowRotation();
            mArrowView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.INVISIBLE);
            mPullTipView.setText(mPullDownTipStr);

            // Called before mRefreshSucceed is cleared, because scrollAdapterViewToTop reads it.
            scrollAdapterViewToTop();
            mRefreshSucceed = false;
            setStatus(STATUS_IDLE);
            setCanOperate(true);
        }
    }

    /**
     * calculate the real scroll distance from the gesture scroll distance, limited by the pull down limit when
     * pulling down and by the initial position when scrolling up
     *
     * @param distanceY the scroll distance of the gesture
     * @return the distance to scroll by
     */
    final int calNeedScrollY(float distanceY) {
        // Example pulling down: distanceY -20 gives (-20.5)/2, cast to -10. Example pushing up:
        // distanceY 20 gives 10; with a final Y of -5, that would pass 0, so the result becomes 5
        // and the scroll ends at 0.
        int scrollByY;
        if (distanceY < 0) {
            // fling down
            scrollByY = (int) ((distanceY - ROUND_FACTOR) / EXTRA_SCROLL_TIME_FACTOR);
            // Compares the new target with the pull limit of -(height/2) - offset. Example: height
            // 800, offset 0, final Y -395 and step -10 give -405 - (-400) = -5, so the step is
            // shortened to -5 and the target stays at -400.
            int realUpDistance = scrollByY + mScroller.getFinalY()
                    - (-getMeasuredHeight() / 2 - mPullDownLimitOffsetH);

            // if can not reach to -mActionViewH, scrollByY will be:
            // scrollByY + mScroller.getFinalY() - (-mActionViewH)
            // in fact , scrollByY will be:
            // scrollByY + mScroller.getFinalY() - (-getMeasuredHeight() / 2 - mPullDownLimitOffsetH)
            // in this case, when scrollY > -mActionViewH, actionView might disappear.
            if (realUpDistance < 0) {
                scrollByY -= realUpDistance;
            }
        } else { // fling up
            // Already at rest with the header hidden, so an upward gesture moves nothing.
            if (getScrollY() == 0) {
                scrollByY = 0;
            } else {
                scrollByY = (int) ((distanceY + ROUND_FACTOR) / EXTRA_SCROLL_TIME_FACTOR);
                if (mScroller.getFinalY() + scrollByY > 0) {
                    scrollByY = -mScroller.getFinalY();
                }
            }
        }

        return scrollByY;
    }

    /**
     * True only when the adapter view shows its first item and the child at index
     * mFirstVisibleItem has its top flush with the list's top; with no adapter view it is false.
     */
    private boolean checkAdapterViewAtTop() {
        if (mAdapterView == null
                || mAdapterView.getFirstVisiblePosition() != 0) {
            return false;
        }
        View firstView = mAdapterView.getChildAt(mFirstVisibleItem);
        return firstView != null && firstView.getTop() == 0;
    }

    /**
     * check adapter view is fling down or not
     *
     * @return <code>AbsListView</code> fling down or not
     */
    final boolean checkAdapterViewFlingDown() {
        // A positive last delta means the finger was moving down; the fling test also requires the
        // finger to be lifted.
        return mAdapterViewDeltaY > 0 && !isMotionDown;
    }

    /**
     * Pulling further is refused only while refreshing or completing and once the header is
     * already fully shown (scroll Y at or below -mActionViewH).
     */
    final boolean checkCanPullDownOver() {
        return !(mStatus == STATUS_REFRESHING || mStatus == STATUS_REFRESH_COMPLETE)
                || getScrollY() > -mActionViewH;
    }

    /**
     * Decides when the list's move stream should restart as a new down event, so that control can
     * pass between the list and this layout mid-gesture.
     */
    private boolean checkNeedPopEvent() {
        boolean needPopEvent = false;
        if (mAdapterViewDeltaY < 0 && getScrollY() < 0 && mStatus == STATUS_PULL) {
            // pull down scroll up, pop motion down event
            needPopEvent = true;
        }

        // A downward drag that brings the list to its top lets this layout intercept and start
        // pulling.
        if (mAdapterViewDeltaY > 0
                && checkAdapterViewAtTop()
                && getScrollY() <= 0) {
            // scroll adapter view up to view top, pop motion down event
            needPopEvent = true;
        }

        return needPopEvent;
    }

    /**
     * Resolves a resource by name in the application's own package; getIdentifier returns 0 when
     * no such resource exists, and every caller treats 0 as a fatal layout error.
     */
    private int getResId(String variableName, String resName) {
        return getResources().getIdentifier(variableName, resName, getContext().getPackageName());
    }

    /**
     * Log text only; unknown values map to "UNKNOWN".
     */
    private String getStatusName(int status) {
        String statusName;
        switch (status) {
            case STATUS_IDLE:
                statusName = "STATUS_IDLE";
                break;

            case STATUS_PULL:
                statusName = "STATUS_PULL";
                break;

            case STATUS_CANCEL_SCROLL_BACK:
                statusName = "STATUS_CANCEL_SCROLL_BACK";
                break;

            case STATUS_REFRESH_SCROLL_BACK:
                statusName = "STATUS_REFRESH_SCROLL_BACK";
                break;

            case STATUS_REFRESHING:
                statusName = "STATUS_REFRESHING";
                break;

            case STATUS_REFRESH_COMPLETE:
                statusName = "STATUS_REFRESH_COMPLETE";
                break;

            default:
                statusName = "UNKNOWN";
                break;
        }

        return statusName;
    }

    /**
     * Settles the header when the finger lifts: past the threshold it scrolls to -mActionViewH to
     * start refreshing, otherwise it scrolls back to 0 and reports onCancel. In REFRESHING,
     * REFRESH_COMPLETE and IDLE no branch runs, but onRelease is still reported.
     */
    final void handleActionUp() {
        mFirstScroll = true;
        if (mPullActionListener != null) {
            mPullActionListener.onRelease(this);
        }

        // Example: with mActionViewH 120 and a scroll Y of -150, the header is over-pulled, so it
        // snaps to -120 and onScrollChanged then starts the refresh.
        if (getScrollY() < -mActionViewH && (mStatus == STATUS_PULL
                || mStatus == STATUS_CANCEL_SCROLL_BACK
                || mStatus == STATUS_REFRESH_SCROLL_BACK)) {
            // change to STATUS_REFRESH_SCROLL_BACK status, scroll to -mActionViewHeight
            setStatus(STATUS_REFRESH_SCROLL_BACK);

            // Stops the arrow rotation before the arrow is hidden on reaching the refresh
            // position.
            mArrowView.clearAnimation();
            smoothScrollTo(0, -mActionViewH);
        } else if (mStatus == STATUS_PULL
                || mStatus == STATUS_CANCEL_SCROLL_BACK
                || mStatus == STATUS_REFRESH_SCROLL_BACK) {
            // change to STATUS_CANCEL_SCROLL_BACK status, scroll back to init state
            setStatus(STATUS_CANCEL_SCROLL_BACK);

            if (mPullActionListener != null) {
                mPullActionListener.onCancel(this);
            }
            smoothScrollTo(0, 0);
        }
    }

    /**
     * Tracks the per-event raw-Y delta of a drag on the list and may restart the gesture with a
     * synthetic down; it returns false in all cases, so the list keeps the event.
     */
    final boolean handleAdapterViewActionMove(MotionEvent event) {
        float deltaY = event.getRawY();
        // The first move after a reset has no previous position, so its delta is 0.
        if (mAdapterViewMotionY == ADAPTER_VIEW_MOTION_Y_EMPTY_VALUE) {
            mAdapterViewMotionY = deltaY;
        }

        mAdapterViewDeltaY = deltaY - mAdapterViewMotionY;
        mAdapterViewMotionY = deltaY;

        View firstView = ((AbsListView) mAdapterView).getChildAt(mFirstVisibleItem);
        if (firstView == null) {
            return false;
        }

        // The synthetic down goes through this layout's dispatch, so interception is decided again
        // from the current point.
        if (checkNeedPopEvent()) {
            // pop motion down event
            popMotionEvent(event);
        }

        return false;
    }

    /**
     * While refreshing, a downward list fling that reaches the top carries on into revealing the
     * header. The list's current fling velocity is read by field and method name through
     * ReflectUtil, and any null result ends the method without scrolling.
     */
    final void handleAdapterViewScrollDownNearTop() {
        if (checkAdapterViewAtTop() && getScrollY() == 0) {
            Object aListView = mAdapterView;
            Object mFlingRunnable = ReflectUtil.getFieldValue(aListView, "mFlingRunnable");

            if (mFlingRunnable == null) {
                return;
            }

            Object mScroller = ReflectUtil.getFieldValue(mFlingRunnable, "mScroller");
            if (mScroller == null) {
                return;
            }

            Float velocity = (Float) ReflectUtil.invokeMethod(mScroller, "getCurrVelocity",
                    null, null);
            if (velocity != null && velocity > 0) {
                // The reveal time grows with header height and shrinks with velocity. Example:
                // mActionViewH 150 and velocity 3000 give 150 * 1000 / 3000 = 50, doubled to 100
                // ms.
                int time = (int) (mActionViewH * RADTIO_FROM_DISTANCE_TO_TIME / velocity
                        * EXTRA_SCROLL_TIME_FACTOR);
                smoothScrollTo(0, -mActionViewH, time);
            }
        }
    }

    /**
     * While refreshing, an upward scroll of a list at its first item hides the header at once,
     * using the change in the first tracked child's top since the last callback.
     */
    final void handleAdapterViewScrollUpNearTop() {
        View firstChildView = mAdapterView.getChildAt(mFirstVisibleItem);
        if (firstChildView == null) {
            return;
        }

        int top = firstChildView.getTop();
        if (mStatus == STATUS_REFRESHING
                && top < mAdapterViewTop
                && top > -firstChildView.getHeight()) {
            // list scrolled up while refreshing: hide the action view at once
            int dis = mAdapterViewTop - top;
            // The check is skipped when the child is off screen or the list did not move up;
            // otherwise both branches jump to 0 with no animation.
            if (top - dis < -firstChildView.getHeight()) {
                smoothScrollTo(0, 0, 0);
            } else if (getScrollY() + dis < 0) {
                smoothScrollTo(0, 0, 0);
            }
        }

        // Updated on every callback, whatever the state, so the next delta is measured from here.
        mAdapterViewTop = top;
    }

    /**
     * handle intercept action move event
     *
     * @param event the intercept action move event
     * @return true - if handle done, intercept this event; false - handle next step
     */
    private boolean handleInterceptActionMove(MotionEvent event) {
        // Intercepts only a downward move that has covered at least the touch slop from the down
        // point while the list is at its top; upward moves go to the default handling and are not
        // intercepted.
        boolean ret = false;
        if (getTop() >= 0) {
            if (mMotionMoveY > mLastMotionMoveY
                    && mMotionMoveY - mMotionDownY >= mTouchSlop) {
                // check if list view still in top or not
                if (checkAdapterViewAtTop()) {
                    return true;
                }
            } else if (mMotionMoveY < mLastMotionMoveY) {
                super.onInterceptTouchEvent(event);
            }
        }

        return ret;
    }

    /**
     * Shared end of every refresh: touches are disabled until onScrollChanged sees scroll Y 0 and
     * restores idle.
     */
    public void handleRefreshComplete() {
        Logger2.info(TAG, "handleRefreshComplete");

        setStatus(STATUS_REFRESH_COMPLETE);
        setCanOperate(false);

        // If already at 0 no scroll event will follow, so the transition is run directly.
        if (getScrollY() != 0) {
            mScroller.abortAnimation();
            smoothScrollTo(0, 0);
        } else {
            onScrollChanged(0, 0, 0, 0);
        }
    }

    /**
     * Must run after initActionView; its measured height becomes mActionViewH, the pull threshold
     * and refreshing offset.
     */
    private void initActionBodyView() {
        int viewId = getResId(ACTION_BODY_VIEW_ID, "id");
        if (viewId == 0) {
            throw new IllegalArgumentException("action view must contains view with id:"
                    + ACTION_BODY_VIEW_ID);
        }

        if (viewId != 0) {
            mActionBodyView = mActionView.findViewById(viewId);
            if (mActionBodyView == null) {
                throw new IllegalArgumentException("invalid action body view");
            }
        }
    }

    /**
     * Looks up the tip text view and reads three required string resources (pull, release and
     * refreshing tips) from the layout attributes; a missing resource id throws.
     */
    private void initActionTip(AttributeSet attrs) {
        int viewId = getResId(ACTION_PULL_TIP_ID, "id");
        if (viewId == 0) {
            throw new IllegalArgumentException("action view must contains pull tip text view with id:"
                    + ACTION_PULL_TIP_ID);
        }

        if (viewId != 0) {
            mPullTipView = (TextView) mActionView.findViewById(viewId);
            if (mArrowView == null) {
                throw new IllegalArgumentException("invalid pull tip view");
            }
        }

        // getAttributeResourceValue returns the default 0 when the attribute is absent, which is
        // treated as an error.
        int pullDownTipId = attrs.getAttributeResourceValue(XML_NS, ACTION_PULL_TIP_ATTR_NAME, 0);
        if (pullDownTipId == 0) {
            throw new IllegalArgumentException("invalid pulldown tip");
        }
        mPullDownTipStr = getContext().getString(pullDownTipId);

        int releaseTipId = attrs.getAttributeResourceValue(XML_NS, ACTION_RELEASE_TIP_ATTR_NAME, 0);
        if (releaseTipId == 0) {
            throw new IllegalArgumentException("invalid release tip");
        }
        mReleaseTipStr = getContext().getString(releaseTipId);

        int refreshTipId = attrs.getAttributeResourceValue(XML_NS, ACTION_REFRESHING_TIP_ATTR_NAME, 0);
        if (refreshTipId == 0) {
            throw new IllegalArgumentException("invalid refreshing tip");
        }
        mRefreshingTipStr = getContext().getString(refreshTipId);
    }

    /**
     * Inflates the layout named by the required actionView attribute and inserts it as child 0,
     * ahead of any inflated children.
     */
    private void initActionView(AttributeSet attrs) {
        int viewId = attrs.getAttributeResourceValue(XML_NS, ACTIONVIEW_ATTR_NAME, 0);
        if (viewId == 0) {
            throw new IllegalArgumentException("invalid actionView id");
        }

        // The cast means the inflated root must be a RelativeLayout, or a ClassCastException is
        // thrown.
        mActionView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(viewId, null);
        if (mActionView == null) {
            throw new IllegalArgumentException("invalid actionView");
        }

        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The cast requires the Context to be an Activity. A margin of minus the screen height
        // keeps the header out of sight until onLayout knows its real height.
        params.topMargin = -SystemUtil.getScreenHeight((Activity) getContext());
        addView(mActionView, 0, params);
    }

    /**
     * The arrow rotates between down and up to show whether letting go will refresh.
     */
    private void initArrowView() {
        int viewId = getResId(ARROW_VIEW_ID, "id");
        if (viewId == 0) {
            throw new IllegalArgumentException("action view must contains view with id:"
                    + ARROW_VIEW_ID);
        }

        if (viewId != 0) {
            mArrowView = mActionView.findViewById(viewId);
            if (mArrowView == null) {
                throw new IllegalArgumentException("invalid arrow view");
            }
        }
    }

    /**
     * Holds the progress view that replaces the arrow while refreshing.
     */
    private void initProgressBar() {
        int viewId = getResId(ACTION_PROGRESS_BAR_ID, "id");
        if (viewId == 0) {
            throw new IllegalArgumentException("action view must contains progress bar with id:"
                    + ACTION_PROGRESS_BAR_ID);
        }

        if (viewId != 0) {
            mProgressBar = mActionView.findViewById(viewId);
            if (mArrowView == null) {
                throw new IllegalArgumentException("invalid progress bar");
            }
        }
    }

    /**
     * Looked up even when showUpdateTime is false, so the id is always required.
     */
    private void initUpdateTimeContainer() {
        int viewId = getResId(ACTION_UPDATE_TIME_CONTAINER_ID, "id");
        if (viewId == 0) {
            throw new IllegalArgumentException("action view must contains update time container with id:"
                    + ACTION_UPDATE_TIME_CONTAINER_ID);
        }

        if (viewId != 0) {
            mUpdateTimeContainer = (ViewGroup) mActionView.findViewById(viewId);
            if (mArrowView == null) {
                throw new IllegalArgumentException("invalid update time container");
            }
        }
    }

    private void initUpdateTimeView() {
        int viewId = getResId(ACTION_UPDATE_TIME_ID, "id");
        if (viewId == 0) {
            throw new IllegalArgumentException("action view must contains update time text view with id:"
                    + ACTION_UPDATE_TIME_ID);
        }

        if (viewId != 0) {
            mUpdateTimeView = (TextView) mActionView.findViewById(viewId);
            if (mArrowView == null) {
                throw new IllegalArgumentException("invalid update time text view");
            }
        }
    }

    /**
     * Order matters: the header must be inflated before any child lookup, and the update-time
     * views must be found before their visibility and text are set.
     */
    private void initView(Context context, AttributeSet attrs) {
        initActionView(attrs);
        initActionBodyView();
        initArrowView();
        initProgressBar();
        initActionTip(attrs);
        // This static getTouchSlop takes no Context, so it does not follow the display's density.
        mTouchSlop = ViewConfiguration.getTouchSlop();

        // The attribute defaults to true when it is absent from the layout.
        mShowUpdateTime = attrs.getAttributeBooleanValue(XML_NS, SHOW_UPDATE_TIME_ATTR_NAME, true);
        initUpdateTimeContainer();
        initUpdateTimeView();
        if (mShowUpdateTime) {
            mUpdateTimeFormat = new SimpleDateFormat(DEFAULT_UPDATE_TIME_FORMAT_STR, Locale.US);
            mUpdateTimeContainer.setVisibility(View.VISIBLE);
            mUpdateTimeView.setText(mUpdateTimeFormat.format(new Date()));
        } else {
            mUpdateTimeContainer.setVisibility(View.GONE);
        }
        setClickable(true);
        setLongClickable(true);

        mScroller = new Scroller(context);

        mGestureDetector = new GestureDetector(context,
                new PullDownRefreshLayoutGestureListener());

        // Registered so that onGlobalLayout can lay the header out again after the first onLayout
        // changes its margin.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * True only for a non-empty ListView with an adapter; scrollAdapterViewToTop needs this before
     * casting.
     */
    private boolean isListView(AdapterView<?> view) {
        return (view != null
                && view.getAdapter() != null
                && view.getAdapter().getCount() > 0
                && view instanceof ListView);
    }

    /**
     * Fill-after keeps the arrow at its final angle; clearing first stops an unfinished rotation.
     */
    private void playArrowRotateDownAnimation() {
        mArrowView.clearAnimation();

        RotateAnimation rotate = new RotateAnimation(180f, 0f, mArrowView.getWidth() / 2,
                mArrowView.getHeight() / 2);
        rotate.setDuration(ANIMATION_DUR);
        rotate.setFillAfter(true);
        mArrowView.startAnimation(rotate);
    }

    private void playArrowRotateUpAnimation() {
        mArrowView.clearAnimation();

        RotateAnimation rotate = new RotateAnimation(0f, 180f, mArrowView.getWidth() / 2,
                mArrowView.getHeight() / 2);
        rotate.setDuration(ANIMATION_DUR);
        rotate.setFillAfter(true);
        mArrowView.startAnimation(rotate);
    }

    /**
     * Restarts the touch stream as an ACTION_DOWN at the current point, so this layout's
     * interception and down Y are reset mid-gesture.
     */
    private void popMotionEvent(MotionEvent event) {
        long now = SystemClock.uptimeMillis();
        // Clears any disallow-intercept request so this layout may intercept the moves that
        // follow.
        requestDisallowInterceptTouchEvent(false);
        MotionEvent popEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, event.getRawX(),
                event.getRawY(), 0);
        popEvent.setLocation(event.getX(), event.getY());
        // The next list move then starts a new delta from 0.
        mAdapterViewMotionY = ADAPTER_VIEW_MOTION_Y_EMPTY_VALUE;
        // The event is recycled right after dispatch, so nothing may keep a reference to it.
        dispatchTouchEvent(popEvent);
        popEvent.recycle();
    }

    /**
     * A zero-length rotation from 180 to 0 degrees snaps the arrow back to pointing down without
     * visible motion.
     */
    private void resetArrowRotation() {
        RotateAnimation rotate = new RotateAnimation(180f, 0f, mArrowView.getWidth() / 2,
                mArrowView.getHeight() / 2);
        rotate.setDuration(0);
        rotate.setFillAfter(true);
        mArrowView.startAnimation(rotate);
    }

    /**
     * scroll adapter view to top in STATUS_REFRESH_COMPLETE status when refresh succeed, by toggling the
     * stack-from-bottom flag of the ListView.
     */
    private void scrollAdapterViewToTop() {
        if (isListView(mAdapterView)
                && mRefreshSucceed
                && !checkAdapterViewAtTop()) {
            ListView listView = (ListView) mAdapterView;

            // Only the flag toggle is used for lists not stacked from the bottom; lists stacked
            // from the bottom are moved with setSelection(0).
            if (!listView.isStackFromBottom()) {
                listView.setStackFromBottom(true);
                listView.setStackFromBottom(false);
            } else {
                listView.setSelection(0);
            }
        }
    }

    /**
     * Disabled by handleRefreshComplete and re-enabled when the header is back at 0; while false,
     * both touch callbacks and the list touch listener ignore all events.
     */
    public void setCanOperate(boolean canOperate) {
        Logger2.debug(TAG, "setCanOperate:" + canOperate);
        this.mCanOperate = canOperate;
    }

    private void setStatus(int status) {
        Logger2.info(TAG, "setStatus:" + getStatusName(status));
        mStatus = status;
    }

    /**
     * Switches IDLE to PULL and notifies the listener; called from the first moving onScroll of a
     * gesture.
     */
    final void startPull() {
        setStatus(STATUS_PULL);
        if (mPullActionListener != null) {
            mPullActionListener.onPull(this);
        }
    }

    /**
     * Acts only while pulling: the tip and arrow flip when scroll Y crosses -mActionViewH, and
     * mArrowDown keeps each crossing from replaying the animation.
     */
    final void switchArrowDirection() {
        if (mStatus != STATUS_PULL) {
            return;
        }

        if (mArrowDown && getScrollY() <= -mActionViewH) {
            mArrowDown = false;
            mPullTipView.setText(mReleaseTipStr);
            playArrowRotateUpAnimation();
        } else if (!mArrowDown && getScrollY() > -mActionViewH) {
            mArrowDown = true;
            mPullTipView.setText(mPullDownTipStr);
            playArrowRotateDownAnimation();
        }
    }

    /**
     * gesture listener implement
     */
    private class PullDownRefreshLayoutGestureListener implements GestureDetector.OnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down keeps the detector receiving the rest of the gesture, so
            // onScroll can fire.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        /**
         * Moves the header by the gesture distance. distanceY is the previous point minus the
         * current one, so it is negative when the finger moves down and the header is pulled open.
         * Returns false in all cases.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The first scroll after release is skipped and only clears the flag.
            if (mFirstScroll) {
                mFirstScroll = false;
            } else {
                // switch arrow rotation direction
                switchArrowDirection();

                // check can continue pull down or not
                if (distanceY < 0 && !checkCanPullDownOver()) {
                    return false;
                }

                // The first moving scroll of an idle gesture starts the pull, so the release tip
                // and arrow logic can apply.
                if (mStatus == STATUS_IDLE) {
                    startPull();
                }

                int scrollByY = calNeedScrollY(distanceY);
                if (scrollByY != 0) {
                    // While refreshing, the header is clamped to -mActionViewH instead of passing
                    // the threshold again.
                    if (mStatus == STATUS_REFRESHING
                            && getScrollY() + scrollByY < -mActionViewH) {
                        smoothScrollTo(0, -mActionViewH);
                    } else {
                        smoothScrollBy(0, scrollByY);
                    }
                }
            }

            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }
    }
}
