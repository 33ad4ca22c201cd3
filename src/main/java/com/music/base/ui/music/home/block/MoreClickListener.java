/*
 * Backs the sliding row's more link: the base event listener's click handling runs first with the
 * values given at construction, then the owning widget is asked to show its board.
 */
package com.music.base.ui.music.home.block;

import android.view.View;

import com.huawei.musiclogic.tools.analytics.EventClickListener;

class MoreClickListener extends EventClickListener {
    final HomeSlidingWidget owner;

    MoreClickListener(final HomeSlidingWidget widget, final String eventType, final String pageId, final String columnName) {
        super(eventType, pageId, columnName);
        this.owner = widget;
    }

    @Override
    public void onClick(final View view) {
        super.onClick(view);
        this.owner.showBoard();
    }
}
