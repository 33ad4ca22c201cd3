/*
 * Manages playback-cache records, whose foreign key packs provision code, URL type and quality
 * type into one comma-separated triple. getTaskCondition turns a task into a literal SQL condition
 * on T1.foreignKey, and attachExtraData parses the same triple back into a task. Queries match two
 * downloadType values, MusicCache and 6. Clearing deletes the files and rows of completed cache
 * items, then drops rows of type 6 and moves rows of type 7 to OfflineStreaming.
 */
package com.huawei.musiclogic.service.download.db;

import android.content.Context;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.model.DownloadTask.DownloadType;
import com.huawei.musiclogic.model.DownloadTask.QualityType;
import com.huawei.musiclogic.model.DownloadTask.Status;
import com.huawei.musiclogic.model.DownloadTask.UrlType;
import com.huawei.musiclogic.tools.database.MusicDatabaseMgr;
import com.huawei.musiclogic.tools.database.base.MusicDatabaseFacade;
import com.huawei.musicsdk.ability.config.SdkConfig;
import com.huawei.softclient.common.database.SQLObject;
import com.huawei.softclient.common.download.DownloadManager;
import com.huawei.softclient.common.download.data.DownloadItem;
import com.huawei.softclient.common.download.proxy.DownloadItemProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *
 * 音乐软件播放缓存任务数据库管理类
 */
public class MusicCacheDBMgr extends AbstractDownloadTaskDbMgr {
    private static final String LOGTAG = "MusicCacheDBMgr";

    public MusicCacheDBMgr(DownloadManager downloadManager, DownloadType downloadType) {
        super(downloadManager, downloadType);
    }


    @Override
    protected String getTaskCondition(DownloadTask task) {
        Logger2.debug(LOGTAG, "buildForeignKeyCondition begin");
        String foreignKeyCondition = null;

        boolean foreignKeyCondLike = false; //标志是否使用模糊查询
        String provisionCode = task.getProvisionCode();
        UrlType urlType = task.getUrlType();
        QualityType qualityType = task.getQualityType();

        if (!StringUtils.isEmpty(provisionCode) || urlType != null || qualityType != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("T1.foreignKey");

            StringBuilder whereArgs = new StringBuilder();
            if (StringUtils.isEmpty(provisionCode)) {
                foreignKeyCondLike = true;
                whereArgs.append('%').append(",");
            } else {
                // 转义单引号，防止拼接进SQL语句时被注入
                whereArgs.append(provisionCode.replace("'", "''")).append(",");
            }
            if (urlType == null) {
                foreignKeyCondLike = true;
                whereArgs.append('%').append(",");
            } else {
                // Uses the same URL type value checked above, written as its get() form between
                // the commas.
                whereArgs.append(task.getUrlType().get()).append(",");
            }

            if (qualityType == null) {
                foreignKeyCondLike = true;
                whereArgs.append('%');
            } else {
                whereArgs.append(task.getQualityType().get());
            }

            if (foreignKeyCondLike) {
                sb.append(" like ");
            } else {
                sb.append(" = ");
            }

            // The triple is inlined as a quoted SQL literal, not passed as a bind argument. The
            // provision code therefore relies on the quote doubling above; a code of a'b is
            // written as a''b.
            sb.append('\'').append(whereArgs).append('\'');
            Logger2.debug(LOGTAG, "buildForeignKeyCondition whereArgs=" + sb);
            foreignKeyCondition = sb.toString();
        } else {
            Logger2.debug(LOGTAG, "no foreignKey items");
        }

        return foreignKeyCondition;
    }

    @Override
    protected boolean appendTaskCondition(DownloadTask task, DownloadItem downloadItem, StringBuilder selection, List<String> selectionArgs, boolean hasDownloadTypeCondition) {
        // Prefixes " and " only when an earlier condition is already in the selection.
        if (hasDownloadTypeCondition) {
            selection.append(" and ");
        }
        // The download item is not touched here. Both type values go in as bind arguments in the
        // order of the two placeholders.
        selection.append(" (T1.downloadType = ? or T1.downloadType = ?) ");
        selectionArgs.add(String.valueOf(DownloadType.MusicCache.index()));
        selectionArgs.add(String.valueOf(6));
        // Always returns true, since this method adds a condition on every call.
        return true;
    }

