/*
 * Turns mapped objects into SQLObject statements, taking table, column and key names from the
 * IORMapper and bound values from an ITypeValueConvertor. Each builder grows the SQL text and a
 * parallel args list together, so the order of placeholders always matches the order of appended
 * values. Where parts come from appendConditions and then appendAid, joined with AND and prefixed
 * by whereClause. Identifiers go through quote, while extra where text and ORDER BY text are
 * inserted as given.
 */
package com.huawei.softclient.common.database.sqlite;

import com.huawei.softclient.common.database.DBAccessException;
import com.huawei.softclient.common.database.IORMapper;
import com.huawei.softclient.common.database.IUniqueIDGenerator;
import com.huawei.softclient.common.database.SQLObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Builds the statements of the object mapping. Values always go as bind arguments.
 * <p>
 * An object given as a condition (an example) matches the rows whose columns equal its set
 * fields: those that are not null, and primitive fields that are not 0 or false. An example with
 * no set field matches every row. The <code>whereAppend</code> string of the facade names the
 * table to use instead of the class's default table (null for the default).
 */
public class SQLBuilder
{
    /**
     * Shared by every builder method for names and key lookup.
     */
    private final IORMapper orMapper;

    public SQLBuilder(IORMapper orMapper)
    {
        this.orMapper = orMapper;
    }

    public String buildCreateTableSql(Class<?> clazz, String tableName)
    {
        // Uses a new DefaultTypeValueConvertor for column types.
        return buildCreateTableSql(clazz, tableName, new DefaultTypeValueConvertor());
    }

