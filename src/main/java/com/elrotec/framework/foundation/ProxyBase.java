/*
 * Carries a plugin component's class name and extras through a proxy intent, instantiates that
 * class with the static classFinder, and forwards named methods to the instance by reflection.
 * generateProxyIntent writes two extras that generateRemoteComponent reads back. That call must
 * come before any onLifeCycleMethod call, since forwarding is skipped while remoteComponent is
 * null. Methods found by reflection are cached by name after their first successful invocation. A
 * runtime exception from a forwarded call is rethrown when one of its stack frames has the
 * forwarded method's name, and is only logged otherwise.
 */
package com.elrotec.framework.foundation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elrotec.framework.plugable.Logger;
import com.elrotec.framework.utils.ReflectionUtil;
import com.elrotec.framework.utils.StringUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Base class of proxy, used by reversed way, i.e. a reference of remote class instance will be hold by
 * this proxy class, and all lifecycle will be dispatch to remote class instance.
 * <p>
 * Some extra parameters will be pass with intent to proxy|substituted class, include
 * <i>extra class</i> and <i>extra bundle</i>, all these parameters will be used for creating
 * remote class instance.
 */
public class ProxyBase {

    private static final String TAG = "ProxyBase";

    private static final String EXTRA_CLASS = "extra.class";

    private static final String EXTRA_BUNDLE = "extra.bundle";

    private String remoteClassName = null;

    public Object remoteComponent = null;

    public Bundle extraBundle = null;

    /**
     * Keyed by method name only, so overloads with different parameters share one entry.
     */
    private HashMap<String, Method> lifeCycleMethods = new HashMap<>();

    /**
     * Static and shared by all proxies; it must be set before generateRemoteComponent, or no class
     * can be found.
     */
    static PluginClassFinder classFinder = null;

    public String getRemoteClassName() {
        return remoteClassName;
    }

    /**
     * According to real intent, generate a proxy intent which points to proxy. All data about real class and real bundle
     * data will put to result intent as extra values.
     */
    public static Intent generateProxyIntent(Context context, Intent intent, Class<?> proxyClass) {
        // The real intent must name an explicit component; its extras bundle, which may be null,
        // is carried as a single extra.
        String realClsName = intent.getComponent().getClassName();
        Bundle bundle = intent.getExtras();

        Intent result = new Intent();
        result.setClass(context, proxyClass);
        result.putExtra(EXTRA_CLASS, realClsName);
        result.putExtra(EXTRA_BUNDLE, bundle);

        return result;
    }

    private static Class getComponentClass(String remoteClassName) {
        Class result = null;
        if (classFinder != null && !StringUtil.isEmpty(remoteClassName)) {
            result = classFinder.findAllClass(remoteClassName, null);
            if (result == null) {
                Logger.e(TAG, "Cannot find component class: " + remoteClassName);
            }
        } else {
            Logger.e(TAG, "Cannot get component class: " + remoteClassName + ", classFinder: " + classFinder);
        }

        return result;
    }

    /**
     * Generate remote class instance, such as activity plugin, broadcast plugin, etc.
     *
     * @param intent Received from command
     */
    public Object generateRemoteComponent(Intent intent) {
        Object result = null;
        if (intent != null) {
            remoteClassName = intent.getStringExtra(EXTRA_CLASS);
            extraBundle = intent.getBundleExtra(EXTRA_BUNDLE);

            Logger.d(TAG, "Begin to generate remote component, remoteClassName: " + remoteClassName +
                    ", extraBundle: " + extraBundle);
            Class remoteComponentCls = getComponentClass(remoteClassName);
            if (remoteComponentCls == null) {
                Logger.e(TAG, "Generate remote component failed, remoteComponentCls is null.");
            } else {
                try {
                    // Needs an accessible no-argument constructor; after either caught failure
                    // remoteComponent keeps its previous value, which is null on first use.
                    remoteComponent = remoteComponentCls.newInstance();
                } catch (InstantiationException e) {
                    Logger.e(TAG, "Generate remote component failed, instantiation exception");
                } catch (IllegalAccessException e) {
                    Logger.e(TAG, "Generate remote component failed, illegal access");
                }

                result = remoteComponent;
            }
        }

        return result;
    }

