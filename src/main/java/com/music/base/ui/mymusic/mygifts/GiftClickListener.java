/*
 * Routes a tap on a purchased-gift row to its adapter. International CP music with a logged-in
 * account goes to onItemClick, and every other case goes to playFrom, using the row position
 * stored when the listener was built.
 */
package com.music.base.ui.mymusic.mygifts;

import android.view.View;

import com.huawei.musicsdk.request.bean.MusicContent;

class GiftClickListener implements View.OnClickListener {

    final PurchasedGiftsAdapter adapter;
    final MusicContent content;
    /**
     * This index is fixed when the row is bound, so a click is handled with the position the row
     * had at bind time.
     */
    final int position;

    GiftClickListener(PurchasedGiftsAdapter adapter, MusicContent content, int position) {
        this.adapter = adapter;
        this.content = content;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // International CP music goes through onItemClick when the account is logged in
        if ("1".equals(content.getWhetherIntlCPMusic())
                && adapter.accountService.isLoggedIn()) {
            adapter.onItemClick(position);
        } else {
            adapter.playFrom(position);
        }
    }
}
