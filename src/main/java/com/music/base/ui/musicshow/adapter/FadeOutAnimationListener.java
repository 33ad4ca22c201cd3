/*
 * Ends the tip: once its fade-out animation finishes, the tip view is removed from the layout.
 */
package com.music.base.ui.musicshow.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * 收藏提示渐隐结束后隐藏提示.
 */
class FadeOutAnimationListener implements Animation.AnimationListener {

    /**
     * 引用外部适配器.
     */
    final MusicShowAdapter adapter;

    /**
     * 提示文字.
     */
    final TextView tipView;

    FadeOutAnimationListener(MusicShowAdapter adapter, TextView tipView) {
        this.adapter = adapter;
        this.tipView = tipView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the hidden tip no longer takes space.
        tipView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
