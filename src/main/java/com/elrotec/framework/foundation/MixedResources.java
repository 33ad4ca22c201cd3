/*
 * Builds one Resources object over an AssetManager that holds every plugin path plus the host APK,
 * installs it into the Application through AndroidHack, and keeps it in a static field.
 * Configuration queries go to the Resources object it replaced.
 */
package com.elrotec.framework.foundation;

import android.app.Application;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.elrotec.framework.hack.AndroidHack;
import com.elrotec.framework.hack.SysHacks;
import com.elrotec.framework.plugable.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;

public class MixedResources extends Resources {

    private static final String TAG = "MixedResource";
    private static MixedResources resource = null;
    private Resources originResource = null;

    private MixedResources(AssetManager assets, DisplayMetrics metrics, Configuration config) {
        super(assets, metrics, config);
    }

    /**
     * Every exception is caught and logged, and the static resource is assigned only after the
     * injection succeeds, so a failure leaves it as it was.
     */
    public static void inject(Application application, Collection<String> pluginPathList) {
        try {
            AssetManager assetManager = AssetManager.class.newInstance();
            Method addAssetPath = assetManager.getClass().getMethod("addAssetPath", String.class);
            for (String path : pluginPathList) {
                addAssetPath.invoke(assetManager, path);
            }
            // Plugin paths are added first, then the host APK from the application's sourceDir.
            addAssetPath.invoke(assetManager, application.getApplicationInfo().sourceDir);
            MixedResources mixed = new MixedResources(assetManager, application.getResources().getDisplayMetrics(),
                    application.getResources().getConfiguration());
            // The Resources object being replaced is read before injection so that
            // getConfiguration can still defer to it.
            mixed.originResource = SysHacks.ContextImpl_mResources.get(application.getBaseContext());
            AndroidHack.injectResources(application, mixed);
            resource = mixed;
        } catch (InstantiationException e) {
            Logger.e(TAG, "Mixed host resource and plugin resource failed:", e);
        } catch (IllegalAccessException e) {
            Logger.e(TAG, "Mixed host resource and plugin resource failed:", e);
        } catch (NoSuchMethodException e) {
            Logger.e(TAG, "Mixed host resource and plugin resource failed:", e);
        } catch (InvocationTargetException e) {
            Logger.e(TAG, "Mixed host resource and plugin resource failed:", e);
        } catch (Exception e) {
            Logger.e(TAG, "Mixed host resource and plugin resource failed:", e);
        }
    }

    public static MixedResources getResource() {
        return resource;
    }

    @Override
    public Configuration getConfiguration() {
        // Falls back to this object's own configuration only when no original Resources object was
        // captured.
        return originResource != null ? originResource.getConfiguration() : super.getConfiguration();
    }
}
