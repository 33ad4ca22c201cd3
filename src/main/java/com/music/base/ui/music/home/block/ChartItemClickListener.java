/*
 * Handles a click on a chart card by logging, then passing the captured item to the owning
 * widget's openList with the thirdlist source.
 */
package com.music.base.ui.music.home.block;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;
import com.huawei.musiclogic.service.music.PlayListSource;

class ChartItemClickListener implements View.OnClickListener {
    final HomeSlidingWidget owner;
    final ContentSimpleInfo simpleInfo;

    ChartItemClickListener(final HomeSlidingWidget widget, final ContentSimpleInfo contentSimpleInfo) {
        this.owner = widget;
        this.simpleInfo = contentSimpleInfo;
    }

    @Override
    public void onClick(final View view) {
        Logger2.debug("HomeSlidingWidget", "initSlidingChartItem, item onClick");
        // Chart cards and ThirdListItemClickListener pass the same thirdlist source; playlist
        // cards pass musiclist.
        this.owner.openList(this.simpleInfo, PlayListSource.thirdlist);
    }
}
