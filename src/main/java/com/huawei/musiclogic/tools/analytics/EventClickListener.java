/*
 * Reports a click as an analytics event by passing the stored id, action and label to
 * GaTracker.submitEventWithLabel. Whether anything is sent depends on GaTracker's own checks.
 */
package com.huawei.musiclogic.tools.analytics;

import android.view.View;

public class EventClickListener implements View.OnClickListener {

    private String eventId;
    private String action;
    private String label;

    public EventClickListener(String eventId, String action, String label) {
        this.eventId = eventId;
        this.action = action;
        this.label = label;
    }

    /**
     * A null EventInfo leaves all three fields null. An id from EventInfo.create is already
     * normalized, while an id given to the string constructor is normalized later inside
     * GaTracker.
     */
    public EventClickListener(EventInfo eventInfo) {
        if (eventInfo != null) {
            this.eventId = eventInfo.getEventId();
            this.action = eventInfo.getAction();
            this.label = eventInfo.getLabel();
        }
    }

    @Override
    public void onClick(View v) {
        GaTracker.submitEventWithLabel(this.eventId, this.action, this.label);
    }
}
