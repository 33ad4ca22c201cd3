package com.elrotec.framework.foundation;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

/**
 * The context handed to plugin services: resolves resources through the mixed host and plugin
 * resources once they are available.
 */
class PluginContextWrapper extends ContextWrapper {

    PluginContextWrapper(Context base) {
        super(base);
    }

    @Override
    public Resources getResources() {
        return MixedResources.getResource() == null ? super.getResources() : MixedResources.getResource();
    }

    @Override
    public AssetManager getAssets() {
        return MixedResources.getResource() == null ? super.getAssets() : MixedResources.getResource().getAssets();
    }
}
