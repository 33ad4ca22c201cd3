/*
 * Forwards a click on a chart row to the adapter's openChartDetail with the chart it was built
 * for, so a recycled row opens its current chart.
 */
package com.music.base.ui.music.list.adapter;

import android.view.View;

import com.huawei.musicsdk.request.bean.ListResultInfo;

class ChartClickListener implements View.OnClickListener {
    final ChartListAdapter adapter;
    final ListResultInfo chart;

    ChartClickListener(ChartListAdapter adapter, ListResultInfo chart) {
        this.adapter = adapter;
        this.chart = chart;
    }

    @Override
    public void onClick(View view) {
        adapter.openChartDetail(chart);
    }
}
