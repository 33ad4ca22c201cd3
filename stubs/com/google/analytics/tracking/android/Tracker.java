// Stand-in for Google Analytics v3 (com.google.analytics.tracking.android.Tracker): keeps the
// fields set on it and counts the hits given to send; nothing leaves the process.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private final Map<String, String> fields = new HashMap<String, String>();

    private int hitCount;

    Tracker(String trackingId) {
        fields.put("&tid", trackingId);
    }

    public synchronized void set(String key, String value) {
        fields.put(key, value);
    }

    public synchronized void send(Map<String, String> hit) {
        hitCount++;
    }
}
