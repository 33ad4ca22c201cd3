/*
 * Base data-access class for one SQLite table per subclass; it passes inserts and deletes to the
 * SqliteDatabaseFacade held by the global Context. Subclasses supply the table name, the
 * primary-key column, the create statement and the query cursor. Two values are kept in
 * SharedPreferences: a per-table creation time and one schema version number.
 * createTableIfNotExists uses the time to decide whether to create the table, and the version to
 * drive the five upgrade steps before recording the new version.
 */
package com.huawei.softclient.common.proxy;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.softclient.common.database.sqlite.SqliteDatabaseFacade;
import com.huawei.softclient.common.global.Context;
import com.huawei.softclient.common.proxy.interfaces.DBUpgradeLogic;
import com.huawei.softclient.common.proxy.interfaces.IDAO;
import com.huawei.softclient.common.proxy.interfaces.IDBUpgradeCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class DBProxy<T> implements IDAO<T> {
    /**
    * log tag
    */
    private static final String TAG = "DBProxy";

    /**
     * 真
     */
    protected static final int TRUE_FLAG = 1;

    /**
     * 假
     */
    protected static final int FALSE_FLAG = 0;

    public static final String TIMESTAMPS_KEY = "LocalCacheTimeStamp";

    public static final String AND_OPERATOR = " and ";

    public static final String DB_VERSION_KEY = "LocalCacheDbVersion";

    /**
     * Target schema version passed to each upgrade step and stored by createTableIfNotExists. It
     * is static, so every subclass shares it.
     */
    protected static int mDbVersion = 5;

    protected SqliteDatabaseFacade mDBFacade;

    public DBProxy(String dbFilePath) {
        // The facade comes from the global Context, so all instances work on the same facade
        // object.
        mDBFacade = Context.getInstance().getDatabaseFacade();
    }

    @Override
    public long add(T data) {
        // Returns -1 for null data without touching the database; otherwise it returns the
        // facade's insert result unchanged.
        long result = -1;
        if (data == null) {
            Logger2.warn(TAG, "add data is null");
            return result;
        }
        Logger2.info(TAG, "add:" + data.toString());
        result = mDBFacade.insert(data);
        return result;
    }

    @Override
    public long[] add(T[] dataList) {
        // A null array yields null rather than an empty array, so callers must check the result
        // before indexing it.
        long[] result = null;
        if (dataList == null) {
            Logger2.warn(TAG, "add data is null");
            return result;
        }
        result = mDBFacade.insert(dataList);
        return result;
    }    

    public final void createTableIfNotExists(IDBUpgradeCallback callback) {
        // A timestamp of 0 is the default when no entry exists for this table name, meaning
        // creation has not been recorded yet. In that case the create SQL runs and the current
        // time is stored, so later calls skip this block.
        if (getTimeStamp() == 0l) {
            mDBFacade.execSQL(getCreateTableSQL());// create table
            updateTimeStamp();
        }
        List<DBUpgradeLogic> upgradeLogic = new ArrayList<DBUpgradeLogic>();
        upgradeLogic.add(new DBUpgradeToVersion1Logic());
        upgradeLogic.add(new DBUpgradeToVersion2Logic());
        upgradeLogic.add(new DBUpgradeToVersion3Logic());
        upgradeLogic.add(new DBUpgradeToVersion4Logic());
        upgradeLogic.add(new DBUpgradeToVersion5Logic());
        // The stored version is read once before the steps run, so every step and the callback
        // receive the same pair, for example 3 and 5.
        int beforeVersion = getDbVersion();
        for (int i = 0; i < upgradeLogic.size(); i++) {
            upgradeLogic.get(i).upgrade(mDBFacade, beforeVersion, mDbVersion);
        }
        // The new version is written only after the loop finishes, so a step that throws leaves
        // the old version in place for the next call.
        updateDbVersion(mDbVersion);
        if (callback != null) {
            callback.onDBUpgrade(mDBFacade, beforeVersion, mDbVersion);
        }
    }

    /**
     * The key is bound as an argument rather than joined into the SQL. The method returns true
     * only when at least one row was removed.
     */
    public final boolean delete(String pk) {
        return mDBFacade.delete(getTableName(), getPKName()+"=?", new String[] {
                pk
        }) > 0;
    }

    @Override
    public int deleteAll() {
        return mDBFacade.delete(getTableName(), "", null);
    }

    /**
     * delete all data by language
     * @return number of deleted rows
     */
    public int deleteAll(String language) {
        // Requires the subclass table to have a language column; the value is bound as an
        // argument.
        return mDBFacade.delete(getTableName(), "language=?", new String[] {
                language
        });
    }

    protected abstract String getCreateTableSQL();

    protected abstract String getPKName();

    protected abstract String getTableName();

    /**
     * The TIMESTAMPS_KEY preferences file holds one long per table name, so each subclass tracks
     * its own creation time.
     */
    public long getTimeStamp() {
        long timestamp = 0L;
        SharedPreferences sp = Context.getInstance().getApplication().getSharedPreferences(TIMESTAMPS_KEY, 
                Activity.MODE_PRIVATE);
        if (sp != null) {
            timestamp = sp.getLong(getTableName(), 0);
        }
        return timestamp;
    }
    
    /**
     * Unlike the timestamp, this is a single int shared by every table. It reads 0 until
     * updateDbVersion has been called.
     */
    public int getDbVersion() {
        int version = 0;
        SharedPreferences sp = Context.getInstance().getApplication().getSharedPreferences(DB_VERSION_KEY,
                Activity.MODE_PRIVATE);
        if (sp != null) {
            version = sp.getInt(DB_VERSION_KEY, 0);
        }
        return version;
    }

    @Override
    public List<T> list(T data) {
        return list(data, null, null, null);
    }

    @Override
    public List<T> list(T data, String selection, String[] selectionArgs) {
        return list(data, selection, null, selectionArgs);
    }

    public abstract Cursor queryList(T data, String selection, String orderBy, String[] selectionArgs);

    @Override
    public boolean update(T data) {
        return update(data, null, null);
    }

    protected void updateTimeStamp() {
        SharedPreferences sp = Context.getInstance().getApplication().getSharedPreferences(TIMESTAMPS_KEY, 
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor e = sp.edit();
        // Stores wall-clock milliseconds, so getTimeStamp stops returning 0 for this table.
        e.putLong(getTableName(), new Date().getTime());
        // commit writes synchronously, so the value is on disk before createTableIfNotExists
        // continues.
        e.commit();
    }

    protected void updateDbVersion(int dbVersion) {
        SharedPreferences sp = Context.getInstance().getApplication().getSharedPreferences(DB_VERSION_KEY, 
                Activity.MODE_PRIVATE);
        SharedPreferences.Editor e = sp.edit();
        e.putInt(DB_VERSION_KEY, dbVersion);
        e.commit();
    }

}
