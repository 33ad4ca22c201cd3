/*
 * Keeps MusicClubActivity in step when the pager settles on a page. It stores the position as
 * currentPage, refreshes the tab bar, and sets the sliding menu's touch mode to 2 on page 1 and to
 * 1 on any other page.
 */
package com.music.base.ui.app.club;

import android.support.v4.view.ViewPager;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.ui.app.main.widget.SlidingMenuManager;

class ClubPageChangeListener implements ViewPager.OnPageChangeListener {
    final MusicClubActivity activity;

    ClubPageChangeListener(MusicClubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        Logger2.debug("MusicClubActivity", "onPageSelected | position = " + position);
        // Only currentPage and the tab bar are updated here; showTab and pager.setCurrentItem,
        // which the tab listeners call, are not called.
        activity.currentPage = position;
        activity.tabBar.setPosition(activity.currentPage);
        activity.tabBar.setData(activity.buildTabItems());

        //侧滑菜单逻辑
        if(1 == activity.currentPage) {
            //禁止红魔侧滑
            SlidingMenuManager.getInstance().setTouchMode(2);
        } else {
            //允许红魔侧滑
            SlidingMenuManager.getInstance().setTouchMode(1);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageScrollStateChanged(int state) { }
}