    @Override
    protected void attachExtraData(DownloadTask task, String extraData) {
        // Three or more parts are read as provision code, URL type and quality type.
        // Integer.parseInt throws NumberFormatException if either number field is not numeric.
        // Fewer parts leave only the provision code, with full URL type and normal quality filled
        // in.
        String[] strArray = extraData.split(String.valueOf(","));
        if (strArray.length >= 3) {
            task.setProvisionCode(strArray[0]);
            task.setUrlType(UrlType.get(Integer.parseInt(strArray[1])));
            task.setQualityType(QualityType.get(Integer.parseInt(strArray[2])));
        } else { //兼容老数据
            task.setProvisionCode(strArray[0]);
            task.setUrlType(UrlType.full);
            task.setQualityType(QualityType.normal);
        }
    }

    @Override
    public String buildForeignKey(DownloadTask downloadTask) {
        return ForeignKeyUtils.getUrlQualityKey(downloadTask);
    }

    @Override
    public List<DownloadTask> getTasksByUrlType(UrlType urlType) {
        Logger2.debug(LOGTAG, "queryFinishedDownloadTasks begin");

        List<DownloadTask> result = new ArrayList<DownloadTask>();
        // The probe task selects completed MusicCache tasks of the requested URL type. Results are
        // collected into the list passed to the inherited queryDownloadTasks.
        DownloadTask queryData = new DownloadTask();
        queryData.setDownloadType(DownloadType.MusicCache);
        queryData.setStatus(Status.Complete);
        queryData.setUrlType(urlType);
        queryDownloadTasks(queryData, null, result, null, null);

        Logger2.debug(LOGTAG, "queryFinishedDownloadTasks end");
        return result;
    }

    @Override
    public Map<String, List<DownloadTask>> getTaskMapByTask(DownloadTask downloadTask) {
        // Returns null for every input.
        return null;
    }

    @Override
    public void clearFinishedTasks() {
        Logger2.debug(LOGTAG, "clearFinishedDownloadTask begin");
        DownloadItemProxy downloadItemProxy = getDownloadManager().getDownloadItemProxy();
        MusicDatabaseFacade facade = MusicDatabaseMgr.getInstance().getMusicDatabaseFacade((Context) SdkConfig.getInstance().getContext());

        DownloadItem downloadItem = new DownloadItem();
        downloadItem.setDownloadType(DownloadType.MusicCache.index());
        downloadItem.setState(4); //只有状态为完成才删除文件
        List<DownloadItem> downloadItems = downloadItemProxy.list(downloadItem);

        if (downloadItems != null && !downloadItems.isEmpty()) {
            // Unlike the lyric manager, records are not deleted one by one here. The single SQL
            // statement below removes all completed cache rows after their files are gone.
            for (int i = 0; i < downloadItems.size(); i++) {
                String filePath = downloadItems.get(i).getDownloadPath();
                if (filePath != null) {
                    boolean isSuccess = new File(filePath).delete();
                    Logger2.debug(LOGTAG, "clearFinishedDownloadTask, delete file: " + filePath + ", isSuccess" + isSuccess);
                }
            }

            facade.execSQL("delete from DownloadItem where downloadType = " + DownloadType.MusicCache.index() + " and state=4");
        }


        // Both statements are passed together as an SQLObject array. They run even when no
        // completed cache items were found.
        facade.execSQL(new SQLObject[] {new SQLObject("delete from DownloadItem where downloadType=6", null),
                new SQLObject("update DownloadItem set downloadType = " + DownloadType.OfflineStreaming.index() + " where downloadType=7", null)
                });

        Logger2.debug(LOGTAG, "clearFinishedDownloadTask end");
    }

}
