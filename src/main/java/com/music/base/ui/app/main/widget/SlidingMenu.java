/*
 * Slides a content frame over a menu frame to show or hide the menu, using the content frame's
 * translationX as the one measure of how open the menu is. showMenu and showContent set
 * menuShowing and pass a target to settleTo, which animates setOffset over 250 ms. A drag calls
 * setOffset directly, clamped between 0 and the menu width, and on release settles to the nearer
 * end. setOffset also moves the menu frame by behindScrollScale, and dispatchDraw paints the fade
 * and the shadow from the same translation. Each move to dragging, settling or idle is reported to
 * stateListener.
 */
package com.music.base.ui.app.main.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A side menu behind the content: the content slides right to show the menu (showMenu, or a
 * sideways drag) and back to hide it (showContent, a tap on the content still visible, or a
 * drag back). The menu stays as wide as the view less the behind offset.
 */
public class SlidingMenu extends FrameLayout {

    /** Touch mode of the content: a drag anywhere on it opens the menu. */
    private static final int TOUCHMODE_FULLSCREEN = 1;

    /** attachToActivity style: the menu slides the activity's content, below its window decor. */
    private static final int SLIDING_CONTENT = 1;

    /**
     * State codes passed to stateListener, matching OnMenuStateChangedListener's 0, 1 and 2.
     */
    private static final int STATE_IDLE = 0;

    private static final int STATE_DRAGGING = 1;

    private static final int STATE_SETTLING = 2;

    /**
     * Frame that holds the menu. onLayout keeps its right margin equal to behindOffset, so the
     * menu stops short of the right edge.
     */
    private final FrameLayout behindView;

    /** Holds the content view; it is what slides. */
    final ContentView contentView;

    /**
     * Created in the constructor as a MenuStateHandler for this menu; it gets every state change.
     */
    private final OnMenuStateChangedListener stateListener;

    /**
     * Platform distance in pixels that a finger must move before a touch counts as a drag.
     */
    private final int touchSlop;

    private View menu;

    private Drawable shadowDrawable;

    private int shadowWidth;

    /**
     * Width in pixels of content left visible when the menu is fully open.
     */
    private int behindOffset;

    private float behindScrollScale;

    private float fadeDegree;

    /**
     * Only TOUCHMODE_FULLSCREEN lets a rightward drag open a closed menu; any other value leaves
     * opening to showMenu.
     */
    private int touchModeAbove = TOUCHMODE_FULLSCREEN;

    private int mode;

    /**
     * Target state, set before any animation starts, so it reads true as soon as showMenu is
     * called while the content may still be moving.
     */
    private boolean menuShowing;

    /**
     * Running settle animation, or null. While it is set, onLayout leaves the offset alone.
     */
    private ValueAnimator settleAnimator;

    /**
     * Touch position and content offset at ACTION_DOWN. startDrag resets downOffset to where the
     * content is at that moment.
     */
    private float downX;

    private float downY;

    private float downOffset;

    /**
     * True from startDrag until the finger lifts; while it is true, onLayout does not reset the
     * offset.
     */
    private boolean dragging;

    /**
     * Set at ACTION_DOWN when the menu shows and the touch lands on the visible content strip.
     * Such a touch is taken from the children and closes the menu on release unless it turns into
     * a drag.
     */
    private boolean tapOnContent;

