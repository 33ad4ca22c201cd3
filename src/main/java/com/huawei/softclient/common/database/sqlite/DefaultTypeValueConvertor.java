/*
 * Converts values between Java fields and SQLite. getColumnType picks the declared column type
 * from the Java type, toDbValue narrows a value to null, Long, Double, String or byte[] for
 * binding, and fromCursor reads a column back into the requested type. The three agree pairwise: a
 * Date goes out as its millisecond Long and comes back through getLong into a new Date, and a
 * boolean goes out as 1L or 0L and comes back as a nonzero test.
 */
package com.huawei.softclient.common.database.sqlite;

import android.database.Cursor;

import java.util.Date;

/**
 * Stores whole numbers, booleans (1/0) and dates (ms) as INTEGER, fractions as REAL, byte arrays
 * as BLOB, enums by name and everything else as TEXT.
 */
public class DefaultTypeValueConvertor implements ITypeValueConvertor
{
    @Override
    public String getColumnType(Class<?> javaType)
    {
        // Date subclasses also count, since isAssignableFrom accepts any class extending Date.
        if (isWholeNumber(javaType) || javaType == Boolean.class || javaType == boolean.class
                || Date.class.isAssignableFrom(javaType))
        {
            return "INTEGER";
        }
        if (javaType == Float.class || javaType == float.class || javaType == Double.class
                || javaType == double.class)
        {
            return "REAL";
        }
        if (javaType == byte[].class)
        {
            return "BLOB";
        }
        return "TEXT";
    }

    @Override
    public Object toDbValue(Object value)
    {
        // Order matters here: Float and Double are caught before the general Number branch,
        // otherwise longValue would turn 2.5 into 2.
        if (value == null || value instanceof String || value instanceof byte[])
        {
            return value;
        }
        if (value instanceof Boolean)
        {
            return ((Boolean) value).booleanValue() ? 1L : 0L;
        }
        if (value instanceof Float || value instanceof Double)
        {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number)
        {
            // Integer, Short, Byte and Long all widen to Long.
            return ((Number) value).longValue();
        }
        if (value instanceof Date)
        {
            return ((Date) value).getTime();
        }
        if (value instanceof Enum)
        {
            return ((Enum<?>) value).name();
        }
        // Anything else, such as a Character, is stored as its toString text, which is what
        // fromCursor's char branch reads back.
        return value.toString();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public Object fromCursor(Cursor cursor, int columnIndex, Class<?> javaType)
    {
        // NULL is checked first so every type, primitive ones included, yields null;
        // SQLBuilder.setValue then leaves a primitive field unchanged.
        if (cursor.isNull(columnIndex))
        {
            return null;
        }
        if (javaType == String.class)
        {
            return cursor.getString(columnIndex);
        }
        if (javaType == Integer.class || javaType == int.class)
        {
            return cursor.getInt(columnIndex);
        }
        if (javaType == Long.class || javaType == long.class)
        {
            return cursor.getLong(columnIndex);
        }
        if (javaType == Short.class || javaType == short.class)
        {
            return cursor.getShort(columnIndex);
        }
        if (javaType == Byte.class || javaType == byte.class)
        {
            // Cursor has no byte getter, so the int is narrowed; a stored 200 comes back as -56.
            return (byte) cursor.getInt(columnIndex);
        }
        if (javaType == Boolean.class || javaType == boolean.class)
        {
            // Text columns are parsed with Boolean.valueOf, so only "true" in any case gives true;
            // numeric columns give true for any nonzero value.
            if (cursor.getType(columnIndex) == Cursor.FIELD_TYPE_STRING)
            {
                return Boolean.valueOf(cursor.getString(columnIndex));
            }
            return cursor.getLong(columnIndex) != 0;
        }
        if (javaType == Float.class || javaType == float.class)
        {
            return cursor.getFloat(columnIndex);
        }
        if (javaType == Double.class || javaType == double.class)
        {
            return cursor.getDouble(columnIndex);
        }
        if (javaType == byte[].class)
        {
            return cursor.getBlob(columnIndex);
        }
        if (javaType == Character.class || javaType == char.class)
        {
            // The first character of the text is used; an empty string throws
            // StringIndexOutOfBoundsException.
            return cursor.getString(columnIndex).charAt(0);
        }
        if (Date.class.isAssignableFrom(javaType))
        {
            return new Date(cursor.getLong(columnIndex));
        }
        if (javaType.isEnum())
        {
            try
            {
                // A name that matches no constant yields null instead of propagating the
                // exception.
                return Enum.valueOf((Class<Enum>) javaType, cursor.getString(columnIndex));
            }
            catch (IllegalArgumentException e)
            {
                return null;
            }
        }
        return cursor.getString(columnIndex);
    }

    /**
     * Character is not in this list, so char fields get TEXT columns, matching their toString
     * storage.
     */
    private static boolean isWholeNumber(Class<?> type)
    {
        return type == Integer.class || type == int.class || type == Long.class || type == long.class
                || type == Short.class || type == short.class || type == Byte.class || type == byte.class;
    }
}
