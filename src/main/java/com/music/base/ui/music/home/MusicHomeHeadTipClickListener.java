/*
 * Click listener for the club entry. The tracking base class handles each click first, then the
 * view is forwarded to the home activity's onClick, which dispatches by view id.
 */
package com.music.base.ui.music.home;

import android.view.View;

import com.huawei.musiclogic.tools.analytics.EventClickListener;

class MusicHomeHeadTipClickListener extends EventClickListener {
    final MusicHomeActivity activity;

    MusicHomeHeadTipClickListener(MusicHomeActivity activity, String category, String action, String label) {
        super(category, action, label);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        activity.onClick(v);
    }
}
