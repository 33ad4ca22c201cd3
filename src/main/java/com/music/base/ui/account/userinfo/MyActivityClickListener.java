/*
 * Keeps the event tracking of its base click listener and then calls the activity's
 * onTitleTipClick.
 */
package com.music.base.ui.account.userinfo;

import android.view.View;

import com.huawei.musiclogic.tools.analytics.EventClickListener;

class MyActivityClickListener extends EventClickListener {
    final MyActivity activity;

    MyActivityClickListener(MyActivity act, String eventType, String contentId, String eventContent) {
        super(eventType, contentId, eventContent);
        activity = act;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        activity.onTitleTipClick();
    }
}
