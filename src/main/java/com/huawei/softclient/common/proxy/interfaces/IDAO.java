package com.huawei.softclient.common.proxy.interfaces;

import java.util.List;
import java.util.Map;

/**
 * Data access of one table's rows as objects of type T. A template (whereTpl) matches on its
 * non-null members; the equation arguments add raw SQL conditions with their values.
 */
public interface IDAO<T> {

    long add(T data);

    long[] add(T[] dataList);

    int delete(T data);

    int delete(T whereTpl, String equation, String[] equationArgs);

    int deleteAll();

    T get(T whereTpl);

    T get(T whereTpl, String equationSuffix, String equationArgName, String[] equationArgValues);

    List<T> list(T data);

    List<T> list(T data, String selection, String[] selectionArgs);

    List<T> list(T whereTpl, String equationSuffix, String equationArgName, String[] equationArgValues);

    Map<String, T> map(T whereTpl, String equationSuffix, String equationArgName, String[] equationArgValues);

    boolean update(T data);

    boolean update(T data, String equation, String[] whereArgs);

    boolean update(T data, T whereTpl, String equation, String[] whereArgs);
}
