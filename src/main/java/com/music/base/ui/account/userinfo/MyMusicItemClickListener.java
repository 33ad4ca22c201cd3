/*
 * Switches MyActivity back to tab 0 when that tab is selected, with no login check. The sliding
 * content menu is shown, the tab items are rebuilt, and the list view replaces the scroll view,
 * mirroring the account tab's listener.
 */
package com.music.base.ui.account.userinfo;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.ui.app.main.SlidingMainActivity;
import com.music.base.widget.tabs.TabSelectListener;

/**
 * Listener for MyMusicTreeItem.
 */
class MyMusicItemClickListener implements TabSelectListener {
    final MyActivity activity;

    MyMusicItemClickListener(final MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect() {
        Logger2.debug("MyActivity", "doClickAction:myMusicItem");

        // Reselecting tab 0 does nothing, so the views are not rebuilt again.
        if (activity.tabPosition != 0) {
            activity.tabPosition = 0;
            SlidingMainActivity.getInstance().setContentMenuShowing(true);
            activity.tabView.setPosition(activity.tabPosition);
            activity.tabView.setData(activity.buildTabItems());
            activity.listView.setVisibility(View.VISIBLE);
            activity.scrollView.setVisibility(View.GONE);
        }
    }
}
