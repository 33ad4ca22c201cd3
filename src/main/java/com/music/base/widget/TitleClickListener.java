/*
 * Click listener for the music list header. It runs the base event click handling and then
 * forwards the view to the widget's onClick for dispatch.
 */
package com.music.base.widget;

import android.view.View;

import com.huawei.musiclogic.tools.analytics.EventClickListener;
import com.huawei.musiclogic.tools.analytics.GaTracker;

class TitleClickListener extends EventClickListener {

    final MusicListTitleWidget owner;

    public TitleClickListener(MusicListTitleWidget owner, String eventValue, String label) {
        // The event action is derived from the widget's statReporter, so that field must already
        // be set when this listener is constructed.
        super(eventValue, GaTracker.getAction(owner.statReporter), label);
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The base handling runs first; the widget then dispatches the click to its listener.
        super.onClick(view);
        owner.onClick(view);
    }
}
