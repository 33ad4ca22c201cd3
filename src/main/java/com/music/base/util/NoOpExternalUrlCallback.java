/*
 * Null-object ExternalUrlCallback whose onFinished does nothing; ExternalUrlUtil uses it when the
 * caller passes no callback.
 */
package com.music.base.util;

class NoOpExternalUrlCallback implements ExternalUrlCallback {
    @Override
    public void onFinished() {
        // Do nothing
    }
}
