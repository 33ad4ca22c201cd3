/*
 * Click handler for a video tile: it keeps the widget and the video's content entry, logs the tap
 * and asks the widget to open it with openMv.
 */
package com.music.base.ui.music.home.block;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;

class VideoItemClickListener2 implements View.OnClickListener {

    final HomeBlockWidget      widget;
    final ContentSimpleInfo info;

    VideoItemClickListener2(final HomeBlockWidget widget,final ContentSimpleInfo info) {
        this.widget = widget;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        Logger2.debug("HomeBlockWidget", "initBlockVideoItem, item onClick");
        widget.openMv(info);
    }

}
