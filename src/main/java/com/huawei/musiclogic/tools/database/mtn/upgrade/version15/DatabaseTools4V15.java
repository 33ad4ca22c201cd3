/*
 * Static helpers for the version 15 upgrade. They read old tables into bean lists, rewrite the
 * DownloadItem table, and create and fill the offline category table. Each method gets the shared
 * SqliteDatabaseFacade through MusicDatabaseMgr's context and runs its SQL on the db handle passed
 * in, so all work happens on the caller's open database. The query methods return null when the
 * facade returns no array; otherwise they return a fixed-size list backed by the returned array.
 */
package com.huawei.musiclogic.tools.database.mtn.upgrade.version15;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.musiclogic.service.download.offline.bean.OfflineDbItem;
import com.huawei.musiclogic.tools.database.MusicDatabaseMgr;
import com.huawei.musiclogic.tools.database.indosat.upgrade.data.MusicPlayInfoBean;
import com.huawei.musiclogic.tools.database.mtn.upgrade.data.MusicInfo;
import com.huawei.musiclogic.tools.database.mtn.upgrade.data.OfflinePresentInfo;
import com.huawei.musiclogic.tools.database.spinnr.upgrade.data.PresentInfo;
import com.huawei.musiclogic.tools.database.mtn.upgrade.data.ProductInfo;
import com.huawei.musiclogic.tools.database.spinnr.upgrade.data.DownloadInfo;
import com.huawei.musiclogic.tools.database.spinnr.upgrade.data.DownloadItem;
import com.huawei.musiclogic.tools.database.spinnr.upgrade.data.OfflineDownLoadBean;
import com.huawei.softclient.common.database.SQLObject;
import com.huawei.softclient.common.database.sqlite.SqliteDatabaseFacade;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Holds only static methods; the private constructor blocks instantiation.
 */
public final class DatabaseTools4V15 {
    private DatabaseTools4V15() {
    }

    /**
     * 查询下载表中数据
     */
    public static List<DownloadItem> queryDownloadItemTable(SQLiteDatabase db) {
        Context context = MusicDatabaseMgr.getInstance().getContext();
        SqliteDatabaseFacade musicDatabaseFacade =
                MusicDatabaseMgr.getInstance().getMusicDatabaseFacade(context);
        DownloadItem[] downloadItemArray =
                musicDatabaseFacade.query(null, DownloadItem.class, "DownloadItem", db);
        return (downloadItemArray != null) ? Arrays.asList(downloadItemArray) : null;
    }

    /**
     * 更新DownloadItem数据库中数据
     */
    public static void updateDownloadItemTable(List<DownloadItem> downloadItemList, SQLiteDatabase db) {
        if (downloadItemList != null) {
            Context context = MusicDatabaseMgr.getInstance().getContext();
            SqliteDatabaseFacade musicDatabaseFacade = MusicDatabaseMgr.getInstance().getMusicDatabaseFacade(context);
            db.delete("DownloadItem", null, null); // 先清空
            // 再插入
            SQLObject[] sqlObjectList = musicDatabaseFacade.buildInsertSql(downloadItemList.toArray(new DownloadItem[downloadItemList.size()]));
            if (sqlObjectList != null) {
                musicDatabaseFacade.execSQL(sqlObjectList, db);
            }
        }
    }

    /**
     * 查询download_info表中数据
     */
    public static List<DownloadInfo> queryDownloadInfoTable(SQLiteDatabase db) {
        Context context = MusicDatabaseMgr.getInstance().getContext();
        SqliteDatabaseFacade musicDatabaseFacade =
                MusicDatabaseMgr.getInstance().getMusicDatabaseFacade(context);
        DownloadInfo[] downloadInfoArray =
                musicDatabaseFacade.query(null, DownloadInfo.class, "download_info", db);
        return (downloadInfoArray != null) ? Arrays.asList(downloadInfoArray) : null;
    }

    /**
     * 查询download_musicinfo表中数据
     */
    public static List<MusicInfo> queryDownloadMusicInfoTable(SQLiteDatabase db) {
        Context context = MusicDatabaseMgr.getInstance().getContext();
        SqliteDatabaseFacade musicDatabaseFacade =
                MusicDatabaseMgr.getInstance().getMusicDatabaseFacade(context);
        MusicInfo[] musicInfoArray =
                musicDatabaseFacade.query(null, MusicInfo.class, "download_musicinfo", db);
        return (musicInfoArray != null) ? Arrays.asList(musicInfoArray) : null;
    }

    /**
     * 查询offline_streaming_down_tab和offline_presentinfo_tab表数据
     */
    public static List<OfflineDownLoadBean> queryOfflineDownTable(SQLiteDatabase db) {
        Context context = MusicDatabaseMgr.getInstance().getContext();
        SqliteDatabaseFacade musicDatabaseFacade =
                MusicDatabaseMgr.getInstance().getMusicDatabaseFacade(context);
        OfflinePresentInfo[] offlinePresentInfoArray =
                 musicDatabaseFacade.query(
                         null, OfflinePresentInfo.class, "offline_presentinfo_tab", db);
        OfflineDownLoadBean[] downLoadBeanArray =
                musicDatabaseFacade.query(
                        null, OfflineDownLoadBean.class, "offline_streaming_down_tab", db);
        if (downLoadBeanArray == null) {
            return null;
        }
        if (offlinePresentInfoArray == null) {
            return Arrays.asList(downLoadBeanArray);
        }
        // The nested scan compares every bean with every present row, so the cost is the product
        // of the two row counts; the beans are changed in place before being wrapped.
        for (int i = 0; i < downLoadBeanArray.length; i++) {
            OfflineDownLoadBean downloadBeanTmp = downLoadBeanArray[i];
            for (int j = 0; j < offlinePresentInfoArray.length; j++) {
                OfflinePresentInfo presentInfoTmp = offlinePresentInfoArray[j];
                if (downloadBeanTmp.getForeignkey().equals(presentInfoTmp.getForeignkey())) {
                    downloadBeanTmp.setPresentid(presentInfoTmp.getPresentId());
                }
            }
        }
        return Arrays.asList(downLoadBeanArray);
    }

