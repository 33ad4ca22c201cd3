/*
 * Frame layout that inflates a loading layout and keeps its animation running only while the view
 * is visible and attached. Visibility changes of this view and its ancestors, and window attach
 * and detach, all route to startAnimation and stopAnimation, which share the animating flag so a
 * running animation is not started twice.
 */
package com.music.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.base.softclient.music.baseline.R;
import com.huawei.ambp.ability.logging.Logger2;

public class LoadingProgress extends FrameLayout {


    private LoadingAnimationWidget animator;

    /**
     * Blocks a second startAnimation; stopAnimation clears it even when nothing was running.
     */
    private boolean animating;

    public LoadingProgress(Context context) {
        super(context);
        initView();
    }

    public LoadingProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoadingProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        Logger2.debug("LoadingProgress","init loading progress");
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_loading_progress, null);
        // The inflated child keeps its own size inside the frame instead of filling it.
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        animator = new LoadingAnimationWidget(getContext(), view);
    }

    @Override
    public void setVisibility(int visibility) {
        // An unchanged visibility skips both the superclass call and the animation toggle.
        if (getVisibility() == visibility) {
            return;
        }
        super.setVisibility(visibility);
        switch (visibility) {
            case View.GONE:
            case View.INVISIBLE:
                stopAnimation();
                break;
            // VISIBLE starts the animation without checking isShown, unlike the attach and
            // visibility-change paths.
            default:
                startAnimation();
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // isShown also requires every ancestor to be visible.
        if (isShown()) {
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // visibility belongs to changedView, which may be an ancestor, so a visible value is
        // checked against the whole chain with isShown before starting.
        switch (visibility) {
            case View.GONE:
            case View.INVISIBLE:
                stopAnimation();
                break;
            default:
                if (isShown()) {
                    startAnimation();
                }
                break;
        }
    }

    private void stopAnimation() {
        animating = false;
        // animator is null until initView assigns it, so earlier calls only clear the flag.
        if (animator != null) {
            Logger2.debug("LoadingProgress","stop animation");
            animator.stopAnimation();
        }
    }

    private void startAnimation() {
        if (animator != null && !animating) {
            Logger2.debug("LoadingProgress","start animation");
            animating = true;
            animator.startAnimation();
        }
    }
}
