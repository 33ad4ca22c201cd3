package com.music.base.ui;

import android.view.View;

import com.huawei.musiclogic.tools.analytics.EventClickListener;

/**
 * Handle every action fired on a specific view.
 */
public class BaseViewClickListener extends EventClickListener {
    /**
     * activity that this listener works with.
     */
    final MusicBaseActivity activity;

    /**
     * Constructor
     * @param activity MusicBaseActivity
     * @param action action to the view int the listener
     * @param label  event label
     */
    public BaseViewClickListener(final MusicBaseActivity activity, final String action,
            final String label) {
        // The event category comes from the activity, so the activity must be non-null and answer
        // getPageName at construction.
        super(action, activity.getPageName(), label);
        this.activity = activity;
    }

    /**
     * Handle click event.
     * @param view clicked view
     */
    @Override
    public void onClick(final View view) {
        super.onClick(view);
        // Inherited click handling runs first, then the activity's onClick.
        activity.onClick(view);
    }

}
