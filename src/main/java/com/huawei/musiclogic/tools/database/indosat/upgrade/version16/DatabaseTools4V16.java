/*
 * Static helpers for the version 16 schema upgrade that read and rewrite tables on the
 * SQLiteDatabase the caller passes in. Each method fetches the shared SqliteDatabaseFacade through
 * MusicDatabaseMgr's context and runs its SQL on that handle. The query methods map a whole table
 * onto an array of beans and return it as a list, or null when the facade returns null. The write
 * methods replace every DownloadItem row, or create and fill the offline category table. The
 * download and player upgrade classes call them in a fixed order: create, read, transform in
 * memory, then write back.
 */
package com.huawei.musiclogic.tools.database.indosat.upgrade.version16;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.musiclogic.service.download.offline.bean.OfflineDbItem;
import com.huawei.musiclogic.tools.database.MusicDatabaseMgr;
import com.huawei.musiclogic.tools.database.indosat.upgrade.data.MusicPlayInfoBean;
import com.huawei.musiclogic.tools.database.spinnr.upgrade.data.DownloadInfo;
import com.huawei.musiclogic.tools.database.spinnr.upgrade.data.DownloadItem;
import com.huawei.musiclogic.tools.database.mtn.upgrade.data.MusicInfo;
import com.huawei.musiclogic.tools.database.spinnr.upgrade.data.OfflineDownLoadBean;
import com.huawei.softclient.common.database.SQLObject;
import com.huawei.softclient.common.database.sqlite.SqliteDatabaseFacade;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class DatabaseTools4V16 {

    /**
     * DatabaseTools4V16 constructor
     */
    private DatabaseTools4V16() {
    }

    /**
     * Db Operation: queryDownloadItemTable,以list模式转存
     * @param db SQLiteDatabase
     * @return List<DownloadItem>
     */
    public static List<DownloadItem> queryDownloadItemTable(SQLiteDatabase db) {
        Context context = MusicDatabaseMgr.getInstance().getContext();
        SqliteDatabaseFacade sqliteDatabaseFacade = MusicDatabaseMgr.getInstance().getMusicDatabaseFacade(context);
        // The bean class and the table name are given together, so the rows of "DownloadItem" are
        // mapped onto DownloadItem objects.
        DownloadItem[] results = sqliteDatabaseFacade.query(null, DownloadItem.class,
                "DownloadItem", db);
        // Arrays.asList gives a fixed-size list backed by the array, so callers can change
        // elements but cannot add or remove them. A null array gives null rather than an empty
        // list, so every caller has to check for it.
        return results != null ? Arrays.asList(results) : null;
    }

    /**
     * Db Operation: updateDownloadItemTable
     */
    public static void updateDownloadItemTable(List<DownloadItem> updatedList, SQLiteDatabase db) {
        // A null list leaves the table untouched. An empty list still passes this check, so the
        // delete below clears the table.
        if (updatedList != null) {
            Context context = MusicDatabaseMgr.getInstance().getContext();
            SqliteDatabaseFacade sqliteDatabaseFacade = MusicDatabaseMgr.getInstance().getMusicDatabaseFacade(context);
            // 清空旧数据
            db.delete("DownloadItem", null, null);

            // 插入新数据
            SQLObject[] sqlObjects = sqliteDatabaseFacade.buildInsertSql(updatedList.toArray(new DownloadItem[updatedList.size()]));
            // Rows are replaced wholesale because the delete has already run, so a null result
            // here leaves the table with no rows at all.
            if (sqlObjects != null) {
                sqliteDatabaseFacade.execSQL(sqlObjects, db);
            }
        }
    }

    // 下载 表3张
    /**
     * Db Operation: queryDownloadInfoTable,以list模式转存
     * @param db SQLiteDatabase
     * @return List<DownloadInfo>
     */
    public static List<DownloadInfo> queryDownloadInfoTable(SQLiteDatabase db) {
        Context context = MusicDatabaseMgr.getInstance().getContext();
        SqliteDatabaseFacade sqliteDatabaseFacade = MusicDatabaseMgr.getInstance().getMusicDatabaseFacade(context);
        // Reads the download_info table; the download upgrade joins these rows to download items
        // by their foreign key.
        DownloadInfo[] results = sqliteDatabaseFacade.query(null, DownloadInfo.class, "download_info", db);
        return results != null ? Arrays.asList(results) : null;
    }

    /**
     * Db Operation: queryDownloadMusicInfoTable,以list模式转存
     * @param db SQLiteDatabase
     * @return List<MusicInfo>
     */
    public static List<MusicInfo> queryDownloadMusicInfoTable(SQLiteDatabase db) {
        Context context = MusicDatabaseMgr.getInstance().getContext();
        SqliteDatabaseFacade sqliteDatabaseFacade = MusicDatabaseMgr.getInstance().getMusicDatabaseFacade(context);
        // Reads the download_musicinfo table; the download upgrade matches these rows by their MTN
        // music id.
        MusicInfo[] results = sqliteDatabaseFacade.query(null, MusicInfo.class, "download_musicinfo", db);
        return results != null ? Arrays.asList(results) : null;
    }

    /**
     * Db Operation: queryOfflineDownTable,以list模式转存
     * @param db SQLiteDatabase
     * @return List<OfflineDownLoadBean>
     */
    public static List<OfflineDownLoadBean> queryOfflineDownTable(SQLiteDatabase db) {
        Context context = MusicDatabaseMgr.getInstance().getContext();
        SqliteDatabaseFacade sqliteDatabaseFacade = MusicDatabaseMgr.getInstance().getMusicDatabaseFacade(context);
        // Reads offline_streaming_down_tab; the offline path of the download upgrade joins it to
        // items by foreign key.
        OfflineDownLoadBean[] results = sqliteDatabaseFacade.query(null, OfflineDownLoadBean.class,
                "offline_streaming_down_tab", db);
        return results != null ? Arrays.asList(results) : null;
    }

    // 离线 表1张
    /**
     * Db Operation: createOfflineDbItemTable
     */
    public static void createOfflineDbItemTable(SQLiteDatabase db) {
        Context context = MusicDatabaseMgr.getInstance().getContext();
        SqliteDatabaseFacade sqliteDatabaseFacade = MusicDatabaseMgr.getInstance().getMusicDatabaseFacade(context);
        // The columns come from the OfflineDbItem bean. doUpgradeDownloadTables calls this first,
        // before any offline rows are inserted.
        SQLObject sqlObject = sqliteDatabaseFacade.buildCreateSql(OfflineDbItem.class, "offlineCategoryTable");
        if (sqlObject != null) {
            sqliteDatabaseFacade.execSQL(new SQLObject[]{sqlObject}, db);
        }
    }

    /**
     * Db Operation: insertOfflineDbItemData
     */
    public static void insertOfflineDbItemData(List<OfflineDbItem> offlineDbItemList, SQLiteDatabase db) {
        // A null or empty list does nothing. Unlike updateDownloadItemTable, nothing is deleted
        // here, so new rows are added to whatever the table already holds.
        if (offlineDbItemList != null && !offlineDbItemList.isEmpty()) {
            Context context = MusicDatabaseMgr.getInstance().getContext();
            SqliteDatabaseFacade sqliteDatabaseFacade = MusicDatabaseMgr.getInstance().getMusicDatabaseFacade(context);
            SQLObject[] targetSQLObject = sqliteDatabaseFacade.buildInsertSql(offlineDbItemList.toArray(new OfflineDbItem[offlineDbItemList.size()]));
            if (targetSQLObject != null) {
                sqliteDatabaseFacade.execSQL(targetSQLObject, db);
            }
        }
    }

    // 播放 表3张
    /**
     * Db Operation: queryMusicPlayInfoBeanTable,以list模式转存
     * @param db SQLiteDatabase
     * @return List<MusicPlayInfoBean>
     */
    public static List<MusicPlayInfoBean> queryMusicPlayInfoBeanTable(SQLiteDatabase db, Map<Class<?>, String> tables) {
        Context context = MusicDatabaseMgr.getInstance().getContext();
        SqliteDatabaseFacade sqliteDatabaseFacade = MusicDatabaseMgr.getInstance().getMusicDatabaseFacade(context);
        // Runs a cascade query over MusicPlayInfoBean with the "productinfo.presentlist" path and
        // the class-to-table map. The player upgrade adds product and present tables to that map
        // for online playlists.
        MusicPlayInfoBean[] results = sqliteDatabaseFacade.queryByConditionCascade(MusicPlayInfoBean.class,
                null, new String[]{"productinfo.presentlist"},
                tables, db);
        return results != null ? Arrays.asList(results) : null;
    }
}
