package com.huawei.softclient.common.database;

import java.lang.reflect.Field;

/**
 * Tells how a bean class maps to tables and columns.
 */
public interface IORMapper
{
    /**
     * All tables of the class; the first is its default table.
     */
    String[] getTableNames(Class<?> clazz);

    /**
     * The default table of the class.
     */
    String getTableName(Class<?> clazz);

    /**
     * The stored fields of the class and its superclasses, primary key included, made accessible.
     */
    Field[] getColumnFields(Class<?> clazz);

    /**
     * The primary key field, or null when the class has none.
     */
    Field getPrimaryKeyField(Class<?> clazz);

    String getColumnName(Field field);

    /**
     * The field of the given name, stored or not (a cascade field), or null.
     */
    Field getField(Class<?> clazz, String name);
}
