// Stand-in for the Facebook SDK's FacebookException under the short name com.facebook.y that the
// app's share code imports (can't be had here).
package com.facebook;

public class y extends FacebookException {

    public y(String message) {
        super(message);
    }
}
