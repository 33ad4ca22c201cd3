// Stand-in for Google Analytics v3 (com.google.analytics.tracking.android.Fields): the field names
// the app sets.
package com.google.analytics.tracking.android;

public class Fields {

    public static String customDimension(int index) {
        return "&cd" + index;
    }
}
