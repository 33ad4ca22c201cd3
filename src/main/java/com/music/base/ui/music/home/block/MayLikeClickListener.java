/*
 * Click listener that logs the click and starts the may-like music list screen from the owning
 * widget's context; it reads neither the clicked view nor any item.
 */
package com.music.base.ui.music.home.block;

import android.content.Intent;
import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.music.base.ui.music.list.MusicListMayLikeActivity;

class MayLikeClickListener implements View.OnClickListener {

    final ColumnWidget widget;

    MayLikeClickListener(ColumnWidget widget_) {
        widget = widget_;
    }

    @Override
    public void onClick(View v) {
        Logger2.debug("HomeBaseWidget", "initUlikeItem, item onClick");
        Intent intent = new Intent(widget.context, MusicListMayLikeActivity.class);
        widget.context.startActivity(intent);
    }
}