    /**
     * 查询offline_streaming_down_tab表数据
     */
    public static List<OfflineDownLoadBean> queryOfflinePresentTable(SQLiteDatabase db) {
        Context context = MusicDatabaseMgr.getInstance().getContext();
        SqliteDatabaseFacade musicDatabaseFacade =
                MusicDatabaseMgr.getInstance().getMusicDatabaseFacade(context);
        OfflineDownLoadBean[] downLoadBeanArray =
                musicDatabaseFacade.query(
                        null, OfflineDownLoadBean.class, "offline_streaming_down_tab", db);
        return (downLoadBeanArray != null) ? Arrays.asList(downLoadBeanArray) : null;
    }

    /**
     * 创建离线音乐表
     */
    public static void createOfflineDbItemTable(SQLiteDatabase db) {
        Context context = MusicDatabaseMgr.getInstance().getContext();
        SqliteDatabaseFacade musicDatabaseFacade = MusicDatabaseMgr.getInstance().getMusicDatabaseFacade(context);
        SQLObject sqlObject = musicDatabaseFacade.buildCreateSql(OfflineDbItem.class, "offlineCategoryTable");
        if (sqlObject != null) {
            musicDatabaseFacade.execSQL(new SQLObject[] {sqlObject}, db);
        }
    }

    /**
     * 插入离线音乐数据
     */
    public static void insertOfflineDbItemData(List<OfflineDbItem> offlineDbItemList, SQLiteDatabase db) {
        if (null != offlineDbItemList && !offlineDbItemList.isEmpty()) {
            Context context = MusicDatabaseMgr.getInstance().getContext();
            SqliteDatabaseFacade musicDatabaseFacade = MusicDatabaseMgr.getInstance().getMusicDatabaseFacade(context);
            SQLObject[] sqlObjectList = musicDatabaseFacade.buildInsertSql(offlineDbItemList.toArray(new OfflineDbItem[offlineDbItemList.size()]));
            if (sqlObjectList != null) {
                musicDatabaseFacade.execSQL(sqlObjectList, db);
            }
        }
    }

    /**
     * 查询播放列表数据
     */
    public static List<MusicPlayInfoBean> queryMusicPlayInfoBeanTable(SQLiteDatabase db, Map<Class<?>, String> map) {
        Context context = MusicDatabaseMgr.getInstance().getContext();
        SqliteDatabaseFacade musicDatabaseFacade =
                MusicDatabaseMgr.getInstance().getMusicDatabaseFacade(context);
        MusicPlayInfoBean[] musicPlayInfoBean =
                musicDatabaseFacade.queryByConditionCascade(MusicPlayInfoBean.class, null, new String[] {"productinfo.presentlist"}, map, db);
        return (musicPlayInfoBean != null) ? Arrays.asList(musicPlayInfoBean) : null;
    }

    /**
     * 查询最近播放列表数据
     */
    public static List<MusicInfo> queryCacheMusicInfoTable(SQLiteDatabase db) {
        Context context = MusicDatabaseMgr.getInstance().getContext();
        SqliteDatabaseFacade musicDatabaseFacade =
                MusicDatabaseMgr.getInstance().getMusicDatabaseFacade(context);
        MusicInfo[] music =
                musicDatabaseFacade.query(null, MusicInfo.class, "recent_music_info_table", db);
        return (music != null) ? Arrays.asList(music) : null;
    }

    /**
     * 查询music_cache_present_table的数据
     */
    public static List<PresentInfo> queryCachePresentInfoTable(SQLiteDatabase db) {
        Context context = MusicDatabaseMgr.getInstance().getContext();
        SqliteDatabaseFacade musicDatabaseFacade =
                MusicDatabaseMgr.getInstance().getMusicDatabaseFacade(context);
        PresentInfo[] present =
                musicDatabaseFacade.query(
                        null, PresentInfo.class, "music_cache_present_table", db);
        return (present != null) ? Arrays.asList(present) : null;
    }

    /**
     * 查询music_cache_product_table的数据
     */
    public static List<ProductInfo> queryCacheProductInfoTable(SQLiteDatabase db) {
        Context context = MusicDatabaseMgr.getInstance().getContext();
        SqliteDatabaseFacade musicDatabaseFacade =
                MusicDatabaseMgr.getInstance().getMusicDatabaseFacade(context);
        ProductInfo[] musicInfo =
                musicDatabaseFacade.query(
                        null, ProductInfo.class, "music_cache_product_table", db);
        return (musicInfo != null) ? Arrays.asList(musicInfo) : null;
    }
}
