/*
 * Targets are looked up in three groups, one per system class, and each group has its own try
 * block. A missing class or member only stops its own group, and every failure is collected before
 * a single AssertionArrayException is thrown. HackedClass makes each member accessible when it is
 * found, so the later get, set and invoke calls need no further checks. Call defineAndVerify
 * before reading any of the static fields.
 */
package com.elrotec.framework.hack;

import android.app.Instrumentation;
import android.content.res.Resources;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The hidden system classes, fields and methods the framework uses. They are null until
 * defineAndVerify has found all of them.
 */
public class SysHacks {

    /**
     * A group that fails partway keeps the fields it assigned before the failure and leaves the
     * rest unchanged.
     */
    public static HackedClass ActivityThread;
    public static HackedMethod ActivityThread_currentActivityThread;
    public static HackedMethod ActivityThread_currentApplication;
    public static HackedField<Instrumentation> ActivityThread_mInstrumentation;
    public static HackedField<Resources> ContextImpl_mResources;
    public static HackedField<Object> ContextImpl_mPackageInfo;
    public static HackedField<Resources> LoadedApk_mResources;

    private SysHacks() {
    }

    /**
     * Looks every target up; throws with all the missing ones if any is not found.
     */
    public static void defineAndVerify() throws AssertionArrayException {
        List<Throwable> failures = new ArrayList<Throwable>();
        try {
            ActivityThread = new HackedClass(Class.forName("android.app.ActivityThread"));
            // No parameter types are passed, so only the no-argument declared overload matches.
            ActivityThread_currentActivityThread = ActivityThread.method("currentActivityThread");
            ActivityThread_currentApplication = ActivityThread.method("currentApplication");
            ActivityThread_mInstrumentation = ActivityThread.field("mInstrumentation");
        } catch (Exception e) {
            failures.add(e);
        }
        try {
            HackedClass contextImpl = new HackedClass(Class.forName("android.app.ContextImpl"));
            ContextImpl_mResources = contextImpl.field("mResources");
            ContextImpl_mPackageInfo = contextImpl.field("mPackageInfo");
        } catch (Exception e) {
            failures.add(e);
        }
        try {
            LoadedApk_mResources = new HackedClass(Class.forName("android.app.LoadedApk")).field("mResources");
        } catch (Exception e) {
            failures.add(e);
        }
        // Reached only after all three groups were tried, so the exception carries every missing
        // target, not just the first.
        if (!failures.isEmpty()) {
            throw new AssertionArrayException(failures);
        }
    }

    /**
     * A class reached by name.
     */
    public static class HackedClass {
        private final Class<?> mClass;

        HackedClass(Class<?> cls) {
            mClass = cls;
        }

        public Class<?> getmClass() {
            return mClass;
        }

        <T> HackedField<T> field(String name) throws NoSuchFieldException {
            // getDeclaredField sees only fields declared on this exact class, not inherited ones.
            Field field = mClass.getDeclaredField(name);
            // Done once here so every later get and set on a private field succeeds.
            field.setAccessible(true);
            return new HackedField<T>(field);
        }

        HackedMethod method(String name, Class<?>... parameterTypes) throws NoSuchMethodException {
            Method method = mClass.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return new HackedMethod(method);
        }
    }

    /**
     * A field of a hacked class, typed by its value.
     */
    public static class HackedField<T> {
        private final Field field;

        HackedField(Field field) {
            this.field = field;
        }

        @SuppressWarnings("unchecked")
        public T get(Object instance) {
            try {
                // Pass null as the instance for a static field.
                return (T) field.get(instance);
            } catch (IllegalAccessException e) {
                // Not expected after setAccessible; wrapped unchecked so callers need no handler.
                throw new IllegalStateException(e);
            }
        }

        public void set(Object instance, T value) {
            try {
                field.set(instance, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * A method of a hacked class; the receiver is ignored for a static one.
     */
    public static class HackedMethod {
        private final Method method;

        HackedMethod(Method method) {
            this.method = method;
        }

        /**
         * InvocationTargetException passes through and carries whatever the called method threw.
         */
        public Object invoke(Object receiver, Object... args) throws InvocationTargetException {
            try {
                return method.invoke(receiver, args);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
