/*
 * Handles a tap on a row's download area. It first passes the click to the EventClickListener base
 * with the event info given at construction. It then hands the row's item and view holder to the
 * adapter's onDownloadClick, which starts, cancels, resumes or retries the download depending on
 * its status.
 */
package com.music.base.ui.mymusic.purchase.adapter;

import android.view.View;

import com.huawei.musiclogic.tools.analytics.EventClickListener;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.music.base.ui.music.detail.model.DetailItemState;

class DownloadClickListener extends EventClickListener {
    final DownloadListAdapter adapter;
    final DetailItemState item;
    final ViewHolder holder;

    DownloadClickListener(DownloadListAdapter adapter, EventInfo eventInfo, DetailItemState item, ViewHolder holder) {
        super(eventInfo);
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        adapter.onDownloadClick(item, holder);
    }
}