    /**
     * Both frames fill this view; the content frame is added second, so it is drawn over the menu
     * and gets touches first.
     */
    public SlidingMenu(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        behindView = new FrameLayout(context);
        addView(behindView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        contentView = new ContentView(context);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        stateListener = new MenuStateHandler(this);
        setWillNotDraw(false);
    }

    public void setTouchModeAbove(int mode) {
        touchModeAbove = mode;
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    public void setShadowDrawable(int resId) {
        shadowDrawable = getResources().getDrawable(resId);
        invalidate();
    }

    /**
     * Changes the menu width, so a layout pass is requested; onLayout applies the value as the
     * menu frame's right margin.
     */
    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        requestLayout();
    }

    /**
     * How far the menu moves with the content, 0 (it stays in place) to 1 (it moves as far).
     */
    public void setBehindScrollScale(float scale) {
        behindScrollScale = scale;
    }

    /**
     * How dark the menu is while the content covers it, 0 to 1.
     */
    public void setFadeDegree(float degree) {
        fadeDegree = degree;
    }

    /**
     * Puts the menu into the activity: with SLIDING_CONTENT the content view the activity has set
     * becomes this menu's content, and the menu takes its place.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        // The content slides over the menu, so it gets the window's background to hide it.
        TypedArray attrs = activity.getTheme().obtainStyledAttributes(
                new int[] {android.R.attr.windowBackground});
        // A theme without windowBackground yields id 0, which leaves the content frame with no
        // background.
        contentView.setBackgroundResource(attrs.getResourceId(0, 0));
        attrs.recycle();
        ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        // With any other style, the decor view's first child is moved instead of the activity's
        // content.
        if (slideStyle != SLIDING_CONTENT) {
            contentParent = (ViewGroup) activity.getWindow().getDecorView();
        }
        // Only the first child is moved. It is detached before this menu takes its slot and then
        // becomes the content.
        View content = contentParent.getChildAt(0);
        if (content != null) {
            contentParent.removeView(content);
        }
        contentParent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (content != null) {
            setContent(content);
        }
    }

    /**
     * Replaces any earlier menu; the new view fills the menu frame.
     */
    public void setMenu(View view) {
        behindView.removeAllViews();
        menu = view;
        behindView.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        requestLayout();
    }

    public View getMenu() {
        return menu;
    }

    /**
     * Shows the given view as the content and the content in place of the menu.
     */
    public void setContent(View view) {
        // A view held by another parent is detached first, because addView throws for a view that
        // already has a parent.
        if (view.getParent() != contentView && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        contentView.removeAllViews();
        contentView.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Closing is animated only if the content was moved and the view has a width; otherwise
        // the offset jumps to 0.
        showContent();
    }

    /**
     * The side the menu comes from; 0 is the left, the only side this menu draws.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    /**
     * menuShowing flips at once; the content reaches the menu width only when the settle ends.
     */
    public void showMenu() {
        menuShowing = true;
        settleTo(getMenuWidth());
    }

    public void showContent() {
        menuShowing = false;
        settleTo(0);
    }

    /**
     * Example: a 1080 px view with a 200 px behind offset gives an 880 px menu; a view narrower
     * than the offset gives 0.
     */
    private int getMenuWidth() {
        return Math.max(0, getWidth() - behindOffset);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The margin is rewritten only when it differs, because setLayoutParams requests another
        // layout.
        LayoutParams params = (LayoutParams) behindView.getLayoutParams();
        if (params.rightMargin != behindOffset) {
            params.rightMargin = behindOffset;
            behindView.setLayoutParams(params);
        }
        super.onLayout(changed, left, top, right, bottom);
        // A size change keeps the menu open or closed.
        if (settleAnimator == null && !dragging) {
            setOffset(menuShowing ? getMenuWidth() : 0);
        }
    }

    /**
     * Moves the content to target. Any running settle is cancelled first. If the content is
     * already there, or the view has no width yet, the offset jumps and idle is reported, and
     * onLayout sets the right place once sizes are known.
     */
    private void settleTo(float target) {
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        float from = contentView.getTranslationX();
        if (from == target || getWidth() == 0) {
            setOffset(target);
            stateListener.onMenuStateChanged(STATE_IDLE);
            return;
        }
        stateListener.onMenuStateChanged(STATE_SETTLING);
        final ValueAnimator animator = ValueAnimator.ofFloat(from, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A newer settle or a drag may have replaced or cleared settleAnimator, so only
                // the current animator clears it and reports idle.
                if (settleAnimator == animator) {
                    settleAnimator = null;
                    stateListener.onMenuStateChanged(STATE_IDLE);
                }
            }
        });
        settleAnimator = animator;
        animator.start();
    }

