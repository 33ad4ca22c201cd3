// Stand-in for Google Analytics v3 (com.google.analytics.tracking.android.MapBuilder): builds the
// hit maps handed to Tracker.send.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {

    private final Map<String, String> map = new HashMap<String, String>();

    private MapBuilder(String hitType) {
        map.put("&t", hitType);
    }

    /**
     * The set method is private here and takes any object, storing its text (null stays null). The
     * library's MapBuilder also has a public set(String, String) that callers chain before build;
     * this stub leaves it out.
     */
    private MapBuilder set(String key, Object value) {
        map.put(key, value == null ? null : String.valueOf(value));
        return this;
    }

    public static MapBuilder createAppView() {
        return new MapBuilder("appview");
    }

    public static MapBuilder createEvent(String category, String action, String label, Long value) {
        return new MapBuilder("event").set("&ec", category).set("&ea", action).set("&el", label).set("&ev", value);
    }

    public static MapBuilder createTiming(String category, Long intervalInMilliseconds, String name, String label) {
        return new MapBuilder("timing").set("&utc", category).set("&utt", intervalInMilliseconds)
            .set("&utv", name).set("&utl", label);
    }

    public static MapBuilder createItem(String transactionId, String name, String sku, String category, Double price,
        Long quantity, String currencyCode) {
        return new MapBuilder("item").set("&ti", transactionId).set("&in", name).set("&ic", sku).set("&iv", category)
            .set("&ip", price).set("&iq", quantity).set("&cu", currencyCode);
    }

    public static MapBuilder createTransaction(String transactionId, String affiliation, Double revenue, Double tax,
        Double shipping, String currencyCode) {
        return new MapBuilder("transaction").set("&ti", transactionId).set("&ta", affiliation).set("&tr", revenue)
            .set("&tt", tax).set("&ts", shipping).set("&cu", currencyCode);
    }

    public static MapBuilder createException(String exceptionDescription, Boolean fatal) {
        return new MapBuilder("exception").set("&exd", exceptionDescription).set("&exf", fatal);
    }

    public Map<String, String> build() {
        return new HashMap<String, String>(map);
    }
}
