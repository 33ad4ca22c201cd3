package com.huawei.ambp.ability.utils;

/**
 * Positional reads from result and argument arrays, such as the Object... of a callback.
 */
public final class ArrayUtil {

    private ArrayUtil() {
    }

    /**
     * The element at the index, or null when the array is null or shorter.
     */
    public static Object get(int index, Object[] array) {
        if (array == null || index < 0 || index >= array.length) {
            return null;
        }
        return array[index];
    }

    public static Object getElement(int index, Object[] array) {
        return get(index, array);
    }

    public static Object getArg(int index, Object[] array) {
        return get(index, array);
    }

    public static Object getOrNull(int index, Object[] array) {
        return get(index, array);
    }

    public static Object getSafely(int index, Object[] array) {
        return get(index, array);
    }
}
