/*
 * Click handler for a radio row in the home list widget, logging each click and passing the row's
 * content, fixed at construction, to the owning widget's playRadio.
 */
package com.music.base.ui.music.home.block;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;

class WidgetRadioItemClickListener implements View.OnClickListener {
    final ContentSimpleInfo info;

    final HomeListWidget owner;

    WidgetRadioItemClickListener(HomeListWidget owner, ContentSimpleInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Logger2.debug("HomeListWidget", "initListRadioItem, item onClick");
        this.owner.playRadio(this.info);
    }
}
