package com.elrotec.framework.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * reflection utility.
 */
public final class ReflectionUtil {

  private ReflectionUtil() {

  }

  /**
   * get the value of a field, following a dotted path, e.g. "mBase.mPackageInfo" reads mBase of
   * target and then mPackageInfo of that value. Fields are searched in each class and its
   * superclasses.
   *
   * @param target object holding the first field
   * @param fieldPath field name or dotted path of names
   * @param force true to reach private fields
   * @return value of the last field
   */
  public static Object getFieldValue(Object target, String fieldPath, boolean force)
      throws IllegalAccessException, NoSuchFieldException {
    Object current = target;
    for (String fieldName : fieldPath.split("\\.")) {
      if (current == null) {
        throw new NoSuchFieldException(fieldName + " of null in " + fieldPath);
      }
      current = getField(current.getClass(), fieldName, force).get(current);
    }
    return current;
  }

  /**
   * set the value of a field, following a dotted path as getFieldValue does; the last name is the
   * field set.
   *
   * @param target object holding the first field
   * @param fieldPath field name or dotted path of names
   * @param value value to set
   * @param force true to reach private fields
   */
  public static void setFieldValue(Object target, String fieldPath, Object value, boolean force)
      throws IllegalAccessException, NoSuchFieldException {
    int lastDot = fieldPath.lastIndexOf('.');
    Object owner = lastDot < 0 ? target : getFieldValue(target, fieldPath.substring(0, lastDot), force);
    if (owner == null) {
      throw new NoSuchFieldException(fieldPath + " of null");
    }
    getField(owner.getClass(), fieldPath.substring(lastDot + 1), force).set(owner, value);
  }

  /**
   * get a method declared in cls or one of its superclasses, whatever its visibility.
   */
  public static Method getDeclaredMethod(Class<?> cls, String methodName, Class<?>... parameterTypes)
      throws NoSuchMethodException {
    for (Class<?> current = cls; current != null; current = current.getSuperclass()) {
      try {
        return current.getDeclaredMethod(methodName, parameterTypes);
      } catch (NoSuchMethodException ignore) {
        // look in the superclass
      }
    }
    throw new NoSuchMethodException(cls.getName() + "." + methodName);
  }

  /**
   * A field that can't be made accessible counts as an illegal access.
   */
  private static Field getField(Class<?> cls, String fieldName, boolean force)
      throws IllegalAccessException, NoSuchFieldException {
    for (Class<?> current = cls; current != null; current = current.getSuperclass()) {
      Field field;
      try {
        field = current.getDeclaredField(fieldName);
      } catch (NoSuchFieldException ignore) {
        continue;
      }
      if (force) {
        try {
          field.setAccessible(true);
        } catch (RuntimeException e) {
          throw new IllegalAccessException(e.toString());
        }
      }
      return field;
    }
    throw new NoSuchFieldException(cls.getName() + "." + fieldName);
  }
}
