package com.music.base.ui.musicshow.adapter;

import android.view.View;

import com.huawei.musicsdk.request.bean.UGCUserInfo;

/**
 * When click the UGC user item try to goto user my page.
 *
 */
class UserItemClickListener implements View.OnClickListener {
    final UGCUserListAdapter uGCUserListAdapter;
    /**
     * Fixed when the row is bound; a recycled row gets a new listener.
     */
    final UGCUserInfo userInfo;

    UserItemClickListener(UGCUserListAdapter uGCUserListAdapter, UGCUserInfo userInfo) {
        this.uGCUserListAdapter = uGCUserListAdapter;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        // Opens the page of the user bound at creation.
        this.uGCUserListAdapter.openUserPage(userInfo);
    }
}