    public String buildCreateTableSql(Class<?> clazz, String tableName, ITypeValueConvertor convertor)
    {
        // Compared by identity below; this works because getPrimaryKeyField returns one of the
        // Field objects in the column list.
        Field pkField = orMapper.getPrimaryKeyField(clazz);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(clazz, tableName))
                .append(" (");
        Field[] fields = orMapper.getColumnFields(clazz);
        for (int i = 0; i < fields.length; i++)
        {
            if (i > 0)
            {
                sql.append(", ");
            }
            // Example: a class Song with @PrimaryKey String id and @Column int plays gives CREATE
            // TABLE IF NOT EXISTS "Song" ("id" TEXT PRIMARY KEY, "plays" INTEGER).
            sql.append(quote(orMapper.getColumnName(fields[i]))).append(' ')
                    .append(convertor.getColumnType(fields[i].getType()));
            if (fields[i] == pkField)
            {
                sql.append(" PRIMARY KEY");
            }
        }
        return sql.append(')').toString();
    }

    public SQLObject buildDeleteSql(Object condition, Class<?> clazz, ITypeValueConvertor convertor, String whereAppend)
    {
        return buildDeleteSql(condition, clazz, convertor, null, whereAppend);
    }

    public SQLObject buildDeleteSql(Object condition, Class<?> clazz, ITypeValueConvertor convertor,
            QueryAidParameter paraObj, String whereAppend)
    {
        StringBuilder where = new StringBuilder();
        List<Object> args = new ArrayList<Object>();
        // Conditions are appended before the extra part so their arguments come first; a null
        // condition with no extra part yields no WHERE and deletes every row.
        appendConditions(condition, clazz, convertor, where, args);
        appendAid(paraObj, where, args);
        return new SQLObject("DELETE FROM " + table(clazz, whereAppend) + whereClause(where), args.toArray());
    }

    public SQLObject buildDeleteByPksSql(Class<?> clazz, Object[] pkValues, ITypeValueConvertor convertor,
            String whereAppend)
    {
        // One placeholder per key value, e.g. three keys give "id" IN (?, ?, ?), with values
        // converted in the same order; throws DBAccessException when the class has no key.
        return new SQLObject("DELETE FROM " + table(clazz, whereAppend) + " WHERE " + pkInClause(clazz, pkValues.length),
                toDbValues(pkValues, convertor));
    }

    public SQLObject[] buildInsertSql(Object[] objs, ITypeValueConvertor convertor,
            Map<Class<?>, String> tableNameMap, IUniqueIDGenerator idGenerator)
    {
        // A null array yields null rather than an empty array.
        if (objs == null)
        {
            return null;
        }
        SQLObject[] sqlObjects = new SQLObject[objs.length];
        for (int i = 0; i < objs.length; i++)
        {
            // The table is looked up by each object's own runtime class; a null map or a missing
            // entry means the default table.
            String tableName = tableNameMap == null ? null : tableNameMap.get(objs[i].getClass());
            sqlObjects[i] = buildSingleInsertSql(objs[i], convertor, tableName, idGenerator);
        }
        return sqlObjects;
    }

    /**
     * A text primary key that is null gets its value from the generator, written into the object.
     */
    public SQLObject buildSingleInsertSql(Object obj, ITypeValueConvertor convertor, String tableName,
            IUniqueIDGenerator idGenerator)
    {
        Class<?> clazz = obj.getClass();
        Field pkField = orMapper.getPrimaryKeyField(clazz);
        // Only a String key is generated, and only when it is null and a generator is given; a
        // null key with no generator stays null and is then left out below.
        if (pkField != null && pkField.getType() == String.class && getValue(pkField, obj) == null
                && idGenerator != null)
        {
            // The generated id is written into the caller's object at build time, before the
            // statement runs.
            setValue(pkField, obj, idGenerator.generateID());
        }

        StringBuilder columns = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        List<Object> args = new ArrayList<Object>();
        for (Field field : orMapper.getColumnFields(clazz))
        {
            Object value = getValue(field, obj);
            // a null or 0 integer key is left out, so SQLite gives it the row id
            if (field == pkField && !isSet(field, value))
            {
                continue;
            }
            if (columns.length() > 0)
            {
                columns.append(", ");
                marks.append(", ");
            }
            columns.append(quote(orMapper.getColumnName(field)));
            marks.append('?');
            // Values are added in column order, matching the marks.
            args.add(convertor.toDbValue(value));
        }
        return new SQLObject("INSERT INTO " + table(clazz, tableName) + " (" + columns + ") VALUES (" + marks + ")",
                args.toArray());
    }

    /**
     * Sets the named properties of newVal (null ones too), or without names all its set fields,
     * on the rows matching the condition.
     */
    public SQLObject buildUpdateSql(Object newVal, Object condition, ITypeValueConvertor convertor,
            String[] setColumnNames, String whereAppend)
    {
        // The fields come from newVal's class, and appendConditions reads the condition with those
        // same fields, so the condition must be of that class or a subclass.
        Class<?> clazz = newVal.getClass();
        StringBuilder set = new StringBuilder();
        List<Object> args = new ArrayList<Object>();
        // Entries are matched against Java field names, which equal the column names under
        // AnnotationORMapper.
        List<String> names = setColumnNames == null ? null : Arrays.asList(setColumnNames);
        for (Field field : orMapper.getColumnFields(clazz))
        {
            Object value = getValue(field, newVal);
            // A named field is set even when null or 0, so naming it clears or zeroes the column;
            // without names only set fields are written.
            if (names != null ? names.contains(field.getName()) : isSet(field, value))
            {
                set.append(set.length() > 0 ? ", " : "").append(quote(orMapper.getColumnName(field))).append(" = ?");
                args.add(convertor.toDbValue(value));
            }
        }
        // Thrown when no column qualifies, e.g. all fields null and no names given.
        if (set.length() == 0)
        {
            throw new DBAccessException("nothing to update in " + clazz.getName());
        }

        StringBuilder where = new StringBuilder();
        // The WHERE arguments are added after the SET arguments because their placeholders come
        // later in the text.
        appendConditions(condition, clazz, convertor, where, args);
        return new SQLObject("UPDATE " + table(clazz, whereAppend) + " SET " + set + whereClause(where),
                args.toArray());
    }

    public SQLObject[] buildUpdateSqls(Object newVal, Object[] conditions, ITypeValueConvertor convertor,
            String[] setColumnNames, String whereAppend)
    {
        // One statement per condition, all with the same new values.
        SQLObject[] sqlObjects = new SQLObject[conditions.length];
        for (int i = 0; i < conditions.length; i++)
        {
            sqlObjects[i] = buildUpdateSql(newVal, conditions[i], convertor, setColumnNames, whereAppend);
        }
        return sqlObjects;
    }

    /**
     * Updates the row of the object's primary key with its other set fields, or the named ones.
     */
    public SQLObject buildUpdateByPkSql(Object newObj, ITypeValueConvertor convertor, String[] setColumnNames,
            String whereAppend)
    {
        Class<?> clazz = newObj.getClass();
        Field pkField = requirePk(clazz);
        Object pkValue = getValue(pkField, newObj);
        // Only a null key is refused; a primitive key of 0 passes and is used as is.
        if (pkValue == null)
        {
            throw new DBAccessException("primary key of " + clazz.getName() + " is null");
        }

        StringBuilder set = new StringBuilder();
        List<Object> args = new ArrayList<Object>();
        List<String> names = setColumnNames == null ? null : Arrays.asList(setColumnNames);
        for (Field field : orMapper.getColumnFields(clazz))
        {
            Object value = getValue(field, newObj);
            // The key itself is never in SET; it only identifies the row.
            if (field != pkField && (names != null ? names.contains(field.getName()) : isSet(field, value)))
            {
                set.append(set.length() > 0 ? ", " : "").append(quote(orMapper.getColumnName(field))).append(" = ?");
                args.add(convertor.toDbValue(value));
            }
        }
        if (set.length() == 0)
        {
            throw new DBAccessException("nothing to update in " + clazz.getName());
        }
        // Example: Song{id="a", plays=5, title=null} gives UPDATE "Song" SET "plays" = ? WHERE
        // "id" = ? with [5L, "a"], the key bound last.
        args.add(convertor.toDbValue(pkValue));
        return new SQLObject("UPDATE " + table(clazz, whereAppend) + " SET " + set + " WHERE "
                + quote(orMapper.getColumnName(pkField)) + " = ?", args.toArray());
    }

    /**
     * A select of the rows matching the example; null column names select all columns.
     */
    public SQLObject buildQuerySql(boolean distinct, Object condition, Class<?> clazz, ITypeValueConvertor convertor,
            String[] selectColumnNames, QueryAidParameter paraObj, String orderBy, String whereAppend)
    {
        StringBuilder sql = new StringBuilder(distinct ? "SELECT DISTINCT " : "SELECT ");
        if (selectColumnNames == null || selectColumnNames.length == 0)
        {
            sql.append('*');
        }
        else
        {
            for (int i = 0; i < selectColumnNames.length; i++)
            {
                // Each name is quoted as an identifier, so only plain column names work here, not
                // expressions.
                sql.append(i > 0 ? ", " : "").append(quote(selectColumnNames[i]));
            }
        }
        sql.append(" FROM ").append(table(clazz, whereAppend));

        StringBuilder where = new StringBuilder();
        List<Object> args = new ArrayList<Object>();
        appendConditions(condition, clazz, convertor, where, args);
        // Extra part arguments follow the condition arguments, as in delete.
        appendAid(paraObj, where, args);
        sql.append(whereClause(where));

        // An explicit orderBy takes precedence over the one in paraObj; an empty string adds no
        // ORDER BY.
        String order = orderBy != null ? orderBy : (paraObj == null ? null : paraObj.getOrderBy());
        if (order != null && order.length() > 0)
        {
            sql.append(" ORDER BY ").append(order);
        }
        return new SQLObject(sql.toString(), args.toArray());
    }

    public SQLObject buildQueryByPksSql(Class<?> clazz, Object[] pkValues, ITypeValueConvertor convertor,
            String whereAppend)
    {
        // Same key IN list as buildDeleteByPksSql, selecting all columns.
        return new SQLObject("SELECT * FROM " + table(clazz, whereAppend) + " WHERE " + pkInClause(clazz, pkValues.length),
                toDbValues(pkValues, convertor));
    }

    /**
     * Whether a field value counts in an example: not null, and for primitives not 0 or false.
     */
    public static boolean isSet(Field field, Object value)
    {
        if (value == null)
        {
            return false;
        }
        // The field's declared type decides, since field.get returns boxed values: an Integer
        // field holding 0 is set, an int field holding 0 is not.
        if (field.getType().isPrimitive())
        {
            if (value instanceof Boolean)
            {
                return ((Boolean) value).booleanValue();
            }
            if (value instanceof Character)
            {
                return ((Character) value).charValue() != 0;
            }
            // doubleValue covers every numeric primitive, so any nonzero int, long, float, etc.
            // counts.
            return ((Number) value).doubleValue() != 0;
        }
        return true;
    }

    public static Object getValue(Field field, Object obj)
    {
        try
        {
            return field.get(obj);
        }
        catch (IllegalAccessException e)
        {
            // IllegalAccessException is wrapped into the unchecked DBAccessException named after
            // the field.
            throw new DBAccessException(field.getName(), e);
        }
    }

    public static void setValue(Field field, Object obj, Object value)
    {
        // a NULL column leaves a primitive field as it is
        if (value == null && field.getType().isPrimitive())
        {
            return;
        }
        try
        {
            field.set(obj, value);
        }
        catch (IllegalAccessException e)
        {
            throw new DBAccessException(field.getName(), e);
        }
    }

    static String quote(String name)
    {
        // Double quotes make the name an identifier in SQLite, so keyword-like names such as order
        // can be columns.
        return "\"" + name + "\"";
    }

    private String table(Class<?> clazz, String tableName)
    {
        // A given table name overrides the class's default table, and both are quoted.
        return quote(tableName != null ? tableName : orMapper.getTableName(clazz));
    }

    private Field requirePk(Class<?> clazz)
    {
        Field pkField = orMapper.getPrimaryKeyField(clazz);
        if (pkField == null)
        {
            // Key-based builders need a key, so a class without one fails here before any SQL is
            // made.
            throw new DBAccessException(clazz.getName() + " has no primary key");
        }
        return pkField;
    }

    private String pkInClause(Class<?> clazz, int count)
    {
        StringBuilder in = new StringBuilder(quote(orMapper.getColumnName(requirePk(clazz)))).append(" IN (");
        for (int i = 0; i < count; i++)
        {
            // Example: count 2 appends "?" then ", ?", giving IN (?, ?).
            in.append(i > 0 ? ", ?" : "?");
        }
        return in.append(')').toString();
    }

    private static Object[] toDbValues(Object[] values, ITypeValueConvertor convertor)
    {
        // Converted in order so each value lines up with its placeholder.
        Object[] dbValues = new Object[values.length];
        for (int i = 0; i < values.length; i++)
        {
            dbValues[i] = convertor.toDbValue(values[i]);
        }
        return dbValues;
    }

    private void appendConditions(Object condition, Class<?> clazz, ITypeValueConvertor convertor,
            StringBuilder where, List<Object> args)
    {
        // A null condition adds no terms, leaving the rest of the statement unfiltered.
        if (condition == null)
        {
            return;
        }
        for (Field field : orMapper.getColumnFields(clazz))
        {
            Object value = getValue(field, condition);
            // Only set fields become equality terms, joined with AND.
            if (isSet(field, value))
            {
                where.append(where.length() > 0 ? " AND " : "").append(quote(orMapper.getColumnName(field)))
                        .append(" = ?");
                args.add(convertor.toDbValue(value));
            }
        }
    }

    private static void appendAid(QueryAidParameter paraObj, StringBuilder where, List<Object> args)
    {
        // An empty or missing extra part is skipped along with its argument values.
        if (paraObj == null || paraObj.getExtraWherePart() == null || paraObj.getExtraWherePart().length() == 0)
        {
            return;
        }
        where.append(where.length() > 0 ? " AND " : "").append('(').append(paraObj.getExtraWherePart()).append(')');
        // The extra part was wrapped in parentheses so an OR inside it stays grouped against the
        // preceding AND terms; its String values are bound after the condition values.
        if (paraObj.getExtraArgValues() != null)
        {
            args.addAll(Arrays.asList(paraObj.getExtraArgValues()));
        }
    }

    private static String whereClause(StringBuilder where)
    {
        // An empty fragment yields no WHERE at all, so the statement covers every row.
        return where.length() == 0 ? "" : " WHERE " + where;
    }
}
