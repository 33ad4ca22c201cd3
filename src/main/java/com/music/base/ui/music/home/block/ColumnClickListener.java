/*
 * Click handler for the column's more link: the parent EventClickListener handles the click first
 * with the title, column and id given at construction, then the owning widget's showBoard runs.
 */
package com.music.base.ui.music.home.block;

import android.view.View;

import com.huawei.musiclogic.tools.analytics.EventClickListener;

class ColumnClickListener extends EventClickListener {

    final HomeListWidget owner;

    ColumnClickListener(final HomeListWidget owner, String title, String column, String columnId) {
        super(title, column, columnId);
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        owner.showBoard();
    }
}
