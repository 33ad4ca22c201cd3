package com.huawei.softclient.common.database.sqlite;

import android.database.Cursor;

/**
 * Converts between the Java types of mapped fields and the values SQLite stores.
 */
public interface ITypeValueConvertor
{
    /**
     * The column type used in CREATE TABLE for a field of this type.
     */
    String getColumnType(Class<?> javaType);

    /**
     * The value bound for a field value: null, Long, Double, String or byte[].
     */
    Object toDbValue(Object value);

    /**
     * The field value read from the cursor's column, or null for a NULL column.
     */
    Object fromCursor(Cursor cursor, int columnIndex, Class<?> javaType);
}
