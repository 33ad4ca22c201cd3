/*
 * Click handler for the title bar's right icon: it runs the inherited event handling with the
 * event id, action and label given at construction, then calls onRightClick.
 */
package com.music.base.widget;

import android.view.View;

import com.huawei.musiclogic.tools.analytics.EventClickListener;

class TitleRightListener extends EventClickListener {
    final TitleWidget owner;
    final TitleListener callback;

    TitleRightListener(TitleWidget owner, String eventId, String action,
            String label, TitleListener callback) {
        super(eventId, action, label);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        this.callback.onRightClick();
    }
}
