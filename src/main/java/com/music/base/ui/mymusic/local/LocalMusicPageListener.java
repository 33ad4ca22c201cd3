/*
 * Keeps the activity's tab highlight in step with the pager. When a page is selected, it calls the
 * matching select*Tab method and records the index in activity.currentTab, skipping both when the
 * index already matches; positions outside 0 to 3 are ignored.
 */
package com.music.base.ui.mymusic.local;

import android.support.v4.view.ViewPager;

class LocalMusicPageListener implements ViewPager.OnPageChangeListener {
    final LocalMusicActivity activity;

    LocalMusicPageListener(LocalMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // The guard means a page selected from onClick is restyled once, because onClick writes
        // currentTab only after the pager reports the page.
        switch (position) {
        case 0:
            if (0 != activity.currentTab) {
                activity.selectSongsTab();
                activity.currentTab = 0;
            }

            break;
        case 1:
            if (1 != activity.currentTab) {
                activity.selectAlbumsTab();
                activity.currentTab = 1;
            }

            break;
        case 2:
            if (2 != activity.currentTab) {
                activity.selectArtistsTab();
                activity.currentTab = 2;
            }

            break;
        case 3: {
            if (3 != activity.currentTab)
            {
                activity.selectFoldersTab();
                activity.currentTab = 3;
            }

            break;
        }
        default:
            break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // do nothing
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // do nothing
    }
}
