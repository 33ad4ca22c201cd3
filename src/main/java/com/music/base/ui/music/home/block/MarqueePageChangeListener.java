/*
 * Keeps the carousel looping and its dot indicators in sync as pages change.
 */
package com.music.base.ui.music.home.block;

import android.support.v4.view.ViewPager;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.ui.music.home.adapter.ViewPageAdapter;

class MarqueePageChangeListener implements ViewPager.OnPageChangeListener {
    final ViewPageAdapter adapter;

    final HomeMarqueeWidget marquee;

    MarqueePageChangeListener(HomeMarqueeWidget marquee, ViewPageAdapter adapter) {
        this.marquee = marquee;
        this.adapter = adapter;
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageSelected(int position) {
        int pageCount = this.adapter.getCount();
        int dataCount = this.adapter.getRealCount();
        // Pages 1 to dataCount hold real items; with three items, selecting page 4 jumps without
        // animation to page 1, and page 0 jumps to page 3.
        if (pageCount > 1) {
            if (position > dataCount) {
                this.marquee.currentPage = 1;
                this.marquee.pager.setCurrentItem(this.marquee.currentPage, false);
            } else if (position < 1) {
                this.marquee.currentPage = dataCount;
                this.marquee.pager.setCurrentItem(this.marquee.currentPage, false);
            } else {
                this.marquee.currentPage = position;
            }
        } else {
            this.marquee.currentPage = position;
        }
        Logger2.debug("HomeMarqueeWidget", "onPageSelected: " + position + ", currentpage: " + this.marquee.currentPage);
        // Uses the raw position minus one, so page 4 with three dots selects dot 0, and page 0
        // gives -1, which setCurrentDot ignores.
        this.marquee.setCurrentDot(position - 1);
        // Once a page settles, the parent may take touches again; while scrolling, the callbacks
        // below keep it from intercepting them.
        this.marquee.pager.getParent().requestDisallowInterceptTouchEvent(false);
        this.marquee.updateCarouselState(this.marquee.currentPage);
        // Every selection, including auto-advance ones, re-arms the five-second timer.
        this.marquee.scheduleAutoScroll(true);
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.marquee.pager.getParent().requestDisallowInterceptTouchEvent(true);
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int state) {
        this.marquee.pager.getParent().requestDisallowInterceptTouchEvent(true);
    }
}
