// Stand-in for the MobileAgent analytics SDK (com.mobileagent.android.MobileAgentErrorCallback):
// the callback the app registers for crash reports.
package com.mobileagent.android;

public interface MobileAgentErrorCallback {
    void onErrorDetected(long errorId, String errorReport);
}
