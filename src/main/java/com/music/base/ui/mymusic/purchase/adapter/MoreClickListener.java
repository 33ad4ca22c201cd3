/*
 * Forwards a tap on a row's more area to the adapter's showMoreLayout, passing the row item
 * captured at bind time.
 */
package com.music.base.ui.mymusic.purchase.adapter;

import android.view.View;

import com.music.base.ui.music.detail.model.DetailItemState;

class MoreClickListener implements View.OnClickListener {
    final DownloadListAdapter adapter;
    final DetailItemState item;

    MoreClickListener(DownloadListAdapter adapter, DetailItemState item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.showMoreLayout(item);
    }

}
