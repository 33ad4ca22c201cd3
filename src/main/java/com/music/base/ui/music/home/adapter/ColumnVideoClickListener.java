/*
 * Click handler for one video entry in a column block. Each click logs and passes the captured
 * info to the adapter's openMvPlayer.
 */
package com.music.base.ui.music.home.adapter;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;

class ColumnVideoClickListener implements View.OnClickListener {
    final ContentSimpleInfo info;
    final ColumnBlockPageAdapter adapter;

    ColumnVideoClickListener(ColumnBlockPageAdapter columnBlockPageAdapter, ContentSimpleInfo targetInfo) {
        adapter = columnBlockPageAdapter;
        info = targetInfo;
    }

    @Override
    public void onClick(View v) {
        // The message names the init method for this item type; each column listener uses its own
        // message, so logs show which item kind was tapped.
        Logger2.debug("ColumnBlockPageAdapter", "initListVideoItem, item onClick");
        adapter.openMvPlayer(info);
    }
}