    public Object onLifeCycleMethod(String methodName, Class[] paramsCls, Object[] paramValues) {
        // If either array is null, both become empty, so the lookup is for a method with no
        // arguments.
        if (paramsCls == null || paramValues == null) {
            paramsCls = new Class[0];
            paramValues = new Object[0];
        }

        if (remoteComponent == null) {
            Logger.e(TAG, "Invoke method [" + methodName + "] skipped, remoteComponent is null: " + remoteClassName);
            return null;
        }

        // A cached method is reused for any later call with the same name, whatever parameter
        // types that call passes.
        Method method = getRegisteredMethod(methodName);
        // 1. get from store
        if (method != null) {
            try {
                return method.invoke(remoteComponent, paramValues);
            } catch (Exception e) {
                Logger.w(TAG, "Invoke method [" + methodName + "] failed:", e);
                smartTransmitException(e, methodName);
            }
        } else {
            // 2. get from reflection
            try {
                // The method is cached only after a successful invoke, so a failing or missing
                // method is looked up again on every call.
                method = ReflectionUtil.getDeclaredMethod(remoteComponent.getClass(), methodName, paramsCls);
                method.setAccessible(true);
                Object result = method.invoke(remoteComponent, paramValues);
                // register method
                registerMethod(methodName, method);

                return result;
            } catch (NoSuchMethodException e) {
                // A missing method is the expected case for plugins that do not override a
                // callback: it is logged and null is returned.
                Logger.i(TAG, "Invoke method [" + methodName + "] failed, NoSuchMethodException in remote: "
                        + remoteClassName);
            } catch (Exception e) {
                Logger.i(TAG, "Invoke method [" + methodName + "] failed, exception in remote: "
                        + remoteClassName + ", remoteComponent: " + remoteComponent, e);
                smartTransmitException(e, methodName);
            }
        }

        return null;
    }

    private void registerMethod(String methodName, Method method) {
        if (lifeCycleMethods != null && method != null && !lifeCycleMethods.containsKey(methodName)) {
            lifeCycleMethods.put(methodName, method);
        }
    }

    private Method getRegisteredMethod(String methodName) {
        if (lifeCycleMethods != null && lifeCycleMethods.containsKey(methodName)) {
            return lifeCycleMethods.get(methodName);
        }

        return null;
    }

    private void smartTransmitException(Exception e, String methodName) {
        // Unwraps a RuntimeException thrown inside the plugin method; a checked cause or a
        // reflection failure is not rethrown, so only the caller's log records it.
        if (e instanceof InvocationTargetException && e.getCause() instanceof RuntimeException) {
            e = (RuntimeException) e.getCause();
        }
        if (e instanceof RuntimeException) {
            RuntimeException runtimeException = (RuntimeException) e;
            // Example: a plugin's onResume that throws IllegalStateException arrives wrapped in
            // InvocationTargetException, is unwrapped, has an "onResume" frame, and is rethrown to
            // the proxy.
            if (needTransmitException(runtimeException, methodName)) {
                throw runtimeException;
            }
        }
    }

    private boolean needTransmitException(Exception e, String methodName) {
        StackTraceElement[] stackTrace = e.getStackTrace();
        if (stackTrace != null) {
            for (int i = 0; i < stackTrace.length; i++) {
                StackTraceElement item = stackTrace[i];
                // Frames are matched by method name alone; the trace runs down through the caller,
                // so when the proxy's own override of the same name made the call, that frame also
                // matches.
                if (item.getMethodName().equals(methodName)) {
                    Logger.v(TAG, "Exception is throw from customized method: " + methodName + ", class: " +
                            remoteComponent.getClass().getName(), e);
                    return true;
                }
            }
        } else {
            Logger.v(TAG, "Cannot get stack trace from exception, method: " + methodName
                    + ", class: " + remoteComponent.getClass().getName(), e);
        }

        return false;
    }

}
