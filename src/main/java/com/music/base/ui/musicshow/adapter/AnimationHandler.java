/*
 * Runs on the thread that creates it. For a message whose what equals the constant below, it
 * starts the adapter's shared fade-out animation on the TextView passed as msg.obj.
 */
package com.music.base.ui.musicshow.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

/**
 * 动画处理.
 */
class AnimationHandler extends Handler {

    /**
     * 引用外部适配器.
     */
    final MusicShowAdapter adapter;

    /**
     * 构造方法.
     *
     * @param adapter 适配器
     */
    AnimationHandler(MusicShowAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        if (323174401 == msg.what) {
            // msg.obj must be a TextView, because any other object fails this cast.
            TextView tv = (TextView)msg.obj;
            tv.startAnimation(adapter.fadeOutAnimation);
        }
    }
}
