package com.music.base.util;

/**
 * The last click time is static, so one allowed click anywhere blocks every caller for the next
 * second.
 */
public final class ClickThrottle {

    private static long lastClickTime;

    /**
     * Returns false when the previous allowed click was less than a second ago.
     */
    public static boolean isClickTooFrequent() {
        boolean allowed;
        long time = System.currentTimeMillis();
        // If the clock goes back, for example last=5000 and now=4500, the click is allowed and the
        // stored time becomes 4500.
        if (time - lastClickTime < 1000) {
            // All clicks from future time are regarded as allowed ones
            if (lastClickTime > time) {
                // Update the time for future use
                lastClickTime = time;
                allowed = true;
            } else {
                allowed = false;
            }
        } else {
            lastClickTime = time;
            allowed = true;
        }
        return allowed;
    }
}
