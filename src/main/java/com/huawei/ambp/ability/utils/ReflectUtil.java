package com.huawei.ambp.ability.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reads fields and calls methods that a class keeps to itself, looking through its superclasses.
 * Anything that cannot be found or accessed gives null.
 */
public final class ReflectUtil {

    private ReflectUtil() {
    }

    public static Object getFieldValue(Object target, String fieldName) {
        for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
            try {
                Field field = cls.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Calls the method with the given parameter types on the target; null parameter types and
     * arguments stand for none.
     */
    public static Object invokeMethod(Object target, String methodName, Class<?>[] parameterTypes,
            Object[] args) {
        for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
            try {
                Method method = cls.getDeclaredMethod(methodName, parameterTypes);
                method.setAccessible(true);
                return method.invoke(target, args);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
