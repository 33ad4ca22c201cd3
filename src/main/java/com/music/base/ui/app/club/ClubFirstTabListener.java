/*
 * Switches the club screen to its first page (index 0) when the first tab is selected. Reselecting
 * it returns early; otherwise currentPage, the shown tab, the tab bar and the pager are updated in
 * that order.
 */
package com.music.base.ui.app.club;

import com.music.base.widget.tabs.TabSelectListener;

class ClubFirstTabListener implements TabSelectListener {
    final MusicClubActivity activity;

    ClubFirstTabListener(MusicClubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect() {
        if (0 == activity.currentPage) {
            return;
        }
        activity.currentPage = 0;
        activity.showTab(activity.currentPage);
        activity.tabBar.setPosition(activity.currentPage);
        activity.tabBar.setData(activity.buildTabItems());
        activity.pager.setCurrentItem(activity.currentPage);
    }
}
