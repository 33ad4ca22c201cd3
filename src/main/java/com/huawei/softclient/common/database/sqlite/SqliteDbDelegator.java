/*
 * Maps Java objects to rows of an Android SQLite database and back. Each call builds its SQL text
 * and bind arguments with a fresh SQLBuilder around the shared orMapper, then compiles and binds
 * the statement here; typeValueConvertor converts values to and from column types. The setters
 * must be called first, because the fields start null and are read without checks. Reads go
 * through toObjects, which creates each object with its no-argument constructor and fills the
 * fields whose columns the cursor has. Batch inserts, batch updates and cascade inserts each run
 * in one transaction, and cascade loading and inserting recurse through collection and array
 * fields, passing each ancestor's primary key down as a column value.
 */
package com.huawei.softclient.common.database.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.huawei.softclient.common.database.DBAccessException;
import com.huawei.softclient.common.database.IORMapper;
import com.huawei.softclient.common.database.IUniqueIDGenerator;
import com.huawei.softclient.common.database.SQLObject;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Runs the object mapping on one open database, set by {@link #setDatabase}. Examples, table
 * names and values follow {@link SQLBuilder}.
 * <p>
 * Cascade: a field holding a List, Set or array of mapped beans is filled, for the paths named
 * (e.g. <code>"productinfo.presentlist"</code>), with the rows of the element class's table whose
 * columns named like the primary keys of the parent and of its own cascade parents equal their
 * values. With a class-to-table map, an element class missing from the map is not loaded.
 */
public class SqliteDbDelegator
{
    /**
     * Supplies the table names, column fields, column names and primary key field of each mapped
     * class, and is handed to every SQLBuilder made here.
     */
    private IORMapper orMapper;

    /**
     * Converts field values to stored values, turns cursor columns back into field types, and
     * names the column type for a field type.
     */
    private ITypeValueConvertor typeValueConvertor;

    /**
     * Passed only to the single-insert builder; no other call here reads it.
     */
    private IUniqueIDGenerator idGenerator;

    /**
     * Target of every statement; it must be open before any call other than the setters.
     */
    private SQLiteDatabase database;

    public void setOrMapper(IORMapper orMapper)
    {
        this.orMapper = orMapper;
    }

    public void setTypeValueConvertor(ITypeValueConvertor typeValueConvertor)
    {
        this.typeValueConvertor = typeValueConvertor;
    }

    public void setUIDGenerator(IUniqueIDGenerator idGenerator)
    {
        this.idGenerator = idGenerator;
    }

    public void setDatabase(SQLiteDatabase database)
    {
        this.database = database;
    }


    /**
     * A class may map to several tables, and each one is created from the same field layout.
     */
    public void createTables(Class<?>[] clazzArray)
    {
        for (Class<?> clazz : clazzArray)
        {
            for (String tableName : orMapper.getTableNames(clazz))
            {
                database.execSQL(builder().buildCreateTableSql(clazz, tableName, typeValueConvertor));
            }
        }
    }

    public void dropTables(Class<?>[] clazzArray)
    {
        for (Class<?> clazz : clazzArray)
        {
            for (String tableName : orMapper.getTableNames(clazz))
            {
                // IF EXISTS lets this run on a database where some of the tables were never
                // created.
                database.execSQL("DROP TABLE IF EXISTS " + SQLBuilder.quote(tableName));
            }
        }
    }

    /**
     * Creates the missing tables and adds the missing columns of the existing ones; rows stay.
     */
    public void upgradeTables(Class<?>[] clazzArray)
    {
        // A null array upgrades nothing.
        if (clazzArray == null)
        {
            return;
        }
        for (Class<?> clazz : clazzArray)
        {
            for (String tableName : orMapper.getTableNames(clazz))
            {
                Set<String> columns = getTableColumns(tableName);
                // No columns means no table, so the table gets the full CREATE and needs no ALTER.
                if (columns.isEmpty())
                {
                    database.execSQL(builder().buildCreateTableSql(clazz, tableName, typeValueConvertor));
                    continue;
                }
                for (Field field : orMapper.getColumnFields(clazz))
                {
                    String column = orMapper.getColumnName(field);
                    // Names are compared lower-case because SQLite column names ignore case, and
                    // the primary key is skipped because SQLite cannot add a PRIMARY KEY column
                    // with ALTER TABLE. Example: the table has id and name and the class also maps
                    // size, so only ADD COLUMN size runs.
                    if (!columns.contains(column.toLowerCase()) && field != orMapper.getPrimaryKeyField(clazz))
                    {
                        database.execSQL("ALTER TABLE " + SQLBuilder.quote(tableName) + " ADD COLUMN "
                                + SQLBuilder.quote(column) + " " + typeValueConvertor.getColumnType(field.getType()));
                    }
                }
            }
        }
    }


    /**
     * Runs one statement with no bind arguments and opens no transaction.
     */
    public void execSQL(String sql)
    {
        database.execSQL(sql);
    }

    /**
     * Runs the statements in one transaction: all of them or none. Inside a transaction the caller
     * holds (an upgrade), they run in the caller's: a failure the caller catches then does not roll
     * the caller's work back.
     */
    public void execSQL(SQLObject[] sqlObjs)
    {
        boolean own = !database.inTransaction();
        if (own)
        {
            database.beginTransaction();
        }
        try
        {
            for (SQLObject sqlObj : sqlObjs)
            {
                // A null args array means a statement without placeholders, so it runs through the
                // one-argument execSQL.
                if (sqlObj.getBindArgs() == null)
                {
                    database.execSQL(sqlObj.getSql());
                }
                else
                {
                    database.execSQL(sqlObj.getSql(), sqlObj.getBindArgs());
                }
            }
            // Reached only when every statement ran; an exception skips it, so endTransaction then
            // rolls back.
            if (own)
            {
                database.setTransactionSuccessful();
            }
        }
        finally
        {
            if (own)
            {
                database.endTransaction();
            }
        }
    }


    public long insert(Object obj)
    {
        return insert(obj, null);
    }

    /**
     * @return the row id; a null integer primary key of the object is set to it
     */
    public long insert(Object obj, String tbName)
    {
        // compile binds each value by its type instead of as text, so integers, reals and blobs
        // keep their storage class.
        SQLObject sqlObj = builder().buildSingleInsertSql(obj, typeValueConvertor, tbName, idGenerator);
        SQLiteStatement statement = compile(sqlObj);
        long rowId;
        try
        {
            // executeInsert returns the new rowid, or -1 when the insert failed; the statement is
            // closed either way.
            rowId = statement.executeInsert();
        }
        finally
        {
            statement.close();
        }

        Field pkField = orMapper.getPrimaryKeyField(obj.getClass());
        // Only a key that is still null is filled, so a key the caller set stays. Example: a null
        // Integer id with rowId 42 becomes 42. Key types other than Long and Integer, such as
        // String, are left as they are.
        if (rowId != -1 && pkField != null && SQLBuilder.getValue(pkField, obj) == null)
        {
            Class<?> type = pkField.getType();
            if (type == Long.class)
            {
                SQLBuilder.setValue(pkField, obj, rowId);
            }
            else if (type == Integer.class)
            {
                SQLBuilder.setValue(pkField, obj, (int) rowId);
            }
        }
        return rowId;
    }

    public long[] insert(Object[] objs)
    {
        return insert(objs, (Map<Class<?>, String>) null);
    }

    public long[] insert(Object[] objs, Map<Class<?>, String> tbNameMap)
    {
        // rowIds[i] is the row id of objs[i], or -1 where that insert failed.
        long[] rowIds = new long[objs.length];
        // One transaction covers the whole batch, so an exception from any insert rolls back every
        // row.
        database.beginTransaction();
        try
        {
            for (int i = 0; i < objs.length; i++)
            {
                // The table is looked up by the exact runtime class; a class missing from the map
                // gets null, as in the single insert.
                rowIds[i] = insert(objs[i], tbNameMap == null ? null : tbNameMap.get(objs[i].getClass()));
            }
            database.setTransactionSuccessful();
        }
        finally
        {
            database.endTransaction();
        }
        return rowIds;
    }

    public long insert(String table, ContentValues initialValues)
    {
        return database.insert(table, null, initialValues);
    }

    /**
     * Inserts the values and reads back the primary key column of the new row, or null when the
     * insert failed.
     */
    @SuppressWarnings("unchecked")
    public <T> T insertAndGetPrimeryKeyValue(String tableName, ContentValues values, Class<T> entityType,
            String primaryKeyName)
    {
        long rowId = database.insert(tableName, null, values);
        if (rowId == -1)
        {
            return null;
        }
        // The key is read back by rowid because the primary key column can hold a value other than
        // the rowid, such as text.
        Cursor cursor = database.rawQuery("SELECT " + SQLBuilder.quote(primaryKeyName) + " FROM "
                + SQLBuilder.quote(tableName) + " WHERE rowid = ?", new String[] {String.valueOf(rowId)});
        try
        {
            // No row gives null; otherwise column 0, the only column selected, is converted to
            // entityType.
            return cursor.moveToFirst() ? (T) typeValueConvertor.fromCursor(cursor, 0, entityType) : null;
        }
        finally
        {
            cursor.close();
        }
    }

    public void insertCascade(Object[] insertObj, Class<?>[] clazzArray)
    {
        insertCascade(insertObj, clazzArray, null);
    }

    /**
     * Inserts the objects and, for the cascade fields whose element class is in clazzArray, their
     * elements, whose unset key columns take the values of their parents' primary keys.
     */
    public void insertCascade(Object[] insertObj, Class<?>[] clazzArray, Map<Class<?>, String> mapTableName)
    {
        database.beginTransaction();
        try
        {
            // The key map starts empty because the top-level objects have no parent keys.
            insertCascade(Arrays.asList(insertObj), Arrays.asList(clazzArray), mapTableName,
                    new LinkedHashMap<String, Object>());
            database.setTransactionSuccessful();
        }
        finally
        {
            database.endTransaction();
        }
    }


    public int delete(Object condition, Class<?> clazz)
    {
        return delete(condition, clazz, null, null);
    }

    public int delete(Object condition, Class<?> clazz, QueryAidParameter paraObj)
    {
        return delete(condition, clazz, paraObj, null);
    }

    public int delete(Object condition, Class<?> clazz, String whereAppend)
    {
        return delete(condition, clazz, null, whereAppend);
    }

    public int delete(Object condition, Class<?> clazz, QueryAidParameter paraObj, String whereAppend)
    {
        return executeUpdateDelete(builder().buildDeleteSql(condition, clazz, typeValueConvertor, paraObj, whereAppend));
    }

    public int delete(String table, String whereClause, String[] whereArgs)
    {
        return database.delete(table, whereClause, whereArgs);
    }

    public int deleteByPk(Class<?> clazz, Object pkValue)
    {
        return deleteByPks(clazz, new Object[] {pkValue}, null);
    }

    public int deleteByPk(Class<?> clazz, Object pkValue, String whereAppend)
    {
        return deleteByPks(clazz, new Object[] {pkValue}, whereAppend);
    }

    public int deleteByPks(Class<?> clazz, Object[] pkValues)
    {
        return deleteByPks(clazz, pkValues, null);
    }

    public int deleteByPks(Class<?> clazz, Object[] pkValues, String whereAppend)
    {
        return executeUpdateDelete(builder().buildDeleteByPksSql(clazz, pkValues, typeValueConvertor, whereAppend));
    }


    public int update(Object newVal, Object condition)
    {
        return update(newVal, condition, null, null);
    }

    public int update(Object newVal, Object condition, String whereAppend)
    {
        return update(newVal, condition, null, whereAppend);
    }

    public int update(Object newVal, Object condition, String[] setColumnPropNames)
    {
        return update(newVal, condition, setColumnPropNames, null);
    }

    public int update(Object newVal, Object condition, String[] setColumnPropNames, String whereAppend)
    {
        return executeUpdateDelete(builder().buildUpdateSql(newVal, condition, typeValueConvertor,
                setColumnPropNames, whereAppend));
    }

    public int update(String table, ContentValues newColumnVal, String whereClause, String[] whereArgs)
    {
        return database.update(table, newColumnVal, whereClause, whereArgs);
    }

    /**
     * The object is wrapped in a one-element array, so even a single update runs inside a
     * transaction.
     */
    public int updateByPk(Object newObj)
    {
        return updateByPks(new Object[] {newObj}, null, null);
    }

    public int updateByPk(Object newObj, String whereAppend)
    {
        return updateByPks(new Object[] {newObj}, null, whereAppend);
    }

    public int updateByPks(Object[] newObjs)
    {
        return updateByPks(newObjs, null, null);
    }

    public int updateByPks(Object[] newObjs, String whereAppend)
    {
        return updateByPks(newObjs, null, whereAppend);
    }

    public int updateByPks(Object[] newObjs, String[] setColumnPropNames)
    {
        return updateByPks(newObjs, setColumnPropNames, null);
    }

    /**
     * @return the number of rows changed, all objects in one transaction
     */
    public int updateByPks(Object[] newObjs, String[] setColumnPropNames, String whereAppend)
    {
        int count = 0;
        database.beginTransaction();
        try
        {
            for (Object newObj : newObjs)
            {
                // Each object builds its own statement and the counts add up. Example: three
                // objects, one of which matches no row, give 2.
                count += executeUpdateDelete(builder().buildUpdateByPkSql(newObj, typeValueConvertor,
                        setColumnPropNames, whereAppend));
            }
            database.setTransactionSuccessful();
        }
        finally
        {
            database.endTransaction();
        }
        return count;
    }


    public <T> T[] query(T fuzzyCond, Class<T> claz)
    {
        return query(false, fuzzyCond, claz, null, null, null, null);
    }

    public <T> T[] query(T fuzzyCond, Class<T> claz, String whereAppend)
    {
        return query(false, fuzzyCond, claz, null, null, null, whereAppend);
    }

    public <T> T[] query(T fuzzyCond, Class<T> claz, String[] selectColumnNames)
    {
        return query(false, fuzzyCond, claz, selectColumnNames, null, null, null);
    }

    public <T> T[] query(T fuzzyCond, Class<T> claz, String[] selectColumnNames, String whereAppend)
    {
        return query(false, fuzzyCond, claz, selectColumnNames, null, null, whereAppend);
    }

    public <T> T[] query(boolean distinct, T fuzzyCond, Class<T> claz, String[] selectColumnNames,
            QueryAidParameter paraObj)
    {
        return query(distinct, fuzzyCond, claz, selectColumnNames, paraObj, null, null);
    }

    public <T> T[] query(boolean distinct, T fuzzyCond, Class<T> claz, String[] selectColumnNames,
            QueryAidParameter paraObj, String orderBy)
    {
        return query(distinct, fuzzyCond, claz, selectColumnNames, paraObj, orderBy, null);
    }

    public <T> T queryByPk(Class<T> claz, Object pkValue)
    {
        return queryByPk(claz, pkValue, null);
    }

    public <T> T queryByPk(Class<T> claz, Object pkValue, String whereAppend)
    {
        T[] result = queryByPks(claz, new Object[] {pkValue}, whereAppend);
        // queryByPks returns an empty array when no row matches, which gives null here.
        return result.length > 0 ? result[0] : null;
    }

    public <T> T[] queryByPks(Class<T> claz, Object[] pkValues)
    {
        return queryByPks(claz, pkValues, null);
    }

    public <T> T[] queryByPks(Class<T> claz, Object[] pkValues, String whereAppend)
    {
        return rawQuery(claz, builder().buildQueryByPksSql(claz, pkValues, typeValueConvertor, whereAppend));
    }

    public <T> T[] queryByConditionCascade(Class<T> claz, T fuzzyCond, String[] selectColumnNames)
    {
        return queryByConditionCascade(claz, fuzzyCond, selectColumnNames, null);
    }

    public <T> T[] queryByConditionCascade(Class<T> claz, T fuzzyCond, String[] selectColumnNames,
            Map<Class<?>, String> clazzTableNameMap)
    {
        String tableName = clazzTableNameMap == null ? null : clazzTableNameMap.get(claz);
        T[] result = query(false, fuzzyCond, claz, null, null, null, tableName);
        // Fills the collection fields named by selectColumnNames on each result, starting with no
        // parent keys.
        loadCascade(result, claz, selectColumnNames, clazzTableNameMap, new LinkedHashMap<String, Object>());
        return result;
    }

    public <T> T[] queryByPksCascade(Class<T> claz, Object[] pkValues, String[] selectColumnNames)
    {
        return queryByPksCascade(claz, pkValues, selectColumnNames, null);
    }

    public <T> T[] queryByPksCascade(Class<T> claz, Object[] pkValues, String[] selectColumnNames,
            Map<Class<?>, String> clazzTableNameMap)
    {
        T[] result = queryByPks(claz, pkValues, clazzTableNameMap == null ? null : clazzTableNameMap.get(claz));
        // Cascade loading starts from the loaded rows with an empty key map, as in
        // queryByConditionCascade.
        loadCascade(result, claz, selectColumnNames, clazzTableNameMap, new LinkedHashMap<String, Object>());
        return result;
    }

    /**
     * Maps each row to a new object by column name; columns without a field are skipped.
     */
    public <T> T[] rawQuery(Class<T> claz, String sql, String[] selectionArgs)
    {
        // toObjects closes the cursor.
        return toObjects(database.rawQuery(sql, selectionArgs), claz);
    }

    /**
     * The caller closes the cursor.
     */
    public Cursor rawQuery(String sql, String[] selectionArgs)
    {
        return database.rawQuery(sql, selectionArgs);
    }


    private SQLBuilder builder()
    {
        // A new builder is made on each call, around whatever orMapper is set at that moment.
        return new SQLBuilder(orMapper);
    }

    private <T> T[] query(boolean distinct, T fuzzyCond, Class<T> claz, String[] selectColumnNames,
            QueryAidParameter paraObj, String orderBy, String whereAppend)
    {
        return rawQuery(claz, builder().buildQuerySql(distinct, fuzzyCond, claz, typeValueConvertor,
                selectColumnNames, paraObj, orderBy, whereAppend));
    }

    private <T> T[] rawQuery(Class<T> claz, SQLObject sqlObj)
    {
        // rawQuery accepts only text arguments, so each bind value is passed in its String.valueOf
        // form.
        Object[] args = sqlObj.getBindArgs();
        String[] selectionArgs = new String[args.length];
        for (int i = 0; i < args.length; i++)
        {
            selectionArgs[i] = String.valueOf(args[i]);
        }
        return rawQuery(claz, sqlObj.getSql(), selectionArgs);
    }

    @SuppressWarnings("unchecked")
    private <T> T[] toObjects(Cursor cursor, Class<T> claz)
    {
        try
        {
            Field[] fields = orMapper.getColumnFields(claz);
            int[] indexes = new int[fields.length];
            for (int i = 0; i < fields.length; i++)
            {
                // Column positions are looked up once per query; getColumnIndex gives -1 for a
                // column the select list lacks, for example when only some columns were selected.
                indexes[i] = cursor.getColumnIndex(orMapper.getColumnName(fields[i]));
            }

            // Sized from the row count, so the loop below fills every slot.
            T[] result = (T[]) Array.newInstance(claz, cursor.getCount());
            // The class needs a no-argument constructor, and setAccessible lets that constructor
            // be private; without one the call ends in DBAccessException.
            Constructor<T> constructor = claz.getDeclaredConstructor();
            constructor.setAccessible(true);
            int row = 0;
            while (cursor.moveToNext())
            {
                T obj = constructor.newInstance();
                for (int i = 0; i < fields.length; i++)
                {
                    // A field whose column is missing keeps the value the constructor gave it.
                    if (indexes[i] >= 0)
                    {
                        SQLBuilder.setValue(fields[i], obj,
                                typeValueConvertor.fromCursor(cursor, indexes[i], fields[i].getType()));
                    }
                }
                result[row++] = obj;
            }
            return result;
        }
        catch (ReflectiveOperationException e)
        {
            throw new DBAccessException("cannot create " + claz.getName(), e);
        }
        finally
        {
            // Closed here on success and failure alike, so callers of the typed rawQuery never
            // close a cursor.
            cursor.close();
        }
    }

    private SQLiteStatement compile(SQLObject sqlObj)
    {
        SQLiteStatement statement = database.compileStatement(sqlObj.getSql());
        Object[] args = sqlObj.getBindArgs();
        // A null args array binds nothing. SQLite bind positions start at 1, hence i + 1.
        for (int i = 0; args != null && i < args.length; i++)
        {
            Object arg = args[i];
            if (arg == null)
            {
                statement.bindNull(i + 1);
            }
            else if (arg instanceof Long || arg instanceof Integer)
            {
                // Integer and Long both bind as a 64-bit integer.
                statement.bindLong(i + 1, ((Number) arg).longValue());
            }
            else if (arg instanceof Double)
            {
                statement.bindDouble(i + 1, (Double) arg);
            }
            else if (arg instanceof byte[])
            {
                statement.bindBlob(i + 1, (byte[]) arg);
            }
            else
            {
                // Any other type, such as Boolean, Float or String, is bound as the text of
                // toString().
                statement.bindString(i + 1, arg.toString());
            }
        }
        return statement;
    }

    private int executeUpdateDelete(SQLObject sqlObj)
    {
        SQLiteStatement statement = compile(sqlObj);
        try
        {
            // Returns the number of rows the UPDATE or DELETE changed; the statement is closed
            // even when this throws.
            return statement.executeUpdateDelete();
        }
        finally
        {
            statement.close();
        }
    }

    /** Lower-case column names of the table, empty when it does not exist. */
    private Set<String> getTableColumns(String tableName)
    {
        Set<String> columns = new HashSet<String>();
        // table_info yields one row per column, with the column's name in its name column, and no
        // rows for a missing table.
        Cursor cursor = database.rawQuery("PRAGMA table_info(" + SQLBuilder.quote(tableName) + ")", null);
        try
        {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext())
            {
                // Lower-cased so that upgradeTables can compare names without regard to case.
                columns.add(cursor.getString(nameIndex).toLowerCase());
            }
        }
        finally
        {
            cursor.close();
        }
        return columns;
    }

    /** The parent's primary key added to the keys of its own parents. */
    private Map<String, Object> childKeys(Object parent, Map<String, Object> parentKeys)
    {
        // A copy, so keys added for one parent never reach its siblings or the caller's map.
        // Example: parentKeys {pid=7} and a parent whose key column cid holds 3 give {pid=7,
        // cid=3}.
        Map<String, Object> keys = new LinkedHashMap<String, Object>(parentKeys);
        Field pkField = orMapper.getPrimaryKeyField(parent.getClass());
        // A parent with no key field, or with a null key, adds nothing.
        if (pkField != null && SQLBuilder.getValue(pkField, parent) != null)
        {
            keys.put(orMapper.getColumnName(pkField), SQLBuilder.getValue(pkField, parent));
        }
        return keys;
    }

    private static Class<?> elementClass(Field field)
    {
        // An array gives its component type; for example, Item[] gives Item.
        if (field.getType().isArray())
        {
            return field.getType().getComponentType();
        }
        Type type = field.getGenericType();
        // Only a Collection whose first type argument is a plain class counts. A wildcard such as
        // List<? extends Item>, a raw List or a type variable gives null, so that field is not
        // cascaded.
        if (Collection.class.isAssignableFrom(field.getType()) && type instanceof ParameterizedType)
        {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (arg instanceof Class)
            {
                return (Class<?>) arg;
            }
        }
        return null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object toFieldValue(Field field, Class<?> elementClass, Object[] elements)
            throws ReflectiveOperationException
    {
        Class<?> type = field.getType();
        if (type.isArray())
        {
            // A new array of elementClass, so the value fits the field's array type.
            Object array = Array.newInstance(elementClass, elements.length);
            System.arraycopy(elements, 0, array, 0, elements.length);
            return array;
        }
        Collection collection;
        // A field typed List or Collection takes an ArrayList and a Set field takes a HashSet; any
        // other type, such as LinkedList, must be a concrete class with a no-argument constructor.
        if (type.isAssignableFrom(ArrayList.class))
        {
            collection = new ArrayList();
        }
        else if (type.isAssignableFrom(HashSet.class))
        {
            collection = new HashSet();
        }
        else
        {
            collection = (Collection) type.getDeclaredConstructor().newInstance();
        }
        collection.addAll(Arrays.asList(elements));
        return collection;
    }

    private void loadCascade(Object[] parents, Class<?> parentClass, String[] paths,
            Map<Class<?>, String> tableMap, Map<String, Object> parentKeys)
    {
        // Ends the recursion: a null path list, or no parents, loads nothing.
        if (paths == null || parents.length == 0)
        {
            return;
        }
        // "a.b" and "a.c" load a once, then b and c below it
        Map<String, List<String>> subPaths = new LinkedHashMap<String, List<String>>();
        // Example: paths a.b, a.c and d give {a=[b, c], d=[]}, in the order the heads first
        // appear.
        for (String path : paths)
        {
            int dot = path.indexOf('.');
            String head = dot < 0 ? path : path.substring(0, dot);
            if (!subPaths.containsKey(head))
            {
                subPaths.put(head, new ArrayList<String>());
            }
            if (dot >= 0)
            {
                subPaths.get(head).add(path.substring(dot + 1));
            }
        }

        for (Map.Entry<String, List<String>> entry : subPaths.entrySet())
        {
            Field field = orMapper.getField(parentClass, entry.getKey());
            Class<?> elementClass = field == null ? null : elementClass(field);
            // A head is skipped when it names no field, when its field is neither an array nor a
            // typed Collection, or when a map is given and its element class is absent from it.
            if (elementClass == null || (tableMap != null && !tableMap.containsKey(elementClass)))
            {
                continue;
            }
            String tableName = tableMap == null ? orMapper.getTableName(elementClass) : tableMap.get(elementClass);
            // The child's column names decide which inherited keys can filter its rows.
            Set<String> childColumns = new HashSet<String>();
            for (Field childField : orMapper.getColumnFields(elementClass))
            {
                childColumns.add(orMapper.getColumnName(childField));
            }

            for (Object parent : parents)
            {
                // Each parent gets its own key set, so its children match on this parent and on
                // all its cascade ancestors.
                Map<String, Object> keys = childKeys(parent, parentKeys);
                StringBuilder where = new StringBuilder();
                List<String> args = new ArrayList<String>();
                for (Map.Entry<String, Object> key : keys.entrySet())
                {
                    // Only keys that are columns of the child table become conditions. Example:
                    // keys {pid=7, cid=3} on a child with column cid give WHERE cid = ? with
                    // argument 3.
                    if (childColumns.contains(key.getKey()))
                    {
                        where.append(where.length() > 0 ? " AND " : "").append(SQLBuilder.quote(key.getKey()))
                                .append(" = ?");
                        // Each key is converted to its stored form and then to text, since
                        // rawQuery takes only strings.
                        args.add(String.valueOf(typeValueConvertor.toDbValue(key.getValue())));
                    }
                }
                // A child that shares no key column with its ancestors would match every row, so
                // it is not loaded and the parent's field keeps its value.
                if (where.length() == 0)
                {
                    continue;
                }
                Object[] children = rawQuery(elementClass, "SELECT * FROM " + SQLBuilder.quote(tableName)
                        + " WHERE " + where, args.toArray(new String[args.size()]));
                try
                {
                    // Replaces the field's whole value; an empty result still sets an empty array
                    // or collection.
                    SQLBuilder.setValue(field, parent, toFieldValue(field, elementClass, children));
                }
                catch (ReflectiveOperationException e)
                {
                    throw new DBAccessException("cannot fill " + field.getName(), e);
                }
                List<String> rest = entry.getValue();
                // The remaining paths go down to the children just loaded for this parent,
                // together with this parent's keys; an empty remainder makes the recursive call
                // load nothing.
                loadCascade(children, elementClass, rest.toArray(new String[rest.size()]), tableMap, keys);
            }
        }
    }

    private void insertCascade(List<?> objs, List<Class<?>> cascadeClasses, Map<Class<?>, String> tableMap,
            Map<String, Object> parentKeys)
    {
        for (Object obj : objs)
        {
            // unset key columns take the parents' keys
            for (Field field : orMapper.getColumnFields(obj.getClass()))
            {
                String column = orMapper.getColumnName(field);
                // A key is copied only into a field that is not set and whose type accepts the
                // key's value. For example, a Long key does not go into an Integer field, and a
                // key the child already holds stays.
                if (parentKeys.containsKey(column) && field.getType().isInstance(parentKeys.get(column))
                        && !SQLBuilder.isSet(field, SQLBuilder.getValue(field, obj)))
                {
                    SQLBuilder.setValue(field, obj, parentKeys.get(column));
                }
            }
            // The insert runs before childKeys, so a primary key just filled from the new rowid
            // reaches the children.
            insert(obj, tableMap == null ? null : tableMap.get(obj.getClass()));

            Map<String, Object> keys = childKeys(obj, parentKeys);
            // Walks the declared fields of the class and its superclasses, private ones included,
            // because cascade fields are chosen by element type and not through the mapper's
            // column fields.
            for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass())
            {
                for (Field field : c.getDeclaredFields())
                {
                    Class<?> elementClass = elementClass(field);
                    // Only fields whose element class is named in clazzArray are cascaded; all
                    // other fields are passed over.
                    if (elementClass == null || !cascadeClasses.contains(elementClass))
                    {
                        continue;
                    }
                    field.setAccessible(true);
                    Object value = SQLBuilder.getValue(field, obj);
                    // A collection is copied into a list to fit the List parameter; a null value
                    // matches neither branch and inserts nothing.
                    if (value instanceof Collection)
                    {
                        insertCascade(new ArrayList<Object>((Collection<?>) value), cascadeClasses, tableMap, keys);
                    }
                    else if (value instanceof Object[])
                    {
                        insertCascade(Arrays.asList((Object[]) value), cascadeClasses, tableMap, keys);
                    }
                }
            }
        }
    }
}
