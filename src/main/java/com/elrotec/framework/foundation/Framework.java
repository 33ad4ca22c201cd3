/*
 * Boots a plugin runtime inside a host app and then fronts it as a singleton. init checks its
 * preconditions, verifies the reflection helpers, finds the Application, splices an Interceptor
 * into the app's class loader chain, shares one PluginClassFinder with the interceptor and the
 * proxy classes, builds the ServiceCenter, and hands control to PluginCenter, whose load callback
 * marks the framework finished. Until initState reaches finished, most public queries return null
 * or do nothing. Init listeners queue in one shared list that is drained each time a result is
 * delivered, so callers who arrive during loading are told together.
 */
package com.elrotec.framework.foundation;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.elrotec.framework.config.ConfigType;
import com.elrotec.framework.config.CustomizedConfig;
import com.elrotec.framework.hack.AssertionArrayException;
import com.elrotec.framework.hack.SysHacks;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.framework.proxy.ProxyManager;
import com.elrotec.framework.utils.PersistenceUtil;
import com.elrotec.framework.utils.ReflectionUtil;
import com.elrotec.framework.utils.ThreadUtil;
import com.elrotec.framework.versionsafe.AvailableAfterVersion;

import dalvik.system.PathClassLoader;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Framework {
    private static final String TAG = "Framework";
    /**
     * Created eagerly when the class loads, so getInstance needs no locking or null check.
     */
    private static final Framework instance = new Framework();

    private static final int INIT_STATE_FINISHED = 0;
    private static final int INIT_STATE_PROCESSING = 1;
    private static final int INIT_STATE_UNINITED = -1;
    /**
     * Package-private and read by every public query. It stays uninited after a failed attempt, so
     * a later init call runs the whole sequence again.
     */
    int initState = INIT_STATE_UNINITED;
    private final List<OnInitListener> initListeners = new ArrayList<OnInitListener>();

    private Application application;
    private Interceptor interceptor;
    private PluginCenter pluginCenter;
    private ServiceCenter serviceCenter;
    private CustomizedInterceptor customizedInterceptor;

    public static Framework getInstance() {
        return instance;
    }

    private Framework() {
    }

    public void init(Context context, OnInitListener initListener) {
        // The listener is queued before any check, so every branch reports through
        // notifyInitResult, which also flushes any other listeners still waiting.
        initListeners.add(initListener);
        Logger.d(TAG, "Init process go go go!");

        // While loading is in progress the listener just stays queued until onLoadFinished
        // delivers the result.
        if (initState == INIT_STATE_PROCESSING) {
            // - 正在初始化进行中，等待完成后通知结果即可
            Logger.d(TAG, "Another init process is running, notify result later");
        } else if (initState == INIT_STATE_FINISHED) {
            // - 已经全部初始化完成，立刻通知结果
            Logger.d(TAG, "Init process already finished");
            notifyInitResult(true);
        } else if (context == null) {
            // - 初始化不满足条件，context为空
            Logger.e(TAG, "Cannot init framework, context is null");
            notifyInitResult(false);
        } else if (!ThreadUtil.isMainThread()) {
            // - 初始化不满足条件，必须在主线程中进行
            Logger.e(TAG, "Init process must run on main thread");
            notifyInitResult(false);
        } else {
            // - 初始化满足条件，进行初始化过程
            final long currentTimeMillis = System.currentTimeMillis();
            ThreadUtil.prepareForRun();
            // Short-circuits, so the Application is looked up only after the reflection tool
            // verifies; either failure leaves the state uninited.
            if (!initHackTool() || !extractApplication(context)) {
                // - 反射过程出错
                Logger.e(TAG, "Create reflection tool failed, init process terminated");
                notifyInitResult(false);
            } else {
                // - 全局持久化工具
                PersistenceUtil.init(application);
                // - 类重定向
                interceptor = generateInterceptor();
                if (!injectInterceptor(interceptor)) {
                    Logger.e(TAG, "Install interceptor failed, init process terminated");
                    notifyInitResult(false);
                } else {
                    // - 动态类查找
                    final PluginClassFinder classFinder = new PluginClassFinder();
                    interceptor.setClassFinder(classFinder);
                    ProxyBase.classFinder = classFinder;
                    ProxyManager.classFinder = classFinder;
                    // - 服务中心
                    final Context pluginContext = new PluginContextWrapper(application);
                    serviceCenter = new ServiceCenter(pluginContext, classFinder);
                    // The service center is told about every plugin API class the interceptor
                    // serves.
                    interceptor.setObserver(serviceCenter);
                    // - 自定义拦截类
                    List<String> customizedClasses =
                            (List<String>) CustomizedConfig.getInstance().getConfig(ConfigType.InterceptClass);
                    // Classes set through config before init are applied here, because
                    // interceptClasses refuses to act until init has finished.
                    if (customizedClasses != null) {
                        interceptClassesInner(customizedClasses);
                    }

                    // Set only after every synchronous step has succeeded, so from here on a
                    // second init call only queues its listener.
                    initState = INIT_STATE_PROCESSING;
                    loadPlugin(classFinder, new PluginLoadListener() {
                        @Override
                        public void onLoadFinished() {
                            Logger.d(TAG, "Load plugin(s) finished, init process is success, last " +
                                    (System.currentTimeMillis() - currentTimeMillis) + " ms");
                            // The finished state is set before listeners are notified, so a
                            // listener that queries services from onInit sees the framework as
                            // ready.
                            initState = INIT_STATE_FINISHED;
                            Logger.attachService();
                            notifyInitResult(true);
                        }
                    });
                }
            }
        }
    }

    public List<PluginInfo> getLoadedPluginInfo() {
        // Returns null before init finishes, which callers can tell apart from an empty list when
        // no plugin is activated.
        List<PluginInfo> pluginInfoList = null;
        if (initState == INIT_STATE_FINISHED) {
            pluginInfoList = new ArrayList<PluginInfo>();
            Collection<PluginDetailInfo> detailInfoList = pluginCenter.getActivatedPluginInfo();
            for (PluginDetailInfo detailInfo : detailInfoList) {
                pluginInfoList.add(detailInfo.toInfo());
            }
        }
        return pluginInfoList;
    }

    public InputStream getLoadedPluginStream(PluginInfo pluginInfo) {
        if (initState != INIT_STATE_FINISHED) {
            return null;
        }
        return pluginCenter.getInstalledPluginStream(pluginInfo);
    }

    public void commitPendingPlugin(File pluginPendingFile) {
        commitPendingPlugin(pluginPendingFile, null);
    }

    @AvailableAfterVersion("0.9.0")
    public void commitPendingPlugin(File pluginPendingFile, final OnCommitPluginListener commitListener) {
        // Before init finishes the call is ignored entirely and commitListener is never invoked.
        if (initState == INIT_STATE_FINISHED) {
            if (!pluginPendingFile.exists()) {
                Logger.v(TAG, "Plugin file not exist, no need commit: " + pluginPendingFile.getName());
                // A missing file is reported as failed at once, without reaching PluginCenter.
                if (commitListener != null) {
                    commitListener.onCommitResult(false);
                }
                return;
            }
            // Adapts the public listener to PluginCenter's type; a null is passed through when the
            // caller gave none.
            PluginCenter.CommitListener listener = null;
            if (commitListener != null) {
                listener = new PluginCenter.CommitListener() {
                    @Override
                    public void onResult(boolean result) {
                        commitListener.onCommitResult(result);
                    }
                };
            }
            pluginCenter.commitPendingPlugin(pluginPendingFile, listener);
        }
    }


    /**
     * The shorter overloads default version to null and flag to 0 and all end in
     * findService(version, action, flag).
     */
    public Object findService(String version, String action) {
        return findService(version, action, 0);
    }

    public Object findService(String action) {
        return findService(null, action);
    }

    public void findService(String version, final String action, final OnServiceFindListener listener) {
        findService(version, action, listener, 0);
    }

    public void findService(final String action, OnServiceFindListener listener) {
        findService(null, action, listener);
    }

    public Object findService(String version, String action, int flag) {
        if (initState != INIT_STATE_FINISHED) {
            return null;
        }
        return serviceCenter.findService(version, action, flag);
    }

    public Object findService(String action, int flag) {
        return findService(null, action, flag);
    }

    public void findService(String version, final String action, final OnServiceFindListener listener, int flag) {
        // Runs synchronously on the calling thread; onNotFind also fires when init hasn't
        // finished, since the lookup then returns null, and nothing fires when listener is null.
        Object service = findService(version, action, flag);
        if (service != null && listener != null) {
            listener.onFind(service);
        } else if (service == null && listener != null) {
            listener.onNotFind();
        }
    }

    public void findService(final String action, OnServiceFindListener listener, int flag) {
        findService(null, action, listener, flag);
    }

    public boolean isServiceAvailable(String version, String action) {
        return isServiceAvailable(version, action, 0);
    }

    public boolean isServiceAvailable(String action) {
        return isServiceAvailable(action, 0);
    }

    public boolean isServiceAvailable(String version, String action, int flag) {
        // Availability is a full lookup, so each check costs as much as findService.
        return findService(version, action, flag) != null;
    }

    public boolean isServiceAvailable(String action, int flag) {
        return findService(action, flag) != null;
    }

    @AvailableAfterVersion("0.4.0")
    public String getVersion() {
        return "0.9.6";
    }

    @AvailableAfterVersion("0.9.3")
    public void status() {
        Logger.d(TAG, "Framework status begin to output");
        Logger.d(TAG, "Version: " + getVersion() + ", init state: " + initState + ", application: " + application);
        ClassLoader classLoader = this.getClass().getClassLoader();
        String chain = "Classloader chain: " + classLoader;
        // Walks up the parent links to the root. On Android after a successful init this shows the
        // app loader, then the interceptor, then the loader above it.
        while (classLoader.getParent() != null) {
            classLoader = classLoader.getParent();
            chain += " -> " + classLoader;
        }
        Logger.d(TAG, chain);
        if (customizedInterceptor != null) {
            customizedInterceptor.status();
        }
        if (pluginCenter != null) {
            pluginCenter.status();
        }
        if (serviceCenter != null) {
            serviceCenter.status();
        }
        Logger.d(TAG, "Framework status end output");
    }

    @AvailableAfterVersion("0.9.1")
    public boolean checkPluginFormatValidation(File pluginFile) {
        // Validity is judged by PluginDetailInfo.fetch on the file name alone, and it doesn't need
        // init to have run.
        PluginDetailInfo detailInfo = PluginDetailInfo.fetch(pluginFile.getName(), true);
        if (detailInfo == null) {
            Logger.i(TAG, "Plugin file format is not valid: " + pluginFile.getName());
            return false;
        }
        return true;
    }

    @AvailableAfterVersion("0.9.1")
    public void config(ConfigType type, Object content) {
        // InterceptClass is read only once, during init, so it has to be set before init to affect
        // that run.
        CustomizedConfig.getInstance().setConfig(type, content);
    }

    @AvailableAfterVersion("0.7.0")
    public void interceptClasses(List<String> classes) {
        if (initState != INIT_STATE_FINISHED) {
            return;
        }
        if (classes != null) {
            interceptClassesInner(classes);
        }
    }

    @AvailableAfterVersion("0.7.1")
    public void interceptClass(String className) {
        if (initState != INIT_STATE_FINISHED) {
            return;
        }
        // Wraps the single name in a list so the one-class and many-class calls share
        // interceptClassesInner.
        List<String> interceptClasses = new ArrayList<String>();
        interceptClasses.add(className);
        interceptClassesInner(interceptClasses);
    }

    public Context convertForPlugin(Context context) {
        if (initState != INIT_STATE_FINISHED) {
            return null;
        }
        // An existing wrapper is returned as it is, so contexts are never wrapped twice.
        if (!(context instanceof PluginContextWrapper)) {
            context = new PluginContextWrapper(context);
        }
        return context;
    }


    @AvailableAfterVersion("0.9.6")
    public void startActivity(Context context, Intent original) {
        if (context == null) {
            Logger.w(TAG, "startActivity, original context is null.");
        } else if (original == null) {
            Logger.w(TAG, "startActivity, intent is null.");
        } else {
            Intent proxy = ProxyActivityBase.generateProxyIntent(context, original);
            // A null proxy means the intent needs no proxying, so it is started exactly as given.
            if (proxy == null) {
                context.startActivity(original);
            } else {
                context.startActivity(proxy);
            }
        }
    }

    @AvailableAfterVersion("0.9.6")
    public void startActivityForResult(Activity activity, Intent original, int requestCode) {
        if (activity == null) {
            Logger.w(TAG, "startActivityForResult, original activity is null.");
        } else if (original == null) {
            Logger.w(TAG, "startActivityForResult, intent is null.");
        } else {
            Intent proxy = ProxyActivityBase.generateProxyIntent(activity, original);
            if (proxy == null) {
                activity.startActivityForResult(original, requestCode);
            } else {
                activity.startActivityForResult(proxy, requestCode);
            }
        }
    }

    @AvailableAfterVersion("0.9.6")
    public void startService(Context context, Intent original) {
        if (context == null) {
            Logger.w(TAG, "startService, original context is null.");
        } else if (original == null) {
            Logger.w(TAG, "startService, intent is null.");
        } else {
            Intent proxy = ProxyServiceBase.generateProxyIntent(context, original);
            if (proxy == null) {
                context.startService(original);
            } else {
                context.startService(proxy);
            }
        }
    }

    private void interceptClassesInner(List<String> interceptClasses) {
        Logger.d(TAG, "Add intercept classes: " + interceptClasses);
        // The customized interceptor is created on the first call only; later calls just add
        // classes to it.
        if (customizedInterceptor == null) {
            Logger.d(TAG, "Create and install customized interceptor");
            // It takes over the interceptor's old parent, so it slots in between the interceptor
            // and the loader above it.
            customizedInterceptor = new CustomizedInterceptor(interceptor.getParent());
            customizedInterceptor.setChildClassLoader(interceptor);
            customizedInterceptor.setClassFinder(interceptor.getClassFinder());

            // - 将自定义拦截器设为拦截器的父ClassLoader
            try {
                // Rewrites the interceptor's parent field, giving the chain PathClassLoader ->
                // Interceptor -> CustomizedInterceptor -> the former parent.
                ReflectionUtil.setFieldValue(customizedInterceptor.getChildClassLoader(),
                        "parent", customizedInterceptor, true);
            } catch (IllegalAccessException ignore) {
                Logger.e(TAG, "Install customized interceptor failed, illegal access");
            } catch (NoSuchFieldException ignore) {
                Logger.e(TAG, "Install customized interceptor failed, no such field");
            }

        }

        customizedInterceptor.addInterceptClasses(interceptClasses);
    }

    /**
     * The interceptor takes over PathClassLoader's own parent, so delegation after the API check
     * is unchanged. For example, PathClassLoader -> BootClassLoader becomes PathClassLoader ->
     * Interceptor -> BootClassLoader. A host whose chain has no PathClassLoader (a JVM such as
     * Robolectric) uses the application's own loader.
     */
    private Interceptor generateInterceptor() {
        final ClassLoader pathClassLoader = getPathClassLoader(application.getClassLoader());
        final ClassLoader oldClassLoader = pathClassLoader != null ? pathClassLoader : application.getClassLoader();
        final Interceptor interceptor = new Interceptor(oldClassLoader.getParent());
        interceptor.setChildClassLoader(oldClassLoader);
        return interceptor;
    }

    private ClassLoader getPathClassLoader(ClassLoader current) {
        // Recursive walk up the parents that returns the nearest PathClassLoader at or above
        // current, or null once the chain ends without one.
        if (current == null) {
            return null;
        } else if (current instanceof PathClassLoader) {
            Logger.d(TAG, "Get PathClassLoader success: " + current);
            return current;
        } else {
            return getPathClassLoader(current.getParent());
        }
    }

    private void loadPlugin(PluginClassFinder pluginClassFinder, final PluginLoadListener listener) {
        // Observers and the mapping parser are attached before load, so each plugin that loads
        // reaches both the class finder and the service center.
        ServiceMappingFileParser mappingFileParser = new ServiceMappingFileParser();
        mappingFileParser.setOnServiceListener(serviceCenter);
        pluginCenter = new PluginCenter(application);
        pluginCenter.addObserver(pluginClassFinder);
        pluginCenter.addMetaFileParser(mappingFileParser);
        pluginCenter.load(listener);
    }

    final void notifyInitResult(boolean success) {
        // Snapshots and clears the list before calling out, so a listener that calls init from
        // onInit is queued for the next result and not notified again in this loop.
        final List<OnInitListener> listeners = new ArrayList<OnInitListener>();
        listeners.addAll(initListeners);
        initListeners.clear();

        for (OnInitListener listener : listeners) {
            listener.onInit(success);
        }
    }

    private boolean initHackTool() {
        try {
            // defineAndVerify signals any failed reflection lookup by throwing
            // AssertionArrayException, which turns into false here.
            SysHacks.defineAndVerify();
            return true;
        } catch (AssertionArrayException ignore) {
            Logger.e(TAG, "Init reflection tool failed: ", ignore);
            return false;
        }
    }

    private boolean extractApplication(Context context) {
        context = context.getApplicationContext();
        // The application context is normally the Application itself; otherwise the current
        // application is read from ActivityThread through SysHacks.
        if (context instanceof Application) {
            application = (Application) context;
            return true;
        } else {
            Logger.v(TAG, "Cannot get application from context, try get from activity thread");
            try {
                application = (Application) SysHacks.ActivityThread_currentApplication.invoke(SysHacks.ActivityThread.getmClass());
                return true;
            } catch (InvocationTargetException e) {
                Logger.e(TAG, "Extract application from system failed:", e);
            }
        }
        return false;
    }

    private boolean injectInterceptor(Interceptor interceptor) {
        if (!(interceptor.getChildClassLoader() instanceof PathClassLoader)) {
            // A JVM host runs no plugin dex: the API classes are those compiled with the app, and
            // the JDK hides ClassLoader's parent field. The loader chain is left as it is.
            Logger.d(TAG, "Not a PathClassLoader, interceptor stays out of the chain");
            return true;
        }
        try {
            // PathClassLoader asks its parent before its own dex, so with the interceptor as
            // parent it gets first say on every class the app loads.
            ReflectionUtil.setFieldValue(interceptor.getChildClassLoader(), "parent", interceptor, true);
            return true;
        } catch (IllegalAccessException ignore) {
            Logger.e(TAG, "Inject interceptor failed, illegal access");
        } catch (NoSuchFieldException ignore) {
            Logger.e(TAG, "Inject interceptor failed, no such field");
        }
        return false;
    }

    protected boolean substituteClassLoader(ClassLoader classLoader) {
        try {
            // Walks the application's mBase.mPackageInfo fields and replaces the mClassLoader
            // stored there with the given loader.
            Object mPackageInfo = ReflectionUtil.getFieldValue(application, "mBase.mPackageInfo", true);
            ReflectionUtil.setFieldValue(mPackageInfo, "mClassLoader", classLoader, true);
            return true;
        } catch (IllegalAccessException ignore) {
            Logger.e(TAG, "Substitute classloader failed, illegal access");
        } catch (NoSuchFieldException ignore) {
            Logger.e(TAG, "Substitute classloader failed, no such field");
        }
        return false;
    }


    public interface OnInitListener {
        void onInit(boolean success);
    }

    public interface OnCommitPluginListener {
        void onCommitResult(boolean result);
    }

    public interface OnServiceFindListener {
        void onFind(Object service);

        void onNotFind();
    }
}
