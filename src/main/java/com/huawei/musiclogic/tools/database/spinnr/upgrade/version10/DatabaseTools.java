/*
 * Static helpers for the database upgrade that read old tables into bean lists and write migrated
 * rows back. Every method takes the context and facade from the MusicDatabaseMgr singleton, but
 * runs its SQL on the SQLiteDatabase handle it is given, so the caller chooses which open database
 * is changed. The query helpers return null when the facade returns null, and otherwise a
 * fixed-size list backed by the result array. The class is abstract, so it cannot be instantiated
 * directly.
 */
package com.huawei.musiclogic.tools.database.spinnr.upgrade.version10;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.musiclogic.service.download.offline.bean.OfflineDbItem;
import com.huawei.musiclogic.tools.database.MusicDatabaseMgr;
import com.huawei.musiclogic.tools.database.spinnr.upgrade.data.DownloadInfo;
import com.huawei.musiclogic.tools.database.spinnr.upgrade.data.DownloadItem;
import com.huawei.musiclogic.tools.database.spinnr.upgrade.data.MusicDetail;
import com.huawei.musiclogic.tools.database.mtn.upgrade.data.MusicInfo;
import com.huawei.musiclogic.tools.database.spinnr.upgrade.data.OfflineDownLoadBean;
import com.huawei.softclient.common.database.SQLObject;
import com.huawei.softclient.common.database.sqlite.SqliteDatabaseFacade;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public abstract class DatabaseTools
{
    /**
     * Reads every row of the DownloadItem table, because no selection is passed to query; returns
     * null rather than an empty list when the facade yields no array.
     */
    public static List<DownloadItem> queryDownloadItemTable(SQLiteDatabase db)
    {
        DownloadItem[] result = null;

        Context context = MusicDatabaseMgr.getInstance().getContext();

        SqliteDatabaseFacade mdbFacade = MusicDatabaseMgr.getInstance().getMusicDatabaseFacade(context);

        result = mdbFacade.query(null, DownloadItem.class, "DownloadItem", db);

        return result != null ? Arrays.asList(result) : null;
    }

    /**
     * Replaces the whole DownloadItem table with the given list. A null list leaves the table
     * untouched, but an empty list still deletes every row.
     */
    public static void updateDownloadItemTable(List<DownloadItem> data, SQLiteDatabase db)
    {
        if (data != null)
        {
            Context context = MusicDatabaseMgr.getInstance().getContext();

            SqliteDatabaseFacade mdbFacade = MusicDatabaseMgr.getInstance().getMusicDatabaseFacade(context);

            // The delete runs before the insert, so rows left out of data are dropped, not kept
            // beside the new ones; if buildInsertSql returns null, the table is left empty.
            db.delete("DownloadItem", null, null);

            SQLObject[] sqlObjs = mdbFacade.buildInsertSql(data.toArray(new DownloadItem[data.size()]));
            if (null != sqlObjs)
            {
                mdbFacade.execSQL(sqlObjs, db);
            }
        }
    }

    // query the old download tables
    public static List<DownloadInfo> queryDownloadInfoTable(SQLiteDatabase db)
    {
        DownloadInfo[] result = null;

        Context context = MusicDatabaseMgr.getInstance().getContext();

        SqliteDatabaseFacade mdbFacade = MusicDatabaseMgr.getInstance().getMusicDatabaseFacade(context);

        result = mdbFacade.query(null, DownloadInfo.class, "download_info", db);

        return result != null ? Arrays.asList(result) : null;
    }

    public static List<MusicInfo> queryDownloadMusicInfoTable(SQLiteDatabase db)
    {
        MusicInfo[] result = null;

        Context context = MusicDatabaseMgr.getInstance().getContext();

        SqliteDatabaseFacade mdbFacade = MusicDatabaseMgr.getInstance().getMusicDatabaseFacade(context);

        result = mdbFacade.query(null, MusicInfo.class, "download_musicinfo", db);

        return result != null ? Arrays.asList(result) : null;
    }

    /**
     * The literal table name here is the same string as
     * OfflineDownLoadBean.OFFLINE_STREAMING_DOWNLOAD_TABLE.
     */
    public static List<OfflineDownLoadBean> queryOfflineDownTable(SQLiteDatabase db)
    {
        OfflineDownLoadBean[] result = null;

        Context context = MusicDatabaseMgr.getInstance().getContext();

        SqliteDatabaseFacade mdbFacade = MusicDatabaseMgr.getInstance().getMusicDatabaseFacade(context);

        result = mdbFacade.query(null, OfflineDownLoadBean.class, "offline_streaming_down_tab", db);

        return result != null ? Arrays.asList(result) : null;
    }

    // operate: create, insert
    public static void createOfflineDbItemTable(SQLiteDatabase db)
    {
        Context context = MusicDatabaseMgr.getInstance().getContext();

        SqliteDatabaseFacade mdbFacade = MusicDatabaseMgr.getInstance().getMusicDatabaseFacade(context);

        // Builds the create statement for OfflineDbItem under the table name offlineCategoryTable;
        // when the builder returns null, no SQL is run.
        SQLObject sqlObject = mdbFacade.buildCreateSql(OfflineDbItem.class, "offlineCategoryTable");

        if (null != sqlObject)
        {
            mdbFacade.execSQL(new SQLObject[] {sqlObject}, db);
        }
    }

    /**
     * Only appends rows and deletes nothing, unlike updateDownloadItemTable; a null or empty list
     * does nothing.
     */
    public static void insertOfflineDbItemData(List<OfflineDbItem> data, SQLiteDatabase db)
    {
        if (data != null && !data.isEmpty())
        {
            Context context = MusicDatabaseMgr.getInstance().getContext();

            SqliteDatabaseFacade mdbFacade = MusicDatabaseMgr.getInstance().getMusicDatabaseFacade(context);

            SQLObject[] sqlObjs = mdbFacade.buildInsertSql(data.toArray(new OfflineDbItem[data.size()]));
            if (null != sqlObjs)
            {
                mdbFacade.execSQL(sqlObjs, db);
            }
        }
    }

    /**
     * Cascade query that follows the productinfo.presentlist path from MusicDetail and passes the
     * caller's class-to-string map through unchanged.
     */
    public static List<MusicDetail> queryMusicDetialTable(SQLiteDatabase musicdb, Map<Class<?>, String> tableDecorations)
    {
        MusicDetail[] result = null;

        Context context = MusicDatabaseMgr.getInstance().getContext();

        SqliteDatabaseFacade mdbFacade = MusicDatabaseMgr.getInstance().getMusicDatabaseFacade(context);

        result = mdbFacade.queryByConditionCascade(MusicDetail.class, null,
                new String[] {"productinfo.presentlist"}, tableDecorations, musicdb);
        return result != null ? Arrays.asList(result) : null;
    }
}
