/*
 * Quintic ease-out curve: the output rises fast, then flattens as input nears 1.
 */
package com.music.base.widget;

import android.view.animation.Interpolator;

/**
 * 五次方缓出插值
 */
final class QuintEaseOutInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        // Shifts t to t - 1, then adds 1 to its fifth power. For t = 0.5 this gives (-0.5)^5 + 1 =
        // 0.96875; t = 0 gives 0 and t = 1 gives 1.
        t -= 1.0f;
        return (t * t * t * t * t) + 1.0f;
    }
}
