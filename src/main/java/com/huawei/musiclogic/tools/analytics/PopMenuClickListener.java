/*
 * Reports a view click or a dialog button click as a "popmenu" event with the stored action and
 * label. The dialog's which index is not sent.
 */
package com.huawei.musiclogic.tools.analytics;

import android.content.DialogInterface;
import android.view.View;

public class PopMenuClickListener
        implements DialogInterface.OnClickListener, View.OnClickListener {

    private String action;
    private String label;

    public PopMenuClickListener(String action, String label) {
        super();
        this.action = action;
        this.label = label;
    }

    /**
     * Any event id in the EventInfo is ignored because the id is fixed to "popmenu". A null
     * EventInfo leaves action and label null.
     */
    public PopMenuClickListener(EventInfo eventInfo) {
        if (eventInfo != null) {
            this.action = eventInfo.getAction();
            this.label = eventInfo.getLabel();
        }
    }

    @Override
    public void onClick(View v) {
        GaTracker.submitEventWithLabel("popmenu", this.action, this.label);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GaTracker.submitEventWithLabel("popmenu", this.action, this.label);
    }
}
