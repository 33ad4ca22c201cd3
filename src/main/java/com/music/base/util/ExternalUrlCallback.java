package com.music.base.util;

/**
 * Called once the user accepts the notice, or right away when no notice is needed.
 */
public interface ExternalUrlCallback {
    /**
     * The callback when dialog ends or the process is finished.
     */
    void onFinished();
}
