/*
 * Click handler for a chart row: each click logs a debug line and asks the owning widget to open
 * the stored item as a list, tagged with the thirdlist play-list source.
 */
package com.music.base.ui.music.home.block;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.service.music.PlayListSource;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;

class ChartClickListener implements View.OnClickListener {

    final HomeListWidget owner;

    final ContentSimpleInfo item;

    ChartClickListener(final HomeListWidget owner, ContentSimpleInfo item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Logger2.debug("HomeListWidget", "initListChartItem, item onClick");
        owner.openList(item, PlayListSource.thirdlist);
    }
}
