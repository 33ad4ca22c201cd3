/*
 * This runnable is posted to the UI thread after a missing-permission error, and its run method
 * does nothing.
 */
package com.music.base.ui.app.share;

final class ShareNoPermissionRunnable implements Runnable {
    @Override
    public void run() {
        // 无需处理
    }
}
