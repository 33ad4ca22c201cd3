/*
 * Activity creation falls back to plugin classes: newActivity first asks the wrapped
 * Instrumentation, and only when that throws ClassNotFoundException does it ask
 * ProxyManager.classFinder. If the finder is unset or finds nothing, the original exception is
 * rethrown. callActivityOnCreate goes straight to the wrapped instance.
 */
package com.elrotec.framework.hack;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elrotec.framework.plugable.Logger;
import com.elrotec.framework.proxy.ProxyManager;

/**
 * Stands in for the system Instrumentation: activities are created and started by the original
 * one, and an activity class the host doesn't have is looked up in the plugins.
 */
public class InstrumentationHook extends Instrumentation {

    private static final String TAG = "InstrumentationHook";

    /**
     * The instance that does the real work; each override either forwards to it or falls back
     * after it fails.
     */
    private final Instrumentation base;
    private final Context baseContext;
    private final Application application;

    public InstrumentationHook(Instrumentation base, Context baseContext, Application application) {
        this.base = base;
        this.baseContext = baseContext;
        this.application = application;
    }

    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        try {
            return base.newActivity(cl, className, intent);
        } catch (ClassNotFoundException e) {
            // classFinder may still be null if plugins have not been set up, which counts the same
            // as not found.
            Class<?> pluginClass = ProxyManager.classFinder == null ? null
                    : ProxyManager.classFinder.findAllClass(className, null);
            if (pluginClass == null) {
                // Rethrowing the host's own exception keeps the caller's error unchanged when no
                // plugin has the class either.
                throw e;
            }
            Logger.d(TAG, "Create activity from plugin: " + className);
            // Uses the public no-arg constructor; a found class that is not an Activity fails here
            // with ClassCastException.
            return (Activity) pluginClass.newInstance();
        }
    }

    @Override
    public void callActivityOnCreate(Activity activity, Bundle icicle) {
        base.callActivityOnCreate(activity, icicle);
    }

    @Override
    public Context getContext() {
        return baseContext;
    }

    @Override
    public Context getTargetContext() {
        return application;
    }
}
