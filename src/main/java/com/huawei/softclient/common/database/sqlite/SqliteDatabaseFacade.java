/*
 * Extends the platform's SQLiteOpenHelper to store, update, delete and query plain objects as
 * table rows. Every public data method builds a new SqliteDbDelegator, gives it the helper's
 * readable or writable database, and forwards its arguments unchanged. The OR mapper, the
 * type-value convertor and the unique-ID generator are the only shared state. They are filled with
 * defaults on first use unless a setter supplied them, and each delegator and SQLBuilder gets them
 * through the same getters. Insert, update, delete and execSQL calls log exceptions and return a
 * failure value, while queries let exceptions reach the caller. onCreate and onUpgrade build or
 * rebuild the tables for the classes the subclass returns from supportedORMappingClasses.
 */
package com.huawei.softclient.common.database.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.softclient.common.database.AnnotationORMapper;
import com.huawei.softclient.common.database.DBAccessException;
import com.huawei.softclient.common.database.IORMapper;
import com.huawei.softclient.common.database.IUniqueIDGenerator;
import com.huawei.softclient.common.database.SQLObject;
import com.huawei.softclient.common.database.UUIDGenerator;

import java.util.Map;

/**
 * SQLite helper that maps objects to tables; every operation runs through a fresh {@link SqliteDbDelegator}.
 *
 * @see SqliteDbDelegator
 * @see ITypeValueConvertor
 * @see QueryAidParameter
 * @see SQLBuilder
 * @see DefaultTypeValueConvertor
 */
public abstract class SqliteDatabaseFacade extends SQLiteOpenHelper
{
    /**
     * Log tag used for every Logger2 call and for the upgrade message; onCreate logs under its own
     * "db" tag instead.
     */
    private static final String TAG = "SqliteDatabaseFacade";
    /**
     * Null until setOrMapper is called or getOrMapper first runs; from then on it is shared by
     * every delegator and SQLBuilder this helper creates.
     */
    private IORMapper orMapper;

    /**
     * Filled lazily with a DefaultTypeValueConvertor by getTypeValueConvertor when no convertor
     * has been set.
     */
    private ITypeValueConvertor typeValueConvertor;

    /**
     * Filled lazily with a UUIDGenerator; it is handed both to delegators and to the insert
     * statement builders, so both paths use the same generator.
     */
    private IUniqueIDGenerator mIDGenerator;

