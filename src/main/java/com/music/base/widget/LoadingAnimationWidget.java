/*
 * Drives a two-part spinner inside a given loading view. The constructor looks up first_view and
 * second_view once; startAnimation then loads a rotate and a reverse-rotate animation and runs one
 * on each part, and stopAnimation clears both. show and hide switch the whole root view, with hide
 * using INVISIBLE so the view keeps its layout space.
 */
package com.music.base.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.music.base.R;

/**
 * 加载视图中的动画效果
 */
public class LoadingAnimationWidget {
    private Context context;
    private View rootView;

    public LoadingAnimationWidget(Context context, View rootView) {
        this.rootView = rootView;
        this.context = context;

        findViews();
    }

    private View firstView;
    private View secondView;

    private void findViews() {
        firstView = rootView.findViewById(R.id.first_view);
        secondView = rootView.findViewById(R.id.second_view);
    }

    /**
     * 开始动画
     */
    public void startAnimation() {
        // Fresh Animation objects are loaded on every start, so calling it again restarts both
        // rotations from the beginning.
        Animation rotateAnim = AnimationUtils.loadAnimation(context,
                R.anim.loading_rotate);
        Animation rotateAnim2 = AnimationUtils.loadAnimation(context,
                R.anim.loading_rotate_reverse);
        secondView.startAnimation(rotateAnim2);
        firstView.startAnimation(rotateAnim);
    }

    /**
     * 停止动画
     */
    public void stopAnimation() {
        secondView.clearAnimation();
        firstView.clearAnimation();

    }

    /**
     * 显示动画view
     */
    public void show() {
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏动画view
     */
    public void hide() {
        if (rootView != null) {
            rootView.setVisibility(View.INVISIBLE);
        }
    }
}
