package com.elrotec.framework.hack;

import android.app.Application;
import android.app.Instrumentation;
import android.content.res.Resources;

import com.elrotec.framework.plugable.Logger;

/**
 * Swaps system objects of the running process: the application's resources and the activity
 * thread's instrumentation. SysHacks.defineAndVerify must have succeeded.
 */
public class AndroidHack {

    private static final String TAG = "AndroidHack";

    private AndroidHack() {
    }

    public static Object getActivityThread() throws Exception {
        return SysHacks.ActivityThread_currentActivityThread.invoke(null);
    }

    public static Instrumentation getInstrumentation() throws Exception {
        return SysHacks.ActivityThread_mInstrumentation.get(getActivityThread());
    }

    /**
     * The hook takes the place of the system's own Instrumentation only. An instrumentation of a
     * test runner (a subclass, e.g. Robolectric's) is left in place, since the runner keeps the
     * state of started activities, services and receivers in that very instance.
     */
    public static void injectInstrumentationHook(Instrumentation hook) throws Exception {
        Object activityThread = getActivityThread();
        Instrumentation current = SysHacks.ActivityThread_mInstrumentation.get(activityThread);
        if (current.getClass() != Instrumentation.class) {
            Logger.i(TAG, "Instrumentation is not the system one, no hook: " + current.getClass().getName());
            return;
        }
        SysHacks.ActivityThread_mInstrumentation.set(activityThread, hook);
    }

    /**
     * The application context, and contexts made later from its package, resolve through the
     * given resources.
     */
    public static void injectResources(Application application, Resources resources) throws Exception {
        Object contextImpl = application.getBaseContext();
        SysHacks.ContextImpl_mResources.set(contextImpl, resources);
        Object loadedApk = SysHacks.ContextImpl_mPackageInfo.get(contextImpl);
        if (loadedApk != null) {
            SysHacks.LoadedApk_mResources.set(loadedApk, resources);
        }
    }
}
