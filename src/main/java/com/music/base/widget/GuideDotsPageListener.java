/*
 * Keeps the welcome guide's dot indicators in step with the pager. On each page selection it
 * reports a "slide" event and highlights the dot for that page while resetting every other dot.
 * Scroll callbacks are ignored.
 */
package com.music.base.widget;

import android.widget.ImageView;

import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.music.base.R;

class GuideDotsPageListener implements OnPageChangeListener {

    final ImageView[] dots;

    final MainGuideView owner;

    GuideDotsPageListener(MainGuideView owner, ImageView[] guideDots) {
        this.owner = owner;
        dots = guideDots;
    }

    @Override
    public void onPageSelected(int position) {
        // The position is wrapped by the dot count, so with 4 dots position 5 selects dot 1. The
        // reported label is one-based: it sends "2" for that case.
        int selectPos = position % dots.length;

        GaTracker.submitEventWithLabel(
                "slide",
                "welcome",
                String.valueOf(selectPos + 1));

        for (int i = 0; i < dots.length; i++) {
            dots[selectPos].setBackgroundResource(R.drawable.guide_dot_focused);

            if (selectPos != i) {
                dots[i].setBackgroundResource(R.drawable.guide_dot_normal);
            }
        }
    }

    @Override
    public void onPageScrolled(int i, float currentAngle, int y) {

    }

    @Override
    public void onPageScrollStateChanged(int status) {

    }

}
