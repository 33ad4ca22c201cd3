/*
 * Handles a tap on a chart row bound by bindChartView. It passes the captured item to
 * ColumnListAdapter.playContent with PlayListSource.thirdlist, which hands it on to
 * AppActivityUtil.startContentDetail.
 */
package com.music.base.ui.music.home.adapter;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;
import com.huawei.musiclogic.service.music.PlayListSource;

class ChartItemClickListener implements View.OnClickListener{
    final ColumnListAdapter adapter;
    final ContentSimpleInfo info;

    ChartItemClickListener(ColumnListAdapter adapter, ContentSimpleInfo info){
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        Logger2.debug("HomeColumnDetailAdapter", "initListChartItem, item onClick");
        adapter.playContent(info, PlayListSource.thirdlist);
    }
}
