package com.elrotec.framework.foundation;

/**
 * Told once, on the UI thread, when the plugins have been installed, settled and activated.
 */
interface PluginLoadListener {
    void onLoadFinished();
}
