/*
 * Opens the captured item through the owner's openList with the thirdlist source; unlike the
 * sliding listeners, it accepts any HomeAbstractWidget and logs nothing.
 */
package com.music.base.ui.music.home.block;

import android.view.View;

import com.huawei.musicsdk.request.bean.ContentSimpleInfo;
import com.huawei.musiclogic.service.music.PlayListSource;

class ThirdListItemClickListener implements View.OnClickListener {
    final HomeAbstractWidget owner;
    final ContentSimpleInfo simpleInfo;

    ThirdListItemClickListener(final HomeAbstractWidget widget, final ContentSimpleInfo contentSimpleInfo) {
        this.owner = widget;
        this.simpleInfo = contentSimpleInfo;
    }

    @Override
    public void onClick(final View view) {
        this.owner.openList(this.simpleInfo, PlayListSource.thirdlist);
    }
}
