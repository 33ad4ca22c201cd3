/*
 * Serves a column's more link: each click first runs the base event listener's handling, built
 * from the event type, page id and column name, then asks the owning widget to show its board.
 */
package com.music.base.ui.music.home.block;

import android.view.View;

import com.huawei.musiclogic.tools.analytics.EventClickListener;

class ColumnMoreClickListener extends EventClickListener {
    final HomeAbstractWidget owner;

    ColumnMoreClickListener(final HomeAbstractWidget widget, final String eventType, final String
            pageId, final
    String columnName) {
        super(eventType, pageId, columnName);
        owner = widget;
    }

    @Override
    public void onClick(final View view) {
        super.onClick(view);
        owner.showBoard();
    }
}
