/*
 * Provides two static helpers used by the version-16 upgrade. Each one fetches the shared database
 * facade through MusicDatabaseMgr, asks it to build one SQL statement from a bean class and a
 * table name, and executes that statement on the db passed in by the caller. Every exception is
 * caught and logged as a warning, so a failing table never aborts the surrounding upgrade, and a
 * null statement is skipped without error.
 */
package com.huawei.musiclogic.tools.database.mtnsa.upgrade.version16;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.service.download.offline.bean.OfflineDbItem;
import com.huawei.musiclogic.tools.database.MusicDatabaseMgr;
import com.huawei.softclient.common.database.SQLObject;
import com.huawei.softclient.common.database.sqlite.SqliteDatabaseFacade;

/**
 * DatabaseTools4V16
 */
public class DatabaseTools4V16 {

    private static final String TAG = "DatabaseTools4V16";

    /**
     * deleteTable
     * @param db SQLiteDatabase
     * @param clazz TableClass
     * @param tableName TableName
     */
    public static void deleteTable(SQLiteDatabase db, Class<?> clazz, String tableName) {
        try {
            Context context = MusicDatabaseMgr.getInstance().getContext();
            SqliteDatabaseFacade musicDatabaseHelper =
                    MusicDatabaseMgr.getInstance().getMusicDatabaseFacade(context);

            SQLObject deleteSQL = musicDatabaseHelper.buildDeleteSql(null, clazz, tableName);
            Logger2.debug(TAG, "deleteSQL: " + deleteSQL);
            SQLObject[] deleteSqls = new SQLObject[]{deleteSQL};
            // Only a non-null statement is executed; when the builder returns null, the call ends
            // with nothing logged beyond the debug line above.
            if (null != deleteSQL) {
                musicDatabaseHelper.execSQL(deleteSqls, db);
            }
        } catch (Exception e) {
            Logger2.warn(TAG, "queryDownloadItemTable, exception occurs", e);
        }
    }

    /**
     * createOfflineDbItemTable
     * @param db SQLiteDatabase
     */
    public static void createOfflineDbItemTable(SQLiteDatabase db) {
        try {
            Context context = MusicDatabaseMgr.getInstance().getContext();
            SqliteDatabaseFacade musicDatabaseHelper =
                    MusicDatabaseMgr.getInstance().getMusicDatabaseFacade(context);

            // The new table is named offlineCategoryTable, and its layout comes from the
            // OfflineDbItem bean class.
            SQLObject createSqlObject = musicDatabaseHelper.buildCreateSql(
                    OfflineDbItem.class, "offlineCategoryTable");

            if (null != createSqlObject) {
                musicDatabaseHelper.execSQL(new SQLObject[]{createSqlObject}, db);
            }
        } catch (Exception e) {
            Logger2.warn(TAG, "createOfflineDbItemTable, exception occurs", e);
        }
    }

}
