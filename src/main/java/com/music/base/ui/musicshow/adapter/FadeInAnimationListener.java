/*
 * Chains the tip animations: when the tip view's fade-in ends, the tip view is posted to the
 * adapter's handler so the fade-out can begin there.
 */
package com.music.base.ui.musicshow.adapter;

import android.os.Message;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * 收藏提示渐显结束后, 通知适配器的handler开始渐隐.
 */
class FadeInAnimationListener implements Animation.AnimationListener {

    /**
     * 引用外部适配器.
     */
    final MusicShowAdapter adapter;

    /**
     * 提示文字.
     */
    final TextView tipView;

    FadeInAnimationListener(MusicShowAdapter adapter, TextView tipView) {
        this.adapter = adapter;
        this.tipView = tipView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // AnimationHandler starts the fade-out on the view carried as obj.
        Message msg = adapter.handler.obtainMessage(323174401, tipView);
        // The message is sent rather than handled here, so the fade-out starts from the handler's
        // queue after this end callback returns.
        adapter.handler.sendMessage(msg);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
