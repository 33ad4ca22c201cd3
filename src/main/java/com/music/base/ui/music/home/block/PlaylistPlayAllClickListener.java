/*
 * Play-all button handler for playlist tiles: after the EventClickListener base handles the click,
 * it sends the playlist's content ID and name to the widget's column listener with source
 * musiclist.
 */
package com.music.base.ui.music.home.block;

import android.view.View;

import com.huawei.musiclogic.service.music.PlayListSource;
import com.huawei.musiclogic.tools.analytics.EventClickListener;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;

class PlaylistPlayAllClickListener extends EventClickListener {
    final HomeBlockWidget      widget;
    final ContentSimpleInfo info;

    PlaylistPlayAllClickListener(final HomeBlockWidget widget, String event, String action, String columnName, final ContentSimpleInfo info) {
        super(event, action, columnName);
        this.widget = widget;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // When the widget has no listener the tap ends after the base class has handled it.
        if (widget.listener != null) {
            widget.listener.onItemAction(info.getContentID(), info.getContentName(), PlayListSource.musiclist);
        }
    }
}
