/*
 * Maps bean classes to tables by reading annotations through reflection. Table names come from
 * Table, or else the simple class name. Columns are the Column or PrimaryKey fields of the class
 * and its superclasses. The column field list is built once per class and cached, and
 * getPrimaryKeyField scans that cached list, so it returns the very Field objects the column list
 * holds.
 */
package com.huawei.softclient.common.database;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * {@link IORMapper} reading the {@link Table}, {@link Column} and {@link PrimaryKey} annotations.
 * Column names are the field names.
 */
public class AnnotationORMapper implements IORMapper
{
    /**
     * Cache keyed by the requested class; two threads missing at once both build the list, and the
     * later put replaces the earlier one with the same fields.
     */
    private final Map<Class<?>, Field[]> columnFields = new ConcurrentHashMap<Class<?>, Field[]>();

    @Override
    public String[] getTableNames(Class<?> clazz)
    {
        Table table = clazz.getAnnotation(Table.class);
        // An empty name array falls back as well, so @Table(name = {}) on a class Song maps to
        // table Song.
        if (table == null || table.name().length == 0)
        {
            return new String[] {clazz.getSimpleName()};
        }
        return table.name();
    }

    @Override
    public String getTableName(Class<?> clazz)
    {
        // The first listed name is the default table.
        return getTableNames(clazz)[0];
    }

    @Override
    public Field[] getColumnFields(Class<?> clazz)
    {
        Field[] fields = columnFields.get(clazz);
        if (fields == null)
        {
            List<Class<?>> hierarchy = new ArrayList<Class<?>>();
            // Inserting at index 0 while walking up leaves the root-most class first; for Child
            // extends Base the list is Base, Child, and Object is never scanned.
            for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass())
            {
                hierarchy.add(0, c);
            }

            // superclass columns first
            List<Field> result = new ArrayList<Field>();
            for (Class<?> c : hierarchy)
            {
                for (Field field : c.getDeclaredFields())
                {
                    if (field.isAnnotationPresent(Column.class) || field.isAnnotationPresent(PrimaryKey.class))
                    {
                        // Made accessible here so SQLBuilder can read and write private fields
                        // without further setup.
                        field.setAccessible(true);
                        result.add(field);
                    }
                }
            }
            fields = result.toArray(new Field[result.size()]);
            columnFields.put(clazz, fields);
        }
        return fields;
    }

    @Override
    public Field getPrimaryKeyField(Class<?> clazz)
    {
        for (Field field : getColumnFields(clazz))
        {
            // With superclass fields first, a key declared in a base class is found before one in
            // a subclass.
            if (field.isAnnotationPresent(PrimaryKey.class))
            {
                return field;
            }
        }
        return null;
    }

    @Override
    public String getColumnName(Field field)
    {
        return field.getName();
    }

    @Override
    public Field getField(Class<?> clazz, String name)
    {
        // Unlike getColumnFields this finds any declared field, annotated or not, and a subclass
        // field shadows a same-named superclass field; null when no class below Object declares
        // it.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass())
        {
            try
            {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            }
            catch (NoSuchFieldException e)
            {
                // look in the superclass
            }
        }
        return null;
    }
}