    /**
     * Example with an 880 px menu and scale 0.5: at offset 220 the menu is 0.75 closed, so the
     * menu frame sits at -0.75 × 880 × 0.5 = -330 px; fully open it sits at 0. A zero menu width
     * counts as fully closed.
     */
    private void setOffset(float offset) {
        contentView.setTranslationX(offset);
        int width = getMenuWidth();
        float closed = width == 0 ? 1f : 1f - offset / width;
        behindView.setTranslationX(-closed * width * behindScrollScale);
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downOffset = contentView.getTranslationX();
                dragging = false;
                // While the menu shows, the strip of content beside it only closes the menu.
                tapOnContent = menuShowing && downX >= downOffset;
                // Returning true takes the touch from the children at once; otherwise they keep it
                // until a move qualifies as a drag.
                return tapOnContent;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                // A move counts only after it passes the slop and is more sideways than vertical.
                // With the menu open, only a leftward move starts a drag; with it closed, only a
                // rightward one in full-screen mode does.
                boolean sideways = Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy);
                if (sideways && (menuShowing ? dx < 0 : dx > 0 && touchModeAbove == TOUCHMODE_FULLSCREEN)) {
                    startDrag();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // True only for a down already taken as tapOnContent; false drops the rest of the
                // gesture.
                return tapOnContent;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                // A touch taken as tapOnContent becomes a drag once it passes the slop in either
                // direction.
                if (!dragging && Math.abs(dx) > touchSlop) {
                    startDrag();
                }
                if (dragging) {
                    // The offset is clamped between closed (0) and fully open. Example: from 880
                    // open, a 300 px leftward move gives 580.
                    setOffset(Math.max(0, Math.min(getMenuWidth(), downOffset + dx)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Release settles to the nearer end: past half the menu width (440 of 880) it
                    // opens, otherwise it closes.
                    if (contentView.getTranslationX() > getMenuWidth() / 2f) {
                        showMenu();
                    } else {
                        showContent();
                    }
                } else if (tapOnContent) {
                    showContent();
                }
                tapOnContent = false;
                return true;
            default:
                return true;
        }
    }

    /**
     * Stops any settle where it is and takes the content's current spot as downOffset before
     * reporting dragging.
     */
    private void startDrag() {
        if (settleAnimator != null) {
            settleAnimator.cancel();
            settleAnimator = null;
        }
        dragging = true;
        downOffset = contentView.getTranslationX();
        stateListener.onMenuStateChanged(STATE_DRAGGING);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float offset = contentView.getTranslationX();
        // Nothing extra is drawn while the menu is closed.
        if (offset <= 0) {
            return;
        }
        int width = getMenuWidth();
        // The menu darkens as the content covers it.
        if (fadeDegree > 0 && width > 0) {
            // Example: fade 0.6 at offset 220 of 880 gives 255 × 0.6 × 0.75 = 114 alpha over the
            // uncovered menu area only, as clipped below.
            int alpha = (int) (255 * fadeDegree * (1f - offset / width));
            canvas.save();
            canvas.clipRect(0, 0, offset, getHeight());
            canvas.drawARGB(Math.max(0, Math.min(255, alpha)), 0, 0, 0);
            canvas.restore();
        }
        if (shadowDrawable != null && shadowWidth > 0) {
            // The shadow is shadowWidth wide and ends at the content's left edge.
            int left = (int) offset - shadowWidth;
            shadowDrawable.setBounds(left, 0, (int) offset, getHeight());
            shadowDrawable.draw(canvas);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Only menuShowing is saved; the offset is rebuilt from it on restore.
        return new SavedState(super.onSaveInstanceState(), menuShowing);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        menuShowing = savedState.menuShowing;
        // Jumps without animation. If the view has no width yet, onLayout sets the offset again
        // once it is measured.
        setOffset(menuShowing ? getMenuWidth() : 0);
    }

    /**
     * The content's frame; while the user drags the menu its children get no touches.
     */
    static class ContentView extends FrameLayout {

        /**
         * While false, this frame intercepts and consumes every touch, so the content's children
         * get none.
         */
        private boolean childrenEnabled = true;

        ContentView(Context context) {
            super(context);
        }

        void setChildrenEnabled(boolean enabled) {
            childrenEnabled = enabled;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            return !childrenEnabled;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return !childrenEnabled;
        }
    }

    /**
     * Keeps whether the menu was showing.
     */
    public static class SavedState extends BaseSavedState {

        /**
         * Built by SavedStateCreator; restoring from a Parcel needs this public static CREATOR.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        final boolean menuShowing;

        SavedState(Parcelable superState, boolean menuShowing) {
            super(superState);
            this.menuShowing = menuShowing;
        }

        SavedState(Parcel in) {
            super(in);
            // Read in the order writeToParcel writes: the superclass state, then the flag as 1 or
            // 0.
            menuShowing = in.readInt() == 1;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(menuShowing ? 1 : 0);
        }
    }
}
