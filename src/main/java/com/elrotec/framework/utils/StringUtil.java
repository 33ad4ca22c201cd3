package com.elrotec.framework.utils;

/**
 * String utility.
 */
public final class StringUtil {

  private StringUtil() {

  }

  /**
   * @return true for null or ""
   */
  public static boolean isEmpty(String str) {
    return str == null || str.length() == 0;
  }

  /**
   * @return true when str is one or more decimal digits, e.g. "10" but not "", "-1" or "1a"
   */
  public static boolean isNumber(String str) {
    if (isEmpty(str)) {
      return false;
    }
    for (int i = 0; i < str.length(); i++) {
      if (!Character.isDigit(str.charAt(i))) {
        return false;
      }
    }
    return true;
  }
}
