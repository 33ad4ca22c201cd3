/*
 * Keeps the banner's looping pager and its dots in step with page changes. On each selection it
 * maps positions past either end back to a content page without animation and records the page on
 * the banner. It then refreshes the dots and the home sliding mode and queues the next
 * auto-scroll. While the pager is scrolling, it asks the parent not to intercept touches.
 */
package com.music.base.ui.musicshow.widget;

import android.support.v4.view.ViewPager;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.ui.music.home.adapter.ViewPageAdapter;

/**
 * 页面切换监听
 *
 */
class BannerPageListener implements ViewPager.OnPageChangeListener{
    
    private final ViewPageAdapter adapter;
    
    private final BannerWidget owner;    
    
    BannerPageListener(BannerWidget bannerWidget, ViewPageAdapter adapter) {
		this.owner = bannerWidget;
        this.adapter = adapter;
	}
    
    @Override
    public void onPageSelected(int position) {
        
        // 修改当前页
        int pagerCount = adapter.getCount();
        int contentCount = adapter.getRealCount();
        if (pagerCount > 1) {
            // Example with three content pages: selecting position 4 jumps to 1, and position 0
            // jumps to 3. The jump calls this method again with the real position.
            if (position > contentCount) {
                owner.currentPage = 1;
                owner.pager.setCurrentItem(owner.currentPage, false);
            }
            else if (position < 1) {
                owner.currentPage = contentCount;
                owner.pager.setCurrentItem(owner.currentPage, false);
            }
            else {
                owner.currentPage = position;
            }
        }
        else {
            owner.currentPage = position;
        }
        Logger2.debug(
                BannerWidget.TAG,
                "onPageSelected: " + position + ", mCurrentpage: "
                        + owner.currentPage);
        
        // The shift by one is needed because content starts at pager position 1. updateDots
        // ignores negative values and wraps larger ones with a modulo.
        owner.updateDots(position -1);
        
        // 设置事件冲突
        
        owner.pager.getParent().requestDisallowInterceptTouchEvent(false);
        
        // 更新首页能否侧滑
        owner.updateHomeTab(owner.currentPage);
        
        owner.scheduleAutoScroll(true);
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        owner.pager.getParent().requestDisallowInterceptTouchEvent(true);
    }
    
    @Override
    public void onPageScrollStateChanged(int state) {
        owner.pager.getParent().requestDisallowInterceptTouchEvent(true);
    }

}
