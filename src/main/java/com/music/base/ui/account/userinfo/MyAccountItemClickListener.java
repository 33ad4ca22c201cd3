/*
 * Switches MyActivity to the account tab when it is selected. A logged-out user is sent to the
 * default login screen, and the tab stays as it is. A logged-in user on another tab moves to tab
 * 1, which hides the sliding content menu, rebuilds the tab items and shows the scroll view in
 * place of the list view.
 */
package com.music.base.ui.account.userinfo;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.ui.app.main.SlidingMainActivity;
import com.music.base.util.LoginStarter;
import com.music.base.widget.tabs.TabSelectListener;

/**
 * Listener for MyAccountItem.
 */
class MyAccountItemClickListener implements TabSelectListener {
    final MyActivity activity;

    MyAccountItemClickListener(final MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect() {
        Logger2.debug("MyActivity", "doClickAction:myAccountItem");

        if (!activity.accountLogic.isLoggedIn()) {
            LoginStarter.startLoginDefault(activity);
        } else {
            // Already on tab 1: nothing is redone.
            if (1 != activity.tabPosition) {
                activity.tabPosition = 1;
                SlidingMainActivity.getInstance().setContentMenuShowing(false);
                activity.tabView.setPosition(activity.tabPosition);
                activity.tabView.setData(activity.buildTabItems());
                activity.listView.setVisibility(View.GONE);
                activity.scrollView.setVisibility(View.VISIBLE);
            }
        }
    }
}
