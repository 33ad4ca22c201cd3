/*
 * Holds the event id, action and label for one analytics event. The static create methods are the
 * only way to build one. The accessors are package-private, so other packages reach the fields
 * only through the EventInfo helpers in GaTracker.
 */
package com.huawei.musiclogic.tools.analytics;

public final class EventInfo {

    private String eventId;

    private String action;

    private String label;

    private EventInfo() {}

    /**
     * Leaves eventId null. PopMenuClickListener ignores the id and always reports "popmenu".
     */
    public static EventInfo create(String action, String label) {
        EventInfo info = new EventInfo();
        info.setAction(action);
        info.setLabel(label);
        return info;
    }

    /**
     * The id is stored already passed through GaTracker.normalizeEventId, so "Play Song (Top)" is
     * kept as "playsong".
     */
    public static EventInfo create(String eventId, String action, String label) {
        EventInfo info = new EventInfo();
        info.setEventId(GaTracker.normalizeEventId(eventId));
        info.setAction(action);
        info.setLabel(label);
        return info;
    }

    String getEventId() {
        return eventId;
    }

    void setEventId(String eventId) {
        this.eventId = eventId;
    }

    String getAction() {
        return action;
    }

    void setAction(String action) {
        this.action = action;
    }

    String getLabel() {
        return label;
    }

    void setLabel(String label) {
        this.label = label;
    }
}
