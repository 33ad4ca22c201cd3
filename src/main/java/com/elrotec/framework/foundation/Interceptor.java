/*
 * A class loader spliced in as the app loader's parent that serves classes in the
 * com.elrotec.plugable.api package from plugins first, reports each such hit to an observer, and
 * otherwise defers to normal parent delegation.
 */
package com.elrotec.framework.foundation;

class Interceptor extends ClassLoader {
    private InterceptObserver observer = null;
    private PluginClassFinder classFinder = null;
    private ClassLoader childClassLoader;

    public Interceptor(ClassLoader parent) {
        super(parent);
    }

    void setClassFinder(PluginClassFinder classFinder) {
        this.classFinder = classFinder;
    }

    PluginClassFinder getClassFinder() {
        return classFinder;
    }

    void setObserver(InterceptObserver observer) {
        this.observer = observer;
    }

    ClassLoader getChildClassLoader() {
        return childClassLoader;
    }

    void setChildClassLoader(ClassLoader childClassLoader) {
        this.childClassLoader = childClassLoader;
    }

    private void notifyObserver(Class exposedClass) {
        if (observer != null) {
            observer.onExposedClassFound(exposedClass);
        }
    }

    @Override
    protected Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
        Class exposedClass = null;

        // - API包下的类优先从插件中查找
        if (className.startsWith("com.elrotec.plugable.api") && classFinder != null) {
            exposedClass = classFinder.findExposedClass(className, null);
            if (exposedClass != null) {
                // The observer is told on every successful plugin lookup, not only the first one
                // for a class.
                notifyObserver(exposedClass);
                return exposedClass;
            }
        }
        // Interceptor defines no findClass, so this path only resolves classes through its parent
        // and never defines any itself.
        exposedClass = super.loadClass(className, resolve);
        return exposedClass;
    }

    public interface InterceptObserver {
        void onExposedClassFound(Class exposedClass);
    }
}
