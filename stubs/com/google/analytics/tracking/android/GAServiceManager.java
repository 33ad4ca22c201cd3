// Stand-in for Google Analytics v3 (com.google.analytics.tracking.android.GAServiceManager): keeps
// the dispatch period; there is nothing to dispatch.
package com.google.analytics.tracking.android;

public class GAServiceManager {

    private static final GAServiceManager INSTANCE = new GAServiceManager();

    private int dispatchPeriod;

    public static GAServiceManager getInstance() {
        return INSTANCE;
    }

    public void setLocalDispatchPeriod(int seconds) {
        dispatchPeriod = seconds;
    }
}
