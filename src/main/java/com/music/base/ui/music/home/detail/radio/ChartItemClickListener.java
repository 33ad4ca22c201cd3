/*
 * Opens the detail screen for the chart captured when the row was bound, through the adapter's
 * openChartDetail.
 */
package com.music.base.ui.music.home.detail.radio;

import android.view.View;

import com.huawei.musicsdk.request.bean.ContentSimpleInfo;

class ChartItemClickListener implements View.OnClickListener {

    final ChartAdapter adapter;

    final ContentSimpleInfo info;

    ChartItemClickListener(ChartAdapter adapter, ContentSimpleInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        adapter.openChartDetail(info);
    }

}
