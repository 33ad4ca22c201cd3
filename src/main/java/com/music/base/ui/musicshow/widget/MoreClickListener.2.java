package com.music.base.ui.musicshow.widget;

import android.view.View;

import com.huawei.musiclogic.tools.analytics.EventClickListener;

/**
 * The base click handling runs first, and then the widget's full list is opened.
 */
class MoreClickListener extends EventClickListener {
    final UGCHomeUploadedWidget widget;

    MoreClickListener(UGCHomeUploadedWidget widget, String eventId, String action, String opName) {
        super(eventId, action, opName);
        this.widget = widget;
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);

        widget.showMoreDialog();
    }
}
