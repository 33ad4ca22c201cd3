/*
 * Click handler for a video row in the home list widget; each click logs and asks the owning
 * widget to open the row's content through openMv.
 */
package com.music.base.ui.music.home.block;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;

class WidgetVideoItemClickListener implements View.OnClickListener {
    final ContentSimpleInfo info;

    final HomeListWidget owner;

    WidgetVideoItemClickListener(HomeListWidget owner, ContentSimpleInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Logger2.debug("HomeListWidget", "initListVideoItem, item onClick");
        this.owner.openMv(this.info);
    }
}
