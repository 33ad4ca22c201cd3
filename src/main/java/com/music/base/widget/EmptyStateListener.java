/*
 * Callbacks that EmptyStateWidget fires: onReload from its error panel and onRetry from its retry
 * button.
 */
package com.music.base.widget;

public interface EmptyStateListener {

    public void onReload();

    public void onRetry();
}