    /**
     * The arguments go unchanged to SQLiteOpenHelper, which does not open the database here; the
     * first getReadableDatabase or getWritableDatabase call opens it and runs onCreate or
     * onUpgrade when needed.
     */
    public SqliteDatabaseFacade(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
    {
        super(context, name, factory, version);
    }

    /**
     * Only produces statement text for one mapped class under the given table name; nothing is
     * executed until the SQLObject is passed to an execSQL method.
     */
    public SQLObject buildCreateSql(Class<?> clazz, String tableName)
    {
        String createSql = new SQLBuilder(getOrMapper()).buildCreateTableSql(clazz, tableName);
        return new SQLObject(createSql, null);
    }

    /**
     * Same as the three-argument overload with a null whereAppend, so the delete is limited only
     * by what the builder derives from condition and clazz.
     */
    public SQLObject buildDeleteSql(Object condition, Class<?> clazz)
    {
        SQLBuilder sqlBuilder = new SQLBuilder(getOrMapper());
        return sqlBuilder.buildDeleteSql(condition, clazz, getTypeValueConvertor(), null);
    }

    public SQLObject buildDeleteSql(Object condition, Class<?> clazz, String whereAppend)
    {
        SQLBuilder sqlBuilder = new SQLBuilder(getOrMapper());
        return sqlBuilder.buildDeleteSql(condition, clazz, getTypeValueConvertor(), whereAppend);
    }

    /**
     * Passes a null table-name map where the other overload passes one; each object in objs yields
     * one SQLObject in the returned array.
     */
    public SQLObject[] buildInsertSql(Object[] objs)
    {
        SQLBuilder sqlBuilder = new SQLBuilder(getOrMapper());
        return sqlBuilder.buildInsertSql(objs, getTypeValueConvertor(), null, getUIDGenerator());
    }

    public SQLObject[] buildInsertSql(Object[] objs, Map<Class<?>, String> tableNameMap)
    {
        SQLBuilder sqlBuilder = new SQLBuilder(getOrMapper());
        return sqlBuilder.buildInsertSql(objs, getTypeValueConvertor(), tableNameMap, getUIDGenerator());
    }

    /**
     * The four buildUpdateSql overloads differ only in which of setColumnNames and whereAppend
     * they pass as null to the single SQLBuilder method.
     */
    public SQLObject buildUpdateSql(Object newVal, Object condition)
    {
        SQLBuilder sqlBuilder = new SQLBuilder(getOrMapper());
        return sqlBuilder.buildUpdateSql(newVal, condition, getTypeValueConvertor(), null, null);
    }

    public SQLObject buildUpdateSql(Object newVal, Object condition, String whereAppend)
    {
        SQLBuilder sqlBuilder = new SQLBuilder(getOrMapper());
        return sqlBuilder.buildUpdateSql(newVal, condition, getTypeValueConvertor(), null, whereAppend);
    }

    public SQLObject buildUpdateSql(Object newVal, Object condition, String[] setColumnNames)
    {
        SQLBuilder sqlBuilder = new SQLBuilder(getOrMapper());
        return sqlBuilder.buildUpdateSql(newVal, condition, getTypeValueConvertor(), setColumnNames, null);
    }

    public SQLObject buildUpdateSql(Object newVal, Object condition, String[] setColumnNames, String whereAppend)
    {
        SQLBuilder sqlBuilder = new SQLBuilder(getOrMapper());
        return sqlBuilder.buildUpdateSql(newVal, condition, getTypeValueConvertor(), setColumnNames, whereAppend);
    }

    /**
     * Builds one statement per entry in conditions, all setting the same newVal, and returns them
     * as an array that execSQL(SQLObject[]) can run.
     */
    public SQLObject[] buildUpdateSqls(Object newVal, Object[] conditions)
    {
        SQLBuilder sqlBuilder = new SQLBuilder(getOrMapper());
        return sqlBuilder.buildUpdateSqls(newVal, conditions, getTypeValueConvertor(), null, null);
    }

    public SQLObject[] buildUpdateSqls(Object newVal, Object[] conditions, String whereAppend)
    {
        SQLBuilder sqlBuilder = new SQLBuilder(getOrMapper());
        return sqlBuilder.buildUpdateSqls(newVal, conditions, getTypeValueConvertor(), null, whereAppend);
    }

    public SQLObject[] buildUpdateSqls(Object newVal, Object[] conditions, String[] setColumnNames)
    {
        SQLBuilder sqlBuilder = new SQLBuilder(getOrMapper());
        return sqlBuilder.buildUpdateSqls(newVal, conditions, getTypeValueConvertor(), setColumnNames, null);
    }

    public SQLObject[] buildUpdateSqls(Object newVal, Object[] conditions, String[] setColumnNames, String whereAppend)
    {
        SQLBuilder sqlBuilder = new SQLBuilder(getOrMapper());
        return sqlBuilder.buildUpdateSqls(newVal, conditions, getTypeValueConvertor(), setColumnNames, whereAppend);
    }

    /**
     * Closes any open database object.
     */
    public void closeDatabase()
    {
        // Later operations still work after this call, because each one asks the helper for a
        // database again, which reopens it.
        close();
    }

    /**
     * All insert, update and delete wrappers follow this shape: the do-while(false) block runs
     * exactly once, and break only exits it after the exception is stored.
     */
    public int delete(Object condition, Class<?> clazz) {

        Exception ex = null;
        // Stays -1 when creating the delegator, opening the database or the delete itself throws,
        // so -1 marks failure rather than a row count.
        int result = -1;
        do
        {
            try
            {
                // The delegator must have its database set before the call.
                // prepareWritableDbDelegator throws DBAccessException when none is available, and
                // the catch below takes that too.
                SqliteDbDelegator dbDelegator = createDbDelegator();
                prepareWritableDbDelegator(dbDelegator);

                result = dbDelegator.delete(condition, clazz);
            }
            catch (Exception e)
            {
                ex = e;
                break;
            }
        } while (false);

        if (ex != null)
        {
            // The exception is only logged with its stack trace; nothing is rethrown, and the
            // caller sees just the -1 result.
            Logger2.error(TAG, ex.getMessage(), ex);
        }

        return result;
    }

    /**
     * Adds a QueryAidParameter that is forwarded to the delegator unchanged; failures still yield
     * -1.
     */
    public int delete(Object condition, Class<?> clazz, QueryAidParameter paraObj) {

        Exception ex = null;
        int result = -1;
        do
        {
            try
            {
                SqliteDbDelegator dbDelegator = createDbDelegator();
                prepareWritableDbDelegator(dbDelegator);

                result = dbDelegator.delete(condition, clazz, paraObj);
            }
            catch (Exception e)
            {
                ex = e;
                break;
            }
        } while (false);

        if (ex != null)
        {
            Logger2.error(TAG, ex.getMessage(), ex);
        }

        return result;
    }

    /**
     * Combines the QueryAidParameter and the extra where text in one forwarded call.
     */
    public int delete(Object condition, Class<?> clazz, QueryAidParameter paraObj, String whereAppend) {

        Exception ex = null;
        int result = -1;
        do
        {
            try
            {
                SqliteDbDelegator dbDelegator = createDbDelegator();
                prepareWritableDbDelegator(dbDelegator);

                result = dbDelegator.delete(condition, clazz, paraObj, whereAppend);
            }
            catch (Exception e)
            {
                ex = e;
                break;
            }
        } while (false);

        if (ex != null)
        {
            Logger2.error(TAG, ex.getMessage(), ex);
        }

        return result;
    }

    /**
     * whereAppend goes to the delegator as given, alongside the condition object.
     */
    public int delete(Object condition, Class<?> clazz, String whereAppend) {

        Exception ex = null;
        int result = -1;
        do
        {
            try
            {
                SqliteDbDelegator dbDelegator = createDbDelegator();
                prepareWritableDbDelegator(dbDelegator);

                result = dbDelegator.delete(condition, clazz, whereAppend);
            }
            catch (Exception e)
            {
                ex = e;
                break;
            }
        } while (false);

        if (ex != null)
        {
            Logger2.error(TAG, ex.getMessage(), ex);
        }

        return result;
    }

    /**
     * No mapped class is involved here; the table name, clause and its arguments go straight to
     * the delegator.
     */
    public int delete(String table, String whereClause, String[] whereArgs) {

        Exception ex = null;
        int result = -1;
        do
        {
            try
            {
                SqliteDbDelegator dbDelegator = createDbDelegator();
                prepareWritableDbDelegator(dbDelegator);

                result = dbDelegator.delete(table, whereClause, whereArgs);
            }
            catch (Exception e)
            {
                ex = e;
                break;
            }
        } while (false);

        if (ex != null)
        {
            Logger2.error(TAG, ex.getMessage(), ex);
        }

        return result;
    }

    /**
     * Deletes the row of clazz whose primary key equals pkValue; any exception gives -1.
     */
    public int deleteByPk(Class<?> clazz, Object pkValue) {

        Exception ex = null;
        int result = -1;
        do
        {
            try
            {
                SqliteDbDelegator dbDelegator = createDbDelegator();
                prepareWritableDbDelegator(dbDelegator);

                result = dbDelegator.deleteByPk(clazz, pkValue);
            }
            catch (Exception e)
            {
                ex = e;
                break;
            }
        } while (false);

        if (ex != null)
        {
            Logger2.error(TAG, ex.getMessage(), ex);
        }

        return result;
    }

    /**
     * Same primary-key delete with extra where text forwarded to the delegator.
     */
    public int deleteByPk(Class<?> clazz, Object pkValue, String whereAppend) {

        Exception ex = null;
        int result = -1;
        do
        {
            try
            {
                SqliteDbDelegator dbDelegator = createDbDelegator();
                prepareWritableDbDelegator(dbDelegator);

                result = dbDelegator.deleteByPk(clazz, pkValue, whereAppend);
            }
            catch (Exception e)
            {
                ex = e;
                break;
            }
        } while (false);

        if (ex != null)
        {
            Logger2.error(TAG, ex.getMessage(), ex);
        }

        return result;
    }

    /**
     * One call for several primary keys; the single int result comes from the delegator, or is -1
     * on failure.
     */
    public int deleteByPks(Class<?> clazz, Object[] pkValues) {

        Exception ex = null;
        int result = -1;
        do
        {
            try
            {
                SqliteDbDelegator dbDelegator = createDbDelegator();
                prepareWritableDbDelegator(dbDelegator);

                result = dbDelegator.deleteByPks(clazz, pkValues);
            }
            catch (Exception e)
            {
                ex = e;
                break;
            }
        } while (false);

        if (ex != null)
        {
            Logger2.error(TAG, ex.getMessage(), ex);
        }

        return result;
    }

    /**
     * Several primary keys plus extra where text, forwarded unchanged.
     */
    public int deleteByPks(Class<?> clazz, Object[] pkValues, String whereAppend) {

        Exception ex = null;
        int result = -1;
        do
        {
            try
            {
                SqliteDbDelegator dbDelegator = createDbDelegator();
                prepareWritableDbDelegator(dbDelegator);

                result = dbDelegator.deleteByPks(clazz, pkValues, whereAppend);
            }
            catch (Exception e)
            {
                ex = e;
                break;
            }
        } while (false);

        if (ex != null)
        {
            Logger2.error(TAG, ex.getMessage(), ex);
        }

        return result;
    }

    /**
     * Returns nothing, so a failure is visible only in the log; the method returns normally either
     * way.
     */
    public void execSQL(SQLObject[] sqlObjs) {

        Exception ex = null;
        do
        {
            try
            {
                SqliteDbDelegator dbDelegator = createDbDelegator();
                prepareWritableDbDelegator(dbDelegator);

                dbDelegator.execSQL(sqlObjs);
            }
            catch (Exception e)
            {
                ex = e;
                break;
            }
        } while (false);

        if (ex != null)
        {
            Logger2.error(TAG, ex.getMessage(), ex);
        }
    }

    /**
     * Runs the statements on the given open database; errors are not caught here.
     */
    public void execSQL(SQLObject[] sqlObjs, SQLiteDatabase sqliteDb)
    {
        // Uses the caller's open database instead of asking the helper, so this overload can run
        // inside onCreate or onUpgrade with the database they receive.
        SqliteDbDelegator dbDelegator = createDbDelegator();
        dbDelegator.setDatabase(sqliteDb);

        dbDelegator.execSQL(sqlObjs);
    }

    /**
     * Runs one raw statement on the writable database; exceptions are logged and not returned or
     * rethrown.
     */
    public void execSQL(String sql) {

        Exception ex = null;
        do
        {
            try
            {
                SqliteDbDelegator dbDelegator = createDbDelegator();
                prepareWritableDbDelegator(dbDelegator);

                dbDelegator.execSQL(sql);
            }
            catch (Exception e)
            {
                ex = e;
                break;
            }
        } while (false);

        if (ex != null)
        {
            Logger2.error(TAG, ex.getMessage(), ex);
        }
    }

    /**
     * On failure the result stays -1, which is also the value the platform's insert uses for an
     * error.
     */
    public long insert(Object obj) {

        Exception ex = null;
        long result = -1;
        do
        {
            try
            {
                SqliteDbDelegator dbDelegator = createDbDelegator();
                prepareWritableDbDelegator(dbDelegator);

                result = dbDelegator.insert(obj);
            }
            catch (Exception e)
            {
                ex = e;
                break;
            }
        } while (false);

        if (ex != null)
        {
            Logger2.error(TAG, ex.getMessage(), ex);
        }

        return result;
    }

    /**
     * Inserts obj into the named table instead of the one the mapper would choose; still -1 on
     * failure.
     */
    public long insert(Object obj, String tbName)
    {

        Exception ex = null;
        long result = -1;
        do
        {
            try
            {
                SqliteDbDelegator dbDelegator = createDbDelegator();
                prepareWritableDbDelegator(dbDelegator);

                result = dbDelegator.insert(obj, tbName);
            }
            catch (Exception e)
            {
                ex = e;
                break;
            }
        } while (false);

        if (ex != null)
        {
            Logger2.error(TAG, ex.getMessage(), ex);
        }

        return result;
    }

    public long[] insert(Object[] objs)
    {
        Exception ex = null;
        // Starts as null, not as an array, so a failed batch returns null and callers must check
        // for it before reading ids.
        long[] result = null;
        do
        {
            try
            {
                SqliteDbDelegator dbDelegator = createDbDelegator();
                prepareWritableDbDelegator(dbDelegator);

                result = dbDelegator.insert(objs);
            }
            catch (Exception e)
            {
                ex = e;
                break;
            }
        } while (false);

        if (ex != null)
        {
            Logger2.error(TAG, ex.getMessage(), ex);
        }

        return result;
    }

    /**
     * tbNameMap lets each class of object in the batch go to its own table; a failure again
     * returns null.
     */
    public long[] insert(Object[] objs, Map<Class<?>, String> tbNameMap)
    {
        Exception ex = null;
        long[] result = null;
        do
        {
            try
            {
                SqliteDbDelegator dbDelegator = createDbDelegator();
                prepareWritableDbDelegator(dbDelegator);

                result = dbDelegator.insert(objs, tbNameMap);
            }
            catch (Exception e)
            {
                ex = e;
                break;
            }
        } while (false);

        if (ex != null)
        {
            Logger2.error(TAG, ex.getMessage(), ex);
        }

        return result;
    }

    /**
     * @see SQLiteDatabase#insert(String, String, android.content.ContentValues)
     * @return the row id, or <code>-1</code> on error
     */
    public long insert(String table, ContentValues initialValues)
    {
        // The same single-run catch-and-log block as the object inserts wraps the content-values
        // insert.
        Exception ex = null;
        long result = -1;
        do
        {
            try
            {
                SqliteDbDelegator dbDelegator = createDbDelegator();
                prepareWritableDbDelegator(dbDelegator);

                result = dbDelegator.insert(table, initialValues);
            }
            catch (Exception e)
            {
                ex = e;
                break;
            }
        } while (false);

        if (ex != null)
        {
            Logger2.error(TAG, ex.getMessage(), ex);
        }

        return result;
    }

    /**
     * Generic result stays null when anything fails, so a null return means either an error or
     * whatever the delegator returns for no key.
     */
    public <T> T insertAndGetPrimeryKeyValue(String tableName, ContentValues values, Class<T> entityType, String primaryKeyName) {

        Exception ex = null;
        T result = null;
        do
        {
            try
            {
                SqliteDbDelegator dbDelegator = createDbDelegator();
                prepareWritableDbDelegator(dbDelegator);

                result = dbDelegator.insertAndGetPrimeryKeyValue(tableName, values, entityType, primaryKeyName);
            }
            catch (Exception e)
            {
                ex = e;
                break;
            }
        } while (false);

        if (ex != null)
        {
            Logger2.error(TAG, ex.getMessage(), ex);
        }

        return result;
    }

    public void insertCascade(Object[] insertObj, Class<?>[] clazzArray)
    {
        // A failed cascade insert is logged and then rethrown as a DBAccessException.
        Exception ex = null;
        // Unlike the other write wrappers, this one has no result to return, so failure is
        // reported by the exception below.
        do
        {
            try
            {
                SqliteDbDelegator dbDelegator = createDbDelegator();
                prepareWritableDbDelegator(dbDelegator);

                dbDelegator.insertCascade(insertObj, clazzArray);
            }
            catch (Exception e)
            {
                ex = e;
                break;
            }
        } while (false);

        if (ex != null)
        {
            Logger2.error(TAG, ex.getMessage(), ex);
            // The new DBAccessException carries only the message; the original exception type and
            // stack trace survive only in the log line above.
            throw new DBAccessException(ex.getMessage());
        }
    }

    /**
     * Same cascade insert with a class-to-table-name map; failures are logged and rethrown the
     * same way.
     */
    public void insertCascade(Object[] insertObj, Class<?>[] clazzArray, Map<Class<?>, String> mapTableName)
    {
        // A failed cascade insert is logged and then rethrown as a DBAccessException.
        Exception ex = null;
        do
        {
            try
            {
                SqliteDbDelegator dbDelegator = createDbDelegator();
                prepareWritableDbDelegator(dbDelegator);

                dbDelegator.insertCascade(insertObj, clazzArray, mapTableName);
            }
            catch (Exception e)
            {
                ex = e;
                break;
            }
        } while (false);

        if (ex != null)
        {
            Logger2.error(TAG, ex.getMessage(), ex);
            throw new DBAccessException(ex.getMessage());
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // Uses the fixed "db" tag rather than TAG.
        Log.i("db", "create database");
        // The platform calls onCreate while it is opening the database, so the db argument is used
        // directly instead of asking the helper for a database again.
        SqliteDbDelegator dbDelegator = createDbDelegator();
        dbDelegator.setDatabase(db);

        Class<?>[] clazzArray = supportedORMappingClasses();
        // A null or empty class list leaves the new database without mapped tables; the database
        // itself has still been created.
        if (clazzArray == null || clazzArray.length == 0)
        {
            return;
        }

        // One delegator creates the tables for all listed classes in a single call.
        dbDelegator.createTables(clazzArray);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        Log.i(TAG, "update database from version:" + oldVersion + "to version:" + newVersion);

        // A subclass that implements ISQLiteDBAutoUpgradeAdapter gets upgradeTables with the same
        // db and skips the drop and recreate path entirely.
        if (this instanceof ISQLiteDBAutoUpgradeAdapter) {
            ((ISQLiteDBAutoUpgradeAdapter)this).upgradeTables(db);
        } else {
            // without an auto-upgrade adapter all mapped tables are dropped and recreated
            SqliteDbDelegator dbDelegator = createDbDelegator();
            dbDelegator.setDatabase(db);

            Class<?>[] clazzArray = supportedORMappingClasses();
            // With no mapped classes nothing is dropped, so any tables already in the file are
            // kept as they are.
            if (clazzArray == null || clazzArray.length == 0) {
                return;
            }

            // Dropping comes first so that create starts from an empty schema. For example,
            // upgrading version 1 to 2 with two mapped classes drops both tables, then recreates
            // both with no rows, so stored data is lost.
            dbDelegator.dropTables(clazzArray);
            dbDelegator.createTables(clazzArray);
        }
    }

    /**
     * Logs through Logger2, not Log. The class array goes to the delegator exactly as returned,
     * without the null-or-empty check that onCreate and onUpgrade apply.
     */
    public void upgradeTables(SQLiteDatabase db) {
        Logger2.info(TAG, "upgradeTables");

        Class<?>[] clazzArray = supportedORMappingClasses();
        SqliteDbDelegator dbDelegator = createDbDelegator();
        dbDelegator.setDatabase(db);
        dbDelegator.upgradeTables(clazzArray);

    }

    /**
     * Query methods open the readable database and have no try/catch, so DBAccessException or any
     * delegator exception reaches the caller.
     */
    public <T> T[] query(boolean distinct, T fuzzyCond, Class<T> claz, String[] selectColumnNames, QueryAidParameter paraObj)
    {
        SqliteDbDelegator dbDelegator = createDbDelegator();
        prepareReadableDbDelegator(dbDelegator);

        return dbDelegator.query(distinct, fuzzyCond, claz, selectColumnNames, paraObj);
    }

    /**
     * Adds an orderBy string to the same distinct, columns and QueryAidParameter query.
     */
    public <T> T[] query(boolean distinct, T fuzzyCond, Class<T> claz, String[] selectColumnNames, QueryAidParameter paraObj, String orderBy)
    {
        SqliteDbDelegator dbDelegator = createDbDelegator();
        prepareReadableDbDelegator(dbDelegator);

        return dbDelegator.query(distinct, fuzzyCond, claz, selectColumnNames, paraObj, orderBy);
    }

    /**
     * Simplest query form: only the condition object and the result class are forwarded.
     */
    public <T> T[] query(T fuzzyCond, Class<T> claz)
    {
        SqliteDbDelegator dbDelegator = createDbDelegator();
        prepareReadableDbDelegator(dbDelegator);

        return dbDelegator.query(fuzzyCond, claz);
    }

    /**
     * Runs on the database the caller passes instead of the helper's readable one, like the other
     * overloads that take an SQLiteDatabase.
     */
    public <T> T[] query(T fuzzyCond, Class<T> claz, String whereAppend, SQLiteDatabase db)
    {
        SqliteDbDelegator dbDelegator = createDbDelegator();
        dbDelegator.setDatabase(db);

        return dbDelegator.query(fuzzyCond, claz, whereAppend);
    }

    /**
     * Condition object plus extra where text on the readable database.
     */
    public <T> T[] query(T fuzzyCond, Class<T> claz, String whereAppend)
    {
        SqliteDbDelegator dbDelegator = createDbDelegator();
        prepareReadableDbDelegator(dbDelegator);

        return dbDelegator.query(fuzzyCond, claz, whereAppend);
    }

    /**
     * Limits the columns read to selectColumnNames; which fields stay unset in the results is up
     * to the delegator.
     */
    public <T> T[] query(T fuzzyCond, Class<T> claz, String[] selectColumnNames)
    {
        SqliteDbDelegator dbDelegator = createDbDelegator();
        prepareReadableDbDelegator(dbDelegator);

        return dbDelegator.query(fuzzyCond, claz, selectColumnNames);
    }

    /**
     * Column selection and extra where text combined in one forwarded call.
     */
    public <T> T[] query(T fuzzyCond, Class<T> claz, String[] selectColumnNames, String whereAppend)
    {
        SqliteDbDelegator dbDelegator = createDbDelegator();
        prepareReadableDbDelegator(dbDelegator);

        return dbDelegator.query(fuzzyCond, claz, selectColumnNames, whereAppend);
    }

    /**
     * The cascade query forms all pass claz first and fuzzyCond second, the reverse of the plain
     * query overloads.
     */
    public <T> T[] queryByConditionCascade(Class<T> claz, T fuzzyCond, String[] selectColumnNames)
    {
        SqliteDbDelegator dbDelegator = createDbDelegator();
        prepareReadableDbDelegator(dbDelegator);

        return dbDelegator.queryByConditionCascade(claz, fuzzyCond, selectColumnNames);
    }

    /**
     * clazzTableNameMap gives the table name used for each class in the cascade.
     */
    public <T> T[] queryByConditionCascade(Class<T> claz, T fuzzyCond, String[] selectColumnNames,
            Map<Class<?>, String> clazzTableNameMap)
    {
        SqliteDbDelegator dbDelegator = createDbDelegator();
        prepareReadableDbDelegator(dbDelegator);

        return dbDelegator.queryByConditionCascade(claz, fuzzyCond, selectColumnNames, clazzTableNameMap);
    }

    /**
     * Cascade query on the caller's database, for use where the helper's own database must not be
     * requested.
     */
    public <T> T[] queryByConditionCascade(Class<T> claz, T fuzzyCond, String[] selectColumnNames,
            Map<Class<?>, String> clazzTableNameMap, SQLiteDatabase db)
    {
        SqliteDbDelegator dbDelegator = createDbDelegator();
        dbDelegator.setDatabase(db);

        return dbDelegator.queryByConditionCascade(claz, fuzzyCond, selectColumnNames, clazzTableNameMap);
    }

    /**
     * Looks up one object of claz by its primary key value; exceptions propagate.
     */
    public <T> T queryByPk(Class<T> claz, Object pkValue)
    {
        SqliteDbDelegator dbDelegator = createDbDelegator();
        prepareReadableDbDelegator(dbDelegator);

        return dbDelegator.queryByPk(claz, pkValue);
    }

    /**
     * Primary-key lookup with extra where text.
     */
    public <T> T queryByPk(Class<T> claz, Object pkValue, String whereAppend)
    {
        SqliteDbDelegator dbDelegator = createDbDelegator();
        prepareReadableDbDelegator(dbDelegator);

        return dbDelegator.queryByPk(claz, pkValue, whereAppend);
    }

    /**
     * Looks up several primary keys in one delegator call and returns an array of claz.
     */
    public <T> T[] queryByPks(Class<T> claz, Object[] pkValues)
    {
        SqliteDbDelegator dbDelegator = createDbDelegator();
        prepareReadableDbDelegator(dbDelegator);

        return dbDelegator.queryByPks(claz, pkValues);
    }

    /**
     * Several primary keys plus extra where text.
     */
    public <T> T[] queryByPks(Class<T> claz, Object[] pkValues, String whereAppend)
    {
        SqliteDbDelegator dbDelegator = createDbDelegator();
        prepareReadableDbDelegator(dbDelegator);

        return dbDelegator.queryByPks(claz, pkValues, whereAppend);
    }

    /**
     * Cascade lookup by primary keys with column selection.
     */
    public <T> T[] queryByPksCascade(Class<T> claz, Object[] pkValues, String[] selectColumnNames)
    {
        SqliteDbDelegator dbDelegator = createDbDelegator();
        prepareReadableDbDelegator(dbDelegator);

        return dbDelegator.queryByPksCascade(claz, pkValues, selectColumnNames);
    }

    /**
     * Cascade lookup by primary keys with a per-class table-name map.
     */
    public <T> T[] queryByPksCascade(Class<T> claz, Object[] pkValues, String[] selectColumnNames, Map<Class<?>, String> clazzTableNameMap)
    {
        SqliteDbDelegator dbDelegator = createDbDelegator();
        prepareReadableDbDelegator(dbDelegator);

        return dbDelegator.queryByPksCascade(claz, pkValues, selectColumnNames, clazzTableNameMap);
    }

    /**
     * Runs caller-written SQL and lets the delegator map its rows to claz objects.
     */
    public <T> T[] rawQuery(Class<T> claz, String sql, String[] selectionArgs)
    {
        SqliteDbDelegator dbDelegator = createDbDelegator();
        prepareReadableDbDelegator(dbDelegator);

        return dbDelegator.rawQuery(claz, sql, selectionArgs);
    }

    /**
     * Nothing here closes the returned cursor, so whoever receives it must close it.
     */
    public Cursor rawQuery(String sql, String[] selectionArgs)
    {
        SqliteDbDelegator dbDelegator = createDbDelegator();
        prepareReadableDbDelegator(dbDelegator);

        return dbDelegator.rawQuery(sql, selectionArgs);
    }

    /**
     * Takes effect for delegators and builders created after the call. Passing null makes
     * getOrMapper install a new AnnotationORMapper on the next use.
     */
    protected void setOrMapper(IORMapper orMapper) {
        this.orMapper = orMapper;
    }

    /**
     * Public, unlike the other two setters; a null value falls back to DefaultTypeValueConvertor
     * on the next use.
     */
    public void setTypeValueConvertor(ITypeValueConvertor typeValueConvertor)
    {
        this.typeValueConvertor = typeValueConvertor;
    }

    /**
     * A null value falls back to a UUIDGenerator on the next use.
     */
    protected void setUIDGenerator(IUniqueIDGenerator IDGenerator)
    {
        mIDGenerator = IDGenerator;
    }

    /**
     * Like the delete wrappers, any exception is logged and the count stays -1.
     */
    public int update(Object newVal, Object condition)
    {

        Exception ex = null;
        int result = -1;
        do
        {
            try
            {
                SqliteDbDelegator dbDelegator = createDbDelegator();
                prepareWritableDbDelegator(dbDelegator);

                result = dbDelegator.update(newVal, condition);
            }
            catch (Exception e)
            {
                ex = e;
                break;
            }
        } while (false);

        if (ex != null)
        {
            Logger2.error(TAG, ex.getMessage(), ex);
        }

        return result;
    }

    /**
     * Extra where text is forwarded together with the new value and the condition.
     */
    public int update(Object newVal, Object condition, String whereAppend)
    {

        Exception ex = null;
        int result = -1;
        do
        {
            try
            {
                SqliteDbDelegator dbDelegator = createDbDelegator();
                prepareWritableDbDelegator(dbDelegator);

                result = dbDelegator.update(newVal, condition, whereAppend);
            }
            catch (Exception e)
            {
                ex = e;
                break;
            }
        } while (false);

        if (ex != null)
        {
            Logger2.error(TAG, ex.getMessage(), ex);
        }

        return result;
    }

    /**
     * These are property names, not column names, unlike the setColumnNames parameter of the
     * buildUpdateSql overloads.
     */
    public int update(Object newVal, Object condition, String[] setColumnPropNames)
    {

        Exception ex = null;
        int result = -1;
        do
        {
            try
            {
                SqliteDbDelegator dbDelegator = createDbDelegator();
                prepareWritableDbDelegator(dbDelegator);

                result = dbDelegator.update(newVal, condition, setColumnPropNames);
            }
            catch (Exception e)
            {
                ex = e;
                break;
            }
        } while (false);

        if (ex != null)
        {
            Logger2.error(TAG, ex.getMessage(), ex);
        }

        return result;
    }

    /**
     * Property list and extra where text together; any failure gives -1.
     */
    public int update(Object newVal, Object condition, String[] setColumnPropNames, String whereAppend)
    {
        Exception ex = null;
        int result = -1;
        do
        {
            try
            {
                SqliteDbDelegator dbDelegator = createDbDelegator();
                prepareWritableDbDelegator(dbDelegator);

                result = dbDelegator.update(newVal, condition, setColumnPropNames, whereAppend);
            }
            catch (Exception e)
            {
                ex = e;
                break;
            }
        } while (false);

        if (ex != null)
        {
            Logger2.error(TAG, ex.getMessage(), ex);
        }

        return result;
    }

    /**
     * Table name, values, clause and arguments go straight to the delegator without object
     * mapping.
     */
    public int update(String table, ContentValues newColumnVal, String whereClause, String[] whereArgs)
    {
        Exception ex = null;
        int result = -1;
        do
        {
            try
            {
                SqliteDbDelegator dbDelegator = createDbDelegator();
                prepareWritableDbDelegator(dbDelegator);

                result = dbDelegator.update(table, newColumnVal, whereClause, whereArgs);
            }
            catch (Exception e)
            {
                ex = e;
                break;
            }
        } while (false);

        if (ex != null)
        {
            Logger2.error(TAG, ex.getMessage(), ex);
        }

        return result;
    }

    /**
     * The row to change is found from newObj's own primary key; any failure yields -1.
     */
    public int updateByPk(Object newObj)
    {
        Exception ex = null;
        int result = -1;
        do
        {
            try
            {
                SqliteDbDelegator dbDelegator = createDbDelegator();
                prepareWritableDbDelegator(dbDelegator);

                result = dbDelegator.updateByPk(newObj);
            }
            catch (Exception e)
            {
                ex = e;
                break;
            }
        } while (false);

        if (ex != null)
        {
            Logger2.error(TAG, ex.getMessage(), ex);
        }

        return result;
    }

    /**
     * Primary-key update with extra where text.
     */
    public int updateByPk(Object newObj, String whereAppend)
    {
        Exception ex = null;
        int result = -1;
        do
        {
            try
            {
                SqliteDbDelegator dbDelegator = createDbDelegator();
                prepareWritableDbDelegator(dbDelegator);

                result = dbDelegator.updateByPk(newObj, whereAppend);
            }
            catch (Exception e)
            {
                ex = e;
                break;
            }
        } while (false);

        if (ex != null)
        {
            Logger2.error(TAG, ex.getMessage(), ex);
        }

        return result;
    }

    /**
     * Updates several objects, each matched by its own primary key, in one delegator call
     * returning one int.
     */
    public int updateByPks(Object[] newObjs)
    {
        Exception ex = null;
        int result = -1;
        do
        {
            try
            {
                SqliteDbDelegator dbDelegator = createDbDelegator();
                prepareWritableDbDelegator(dbDelegator);

                result = dbDelegator.updateByPks(newObjs);
            }
            catch (Exception e)
            {
                ex = e;
                break;
            }
        } while (false);

        if (ex != null)
        {
            Logger2.error(TAG, ex.getMessage(), ex);
        }

        return result;
    }

    /**
     * Batch primary-key update with extra where text.
     */
    public int updateByPks(Object[] newObjs, String whereAppend)
    {
        Exception ex = null;
        int result = -1;
        do
        {
            try
            {
                SqliteDbDelegator dbDelegator = createDbDelegator();
                prepareWritableDbDelegator(dbDelegator);

                result = dbDelegator.updateByPks(newObjs, whereAppend);
            }
            catch (Exception e)
            {
                ex = e;
                break;
            }
        } while (false);

        if (ex != null)
        {
            Logger2.error(TAG, ex.getMessage(), ex);
        }

        return result;
    }

    /**
     * Batch primary-key update limited to the listed properties.
     */
    public int updateByPks(Object[] newObjs, String[] setColumnPropNames)
    {
        Exception ex = null;
        int result = -1;
        do
        {
            try
            {
                SqliteDbDelegator dbDelegator = createDbDelegator();
                prepareWritableDbDelegator(dbDelegator);

                result = dbDelegator.updateByPks(newObjs, setColumnPropNames);
            }
            catch (Exception e)
            {
                ex = e;
                break;
            }
        } while (false);

        if (ex != null)
        {
            Logger2.error(TAG, ex.getMessage(), ex);
        }

        return result;
    }

    /**
     * Batch primary-key update with both a property list and extra where text.
     */
    public int updateByPks(Object[] newObjs, String[] setColumnPropNames, String whereAppend)
    {
        Exception ex = null;
        int result = -1;
        do
        {
            try
            {
                SqliteDbDelegator dbDelegator = createDbDelegator();
                prepareWritableDbDelegator(dbDelegator);

                result = dbDelegator.updateByPks(newObjs, setColumnPropNames, whereAppend);
            }
            catch (Exception e)
            {
                ex = e;
                break;
            }
        } while (false);

        if (ex != null)
        {
            Logger2.error(TAG, ex.getMessage(), ex);
        }

        return result;
    }

    /**
     * A fresh delegator per operation means no database handle is kept between calls; only the
     * three strategy objects are shared.
     */
    private SqliteDbDelegator createDbDelegator()
    {
        SqliteDbDelegator dbDelegator = new SqliteDbDelegator();

        // Calling the getters here installs the default mapper, convertor and generator on the
        // first operation if none was set.
        dbDelegator.setOrMapper(getOrMapper());
        dbDelegator.setTypeValueConvertor(getTypeValueConvertor());
        dbDelegator.setUIDGenerator(getUIDGenerator());

        return dbDelegator;
    }

    /**
     * Lazy default: the first call with no mapper set creates an AnnotationORMapper and keeps it
     * for later calls.
     */
    private IORMapper getOrMapper()
    {
        if (orMapper == null)
        {
            orMapper = new AnnotationORMapper();
        }

        return orMapper;
    }

    /**
     * Lazy default: DefaultTypeValueConvertor is created once and reused until replaced by the
     * setter.
     */
    private ITypeValueConvertor getTypeValueConvertor()
    {
        if (typeValueConvertor == null)
        {
            typeValueConvertor = new DefaultTypeValueConvertor();
        }

        return typeValueConvertor;
    }

    /**
     * Lazy default: a UUIDGenerator is created once and reused by all later inserts and insert
     * builders.
     */
    private IUniqueIDGenerator getUIDGenerator()
    {
        if (null == mIDGenerator)
        {
            mIDGenerator = new UUIDGenerator();
        }

        return mIDGenerator;
    }

    private void prepareReadableDbDelegator(SqliteDbDelegator dbDelegator)
    {
        // This call may create or upgrade the database, which runs onCreate or onUpgrade first.
        SQLiteDatabase sqliteDb = getReadableDatabase();
        if (sqliteDb == null)
        {
            // Throws DBAccessException with a fixed message; the query methods that use this let
            // it reach their callers.
            throw new DBAccessException("\u8bbf\u95ee\u6570\u636e\u5e93\u65f6\u53d1\u751f\u9519\u8bef");
        }

        dbDelegator.setDatabase(sqliteDb);
    }

    private void prepareWritableDbDelegator(SqliteDbDelegator dbDelegator)
    {
        // Opening for writing may likewise trigger onCreate or onUpgrade before the delegator gets
        // the handle.
        SQLiteDatabase sqliteDb = getWritableDatabase();
        if (sqliteDb == null)
        {
            // Throws DBAccessException with a fixed message; each write wrapper catches it and
            // logs it like any other failure.
            throw new DBAccessException("\u8bbf\u95ee\u6570\u636e\u5e93\u65f6\u53d1\u751f\u9519\u8bef");
        }

        dbDelegator.setDatabase(sqliteDb);
    }

    /**
     * Subclasses list the mapped classes here. The list drives table creation in onCreate,
     * drop-and-recreate in onUpgrade, and upgradeTables. null or an empty array makes onCreate and
     * onUpgrade create no tables.
     */
    protected abstract Class<?>[] supportedORMappingClasses();
}
