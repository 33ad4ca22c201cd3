/*
 * Single-method callback for work queued to run later, such as DeferredDownload.
 */
package com.music.base.ui.music.detail;

public interface PendingAction {

    public abstract void execute();
}
