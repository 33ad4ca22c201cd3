/*
 * Click handler for one radio row in a column list: each click logs and passes the row's content
 * to the adapter's toggleRadioPlaylist, so repeated clicks on one row always go to the same
 * content.
 */
package com.music.base.ui.music.home.adapter;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;

class RadioItemClickListener implements View.OnClickListener {
    final ColumnListAdapter adapter;

    final ContentSimpleInfo info;

    RadioItemClickListener(ColumnListAdapter adapter, ContentSimpleInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Logger2.debug("HomeColumnDetailAdapter", "initListRadioItem, item onClick");
        this.adapter.toggleRadioPlaylist(this.info);
    }
}
