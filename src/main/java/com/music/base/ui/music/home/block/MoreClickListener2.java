/*
 * Handler for the column's more button: the EventClickListener base first handles the click with
 * the event, action and column name given at construction, then the widget shows its board.
 */
package com.music.base.ui.music.home.block;

import android.view.View;

import com.huawei.musiclogic.tools.analytics.EventClickListener;

class MoreClickListener2 extends EventClickListener {

    final HomeBlockWidget widget;

    MoreClickListener2(HomeBlockWidget widget, String event, String action, String columnName) {
        super(event, action, columnName);
        this.widget = widget;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        widget.showBoard();
    }
}
