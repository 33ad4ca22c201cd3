/*
 * Click handler for one singer entry in a column block. Each click logs and passes the captured
 * info to the adapter's openSingerDetail.
 */
package com.music.base.ui.music.home.adapter;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;

class ColumnSingerClickListener implements View.OnClickListener {
    final ContentSimpleInfo info;
    final ColumnBlockPageAdapter adapter;

    ColumnSingerClickListener(ColumnBlockPageAdapter columnBlockPageAdapter, ContentSimpleInfo targetInfo) {
        adapter = columnBlockPageAdapter;
        info = targetInfo;
    }

    @Override
    public void onClick(View v) {
        Logger2.debug("ColumnBlockPageAdapter", "initListSingerItem, item onClick");
        adapter.openSingerDetail(info);
    }
}
