/*
 * Click handler for EmptyStateWidget's retry button: it runs the inherited event handling first,
 * then calls onRetry on the widget's listener if one is set.
 */
package com.music.base.widget;

import android.view.View;

import com.huawei.musiclogic.tools.analytics.EventClickListener;

class EmptyRetryClickListener extends EventClickListener {
    final EmptyStateWidget owner;

    EmptyRetryClickListener(EmptyStateWidget owner, String eventId, String action,
            String label) {
        super(eventId, action, label);
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (owner.listener != null) {
            owner.listener.onRetry();
        }
    }
}
