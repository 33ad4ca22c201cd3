/*
 * Keeps a name-to-service registry for plugins and hands out service instances that are built only
 * when first needed. Entries arrive from parsed service mapping files through onParsed and from
 * annotated exposed classes reported to onExposedClassFound. They also arrive on demand, when
 * findService misses and asks the PluginClassFinder for the exposed interface class. Every read
 * and write of the shared map happens under one lock, and registerService keeps the highest
 * version per name. findService checks the interface and the minimum version, then builds the
 * implementation once through reflection and caches it on its ServiceInfo, so later lookups under
 * any of its keys return the same object.
 */
package com.elrotec.framework.foundation;

import android.content.Context;

import com.elrotec.framework.plugable.Logger;
import com.elrotec.framework.utils.StringUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class ServiceCenter implements Interceptor.InterceptObserver, ServiceMappingFileParser.OnServiceMappingParseListener {
    private static final String TAG = "ServiceCenter";

    /**
     * Keys are service names or aliases; an alias key points at the same ServiceInfo object as its
     * primary name, so both share one cached instance.
     */
    private final HashMap<String, ServiceInfo> service2ServiceInfo = new HashMap<>();
    private final Object lock = new Object();

    /**
     * Supplies the Context argument for the (Context) and (Context, PluginInfo) constructors tried
     * in generateServiceInstance.
     */
    private Context context;
    private PluginClassFinder classFinder;

    ServiceCenter(Context context, PluginClassFinder classFinder) {
        super();
        this.context = context;
        this.classFinder = classFinder;
    }

    @Override
    public void onExposedClassFound(Class exposedClass) {
        // Takes the same lock as onParsed and findService because processExposedClass writes the
        // shared map.
        synchronized (lock) {
            processExposedClass(exposedClass);
        }
    }

    /**
     * Called by the settle threads of all plugins at once, so the map is only changed under the lock.
     */
    @Override
    public void onParsed(final ServiceMappingFileParser.ServiceMapping mapping) {
        // Strips every occurrence of the package prefix, e.g. "com.elrotec.plugable.api.Foo" becomes
        // ".Foo".
        String defaultServiceName = getDefaultServiceName(mapping.api);

        synchronized (lock) {
            // With no service name in the mapping, the default name becomes the primary key and no
            // alias is added.
            if (StringUtil.isEmpty(mapping.service)) {
                ServiceInfo serviceInfo = ServiceInfo.newInstance(defaultServiceName, mapping.api, mapping.impl, mapping.version, mapping.pluginName);
                registerService(serviceInfo, null);
            } else {
                // The default name is only claimed when no service is registered under it yet
                Object object = service2ServiceInfo.get(defaultServiceName);
                ServiceInfo serviceInfo = ServiceInfo.newInstance(mapping.service, mapping.api, mapping.impl, mapping.version, mapping.pluginName);
                registerService(serviceInfo, object != null ? null : defaultServiceName);
            }
        }
    }

    /**
     * Returns null on each failure: an empty interface name, an unknown service, an interface
     * mismatch, a version below minVersion, or an instance that could not be constructed.
     */
    Object findService(String targetServiceName, String interfaceClassName, int minVersion) {
        if (StringUtil.isEmpty(interfaceClassName)) {
            Logger.i(TAG, "Find service failed, interface name cannot be null");
            return null;
        }

        // Without a target name the lookup uses the default name: "Foo" becomes ".Foo", the same
        // key getDefaultServiceName derives from "com.elrotec.plugable.api.Foo".
        String serviceName = targetServiceName;
        if (StringUtil.isEmpty(serviceName)) {
            serviceName = getStrictShortName(interfaceClassName);
            Logger.d(TAG, "Service name is empty, find default service: " + serviceName);
        }

        // Expects a short name with or without a leading dot, e.g. "Foo" or ".Foo" becomes
        // "com.elrotec.plugable.api.Foo".
        String intfCn = getInterfaceFullName(interfaceClassName);

        synchronized (lock) {
            ServiceInfo serviceInfo = service2ServiceInfo.get(serviceName);
            if (serviceInfo == null) {
                // On a miss, the exposed interface is looked up with a null plugin name and its
                // annotation is registered, then the map is read again; the retry still fails when
                // the annotation does not declare this name.
                Class targetExposedCls = classFinder.findExposedClass(intfCn, null);
                if (targetExposedCls == null) {
                    Logger.i(TAG, "Find service failed, cannot found exposed class: " + intfCn);
                    return null;
                }

                processExposedClass(targetExposedCls);

                serviceInfo = service2ServiceInfo.get(serviceName);
                if (serviceInfo == null) {
                    Logger.i(TAG, "Find service failed, cannot found service info: " + serviceName);
                    return null;
                }
            }

            // Rejects a name that is registered for a different interface than the one the caller
            // asked for.
            if (!serviceInfo.api.equals(intfCn)) {
                Logger.i(TAG, "Find service failed, service interface not match input: " + intfCn);
                return null;
            }

            // Example: a registered version 2 with minVersion 3 returns null, while minVersion 2
            // or lower passes.
            if (serviceInfo.version < minVersion) {
                Logger.i(TAG, "Find service failed, service version too old, service: " + serviceName + ", need: " + minVersion + ", found: " + serviceInfo.version);
                return null;
            }

            // The instance is built once and cached on the ServiceInfo; if every constructor fails
            // it stays null, null is returned, and the next call tries again.
            if (serviceInfo.instance == null) {
                generateServiceInstance(serviceInfo);
            }

            return serviceInfo.instance;
        }
    }

    /**
     * Aliased services are printed once per key, so the same description can appear twice.
     */
    void status() {
        Logger.d(TAG, "Service center status begin to output");

        synchronized (lock) {
            Set<Map.Entry<String, ServiceInfo>> entries = service2ServiceInfo.entrySet();
            for (Map.Entry<String, ServiceInfo> entry : entries) {
                Logger.d(TAG, entry.getKey() + " -> " + entry.getValue().description());
            }
        }

        Logger.d(TAG, "Service center status end output");
    }

    /**
     * Reads the ExposedService annotation of an interface class and registers one ServiceInfo per
     * name/impl pair; entries from this path carry no plugin name, so the implementation is later
     * searched without one. Callers must hold the lock.
     */
    private void processExposedClass(Class exposedClass) {
        ExposedService annotation = (ExposedService) exposedClass.getAnnotation(ExposedService.class);
        if (annotation == null) {
            Logger.v(TAG, "No annotation found from exposed class: " + exposedClass.getName());
            return;
        }

        final String[] names = annotation.name();
        final String[] impls = annotation.impl();
        int version = annotation.version();

        if (impls == null || impls.length == 0) {
            Logger.d(TAG, "Cannot find impl from annotation, class: " + exposedClass.getName());
            return;
        }

        String defaultServiceName = getDefaultServiceName(exposedClass.getName());

        // Without names, only the first impl is registered, under the default name.
        if (names == null || names.length == 0) {
            String name = defaultServiceName;

            ServiceInfo serviceInfo = ServiceInfo.newInstance(name, exposedClass.getName(), impls[0], version, null);
            registerService(serviceInfo, null);
            return;
        }

        // Names and impls are paired by index and the loop stops at the shorter array: names
        // {"a","b","c"} with impls {"X","Y"} registers a->X and b->Y and drops c.
        for (int i = 0; i < names.length && i < impls.length; i++) {
            String name = names[i];

            // The first declared service is also reachable under the default name
            String alias = i == 0 ? defaultServiceName : null;
            ServiceInfo serviceInfo = ServiceInfo.newInstance(name, exposedClass.getName(), impls[i], version, null);
            registerService(serviceInfo, alias);
        }
    }

    private String getDefaultServiceName(String exposedClassName) {
        return exposedClassName.replace("com.elrotec.plugable.api", "");
    }

    private String getInterfaceFullName(final String interfaceClassName) {
        return "com.elrotec.plugable.api" + getStrictShortName(interfaceClassName);
    }

    /**
     * Adds a leading dot only when it is missing, so "Foo" and ".Foo" both give ".Foo".
     */
    private String getStrictShortName(final String interfaceClassName) {
        return interfaceClassName.startsWith(".") ? interfaceClassName : ("." + interfaceClassName);
    }

    /**
     * Returns true once serviceInfo.instance is set; the exposed interface must be found for the
     * service's plugin before the implementation class is loaded. findService ignores this result
     * and checks the instance instead.
     */
    private boolean generateServiceInstance(ServiceInfo serviceInfo) {
        if (classFinder == null) {
            return false;
        }

        Class exposedClass = classFinder.findExposedClass(serviceInfo.api, serviceInfo.pluginName);
        if (exposedClass == null) {
            Logger.v(TAG, "Generate service instance failed, not found exposed class: " + serviceInfo.api + ", plugin: " + serviceInfo.pluginName);
            return false;
        }

        PluginClassFinder.FindResultBundle bundle = classFinder.findClassBundle(serviceInfo.impl, serviceInfo.pluginName);
        if (bundle == null) {
            Logger.v(TAG, "Generate service instance failed, not found impl class: " + serviceInfo.impl + ", plugin: " + serviceInfo.pluginName);
            return false;
        }

        // Prefer (Context, PluginInfo), then (Context), then the no-arg constructor
        if (tryConstructorV3(serviceInfo, bundle.clazz, bundle.extra)) {
            return true;
        }

        if (tryConstructorV2(serviceInfo, bundle.clazz)) {
            return true;
        }

        if (tryConstructorV1(serviceInfo, bundle.clazz)) {
            return true;
        }

        return false;
    }

    /**
     * Uses Class.newInstance, which needs an accessible no-argument constructor; a failure leaves
     * the instance unchanged and returns false.
     */
    private boolean tryConstructorV1(ServiceInfo serviceInfo, Class clazz) {
        boolean ret = true;

        try {
            Logger.d(TAG, "Try constructor v1: " + clazz.getName());
            serviceInfo.instance = clazz.newInstance();
        } catch (InstantiationException e) {
            ret = false;
            Logger.d(TAG, "Constructor v1 negative, instantiation drop");
        } catch (IllegalAccessException e) {
            ret = false;
            Logger.d(TAG, "Constructor v1 negative, illegal access");
        }

        return ret;
    }

    /**
     * getConstructor finds only public constructors, so a non-public (Context) constructor falls
     * through to the next attempt.
     */
    private boolean tryConstructorV2(ServiceInfo serviceInfo, Class clazz) {
        boolean ret = true;

        Class[] parameterTypes = {Context.class};

        try {
            Logger.d(TAG, "Try constructor v2: " + clazz.getName());
            Constructor constructor = clazz.getConstructor(parameterTypes);

            serviceInfo.instance = constructor.newInstance(context);
        } catch (NoSuchMethodException e) {
            ret = false;
            Logger.d(TAG, "Constructor v2 negative, no such method");
        } catch (InvocationTargetException e) {
            ret = false;
            Logger.d(TAG, "Constructor v2 negative, invoke target drop");
        } catch (InstantiationException e) {
            ret = false;
            Logger.d(TAG, "Constructor v2 negative, instantiation drop");
        } catch (IllegalAccessException e) {
            ret = false;
            Logger.d(TAG, "Constructor v2 negative, illegal access");
        }

        return ret;
    }

    /**
     * Passes the plugin details of the found class, converted with toInfo, as the second
     * constructor argument.
     */
    private boolean tryConstructorV3(ServiceInfo serviceInfo, Class clazz, PluginDetailInfo extra) {
        boolean ret = true;

        Class[] parameterTypes = {Context.class, PluginInfo.class};

        try {
            Logger.d(TAG, "Try constructor v3: " + clazz.getName());
            Constructor constructor = clazz.getConstructor(parameterTypes);

            serviceInfo.instance = constructor.newInstance(context, extra.toInfo());
        } catch (NoSuchMethodException e) {
            ret = false;
            Logger.d(TAG, "Constructor v3 negative, no such method");
        } catch (InvocationTargetException e) {
            ret = false;
            Logger.d(TAG, "Constructor v3 negative, invoke target drop");
        } catch (InstantiationException e) {
            ret = false;
            Logger.d(TAG, "Constructor v3 negative, instantiation drop");
        } catch (IllegalAccessException e) {
            ret = false;
            Logger.d(TAG, "Constructor v3 negative, illegal access");
        }

        return ret;
    }

    /**
     * Callers must hold the lock. Example: with version 2 registered, another version 2 is ignored
     * and version 3 replaces it, so the first of equal versions wins.
     */
    private void registerService(ServiceInfo serviceInfo, String alias) {
        if (serviceInfo == null) {
            return;
        }

        // Only a newer version replaces an already registered service
        ServiceInfo oldServiceInfo = service2ServiceInfo.get(serviceInfo.name);
        if (oldServiceInfo != null && oldServiceInfo.version >= serviceInfo.version) {
            return;
        }

        Logger.v(TAG, "Register service: " + serviceInfo.name + ", api: " + serviceInfo.api + ", impl: " + serviceInfo.impl + ", version: " + serviceInfo.version);
        service2ServiceInfo.put(serviceInfo.name, serviceInfo);

        // The alias is written only after the name passed the version check, and it overwrites
        // whatever that key held before.
        if (alias != null) {
            Logger.v(TAG, "Register service: " + alias + ", api: " + serviceInfo.api + ", impl: " + serviceInfo.impl + ", version: " + serviceInfo.version);
            service2ServiceInfo.put(alias, serviceInfo);
        }
    }

    /**
     * Mutable record of one registration; instance starts null and is filled by
     * generateServiceInstance.
     */
    static class ServiceInfo {
        String name;
        String api;
        String impl;
        Object instance;
        int version;
        String pluginName;

        private ServiceInfo() {
            super();
        }

        static ServiceInfo newInstance(String name, String api, String impl, int version, String pluginName) {
            ServiceInfo serviceInfo = new ServiceInfo();

            serviceInfo.name = name;
            serviceInfo.api = api;
            serviceInfo.impl = impl;
            serviceInfo.version = version;
            serviceInfo.pluginName = pluginName;

            return serviceInfo;
        }

        String description() {
            StringBuilder builder = new StringBuilder();
            builder.append("{")
                    .append("name: ").append(name)
                    .append(", api: ").append(api)
                    .append(", impl: ").append(impl)
                    .append(", version: ").append(version)
                    .append(", pluginName: ").append(pluginName)
                    .append("}");
            return builder.toString();
        }
    }
}
