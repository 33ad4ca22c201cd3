/*
 * Click listener for the user row's check-in icons, choosing its action from a flag fixed when the
 * listener is built.
 */
package com.music.base.ui.app.main.widget;

import android.view.View;

import com.music.base.util.DialogUtil;

class LoginClickListener implements View.OnClickListener {

    final SlidingMenuAdapter adapter;

    /**
     * The adapter fills this from its VIP status, not its login state: VIP users get the basic
     * dialog and other users trigger requestUserInfo.
     */
    final boolean loggedIn;

    LoginClickListener(SlidingMenuAdapter adapter, boolean loggedIn) {
        this.adapter = adapter;
        this.loggedIn = loggedIn;
    }

    @Override
    public void onClick(View v) {
        if (loggedIn) {
            DialogUtil.showBasicDialog(adapter.context, null);
        } else {
            adapter.requestUserInfo();
        }
    }
}
