/*
 * Lets EventClickListener handle the click with the action, source "mini" and song name, then
 * forwards the clicked view to MiniPlayerWidget.onClick.
 */
package com.music.base.widget.player;

import android.view.View;

import com.huawei.musiclogic.tools.analytics.EventClickListener;

class MiniPlayerActionListener extends EventClickListener {

    final MiniPlayerWidget owner;

    public MiniPlayerActionListener(MiniPlayerWidget owner, String action, String name) {
        super(action, "mini", name);
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        owner.onClick(v);
    }

}
