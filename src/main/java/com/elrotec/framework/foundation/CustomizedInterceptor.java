/*
 * A class loader that first asks the plugin class finder for names in its intercept set. It falls
 * back to normal parent-first delegation when the finder is unset or has no such class. Names can
 * be added while loadClass runs on other threads, since the set is copy-on-write.
 */
package com.elrotec.framework.foundation;

import com.elrotec.framework.plugable.Logger;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Sits between the interceptor and its original parent, and serves the classes named by
 * interceptClass(es) from the plugins before the host.
 */
class CustomizedInterceptor extends ClassLoader {
    private static final String TAG = "CustomizedInterceptor";

    private final Set<String> interceptClasses = new CopyOnWriteArraySet<String>();
    private PluginClassFinder classFinder = null;
    /**
     * Only stored and returned here; loadClass never delegates to it.
     */
    private ClassLoader childClassLoader;

    CustomizedInterceptor(ClassLoader parent) {
        super(parent);
    }

    void setClassFinder(PluginClassFinder classFinder) {
        this.classFinder = classFinder;
    }

    ClassLoader getChildClassLoader() {
        return childClassLoader;
    }

    void setChildClassLoader(ClassLoader childClassLoader) {
        this.childClassLoader = childClassLoader;
    }

    void addInterceptClasses(List<String> classes) {
        interceptClasses.addAll(classes);
    }

    void status() {
        Logger.d(TAG, "Customized interceptor classes: " + interceptClasses);
    }

    @Override
    protected Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
        // With no finder set, every name, intercepted or not, goes straight to the parent chain.
        if (classFinder != null && interceptClasses.contains(className)) {
            Class pluginClass = classFinder.findAllClass(className, null);
            if (pluginClass != null) {
                return pluginClass;
            }
        }
        // Also reached when no plugin has an intercepted class, so that name still loads from the
        // host.
        return super.loadClass(className, resolve);
    }
}
