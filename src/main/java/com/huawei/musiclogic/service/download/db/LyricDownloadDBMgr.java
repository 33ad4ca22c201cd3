/*
 * Stores and removes lyric download records in the shared DownloadItem table, keyed by the task's
 * provision code. Its overridden hooks feed the inherited AbstractDownloadTaskDbMgr queries, with
 * appendTaskCondition narrowing the probe item instead of adding SQL text. Cancelling and clearing
 * both list matching records through the download manager's item proxy, delete each record's file
 * on disk, then delete the record. Clearing also issues raw SQL deletes of lyric-typed rows
 * through the music database facade.
 */
package com.huawei.musiclogic.service.download.db;

import android.content.Context;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.model.DownloadTask.DownloadType;
import com.huawei.musiclogic.tools.database.MusicDatabaseMgr;
import com.huawei.musiclogic.tools.database.base.MusicDatabaseFacade;
import com.huawei.musicsdk.ability.config.SdkConfig;
import com.huawei.softclient.common.download.DownloadManager;
import com.huawei.softclient.common.download.DownloadStateChangeListener;
import com.huawei.softclient.common.download.data.DownloadItem;
import com.huawei.softclient.common.download.proxy.DownloadItemProxy;

import java.io.File;
import java.util.List;

/**
 * 歌詞下載任務數據庫操作管理類
 */

public class LyricDownloadDBMgr extends AbstractDownloadTaskDbMgr {
    private static final String LOGTAG = "LyricDownloadDBMgr";

    /**
     * Package-private, so only classes in this package can create it.
     */
    LyricDownloadDBMgr(DownloadManager downloadManager, DownloadType downloadType) {
        super(downloadManager, downloadType);
    }

    @Override
    protected boolean appendTaskCondition(DownloadTask task, DownloadItem downloadItem, StringBuilder selection, List<String> selectionArgs, boolean hasDownloadTypeCondition) {
        // Filters are set on the probe item rather than on the selection. Returning the flag
        // unchanged tells the caller that no SQL condition was added here.
        downloadItem.setDownloadType(task.getDownloadType().index());
        downloadItem.setForeignKey(task.getProvisionCode());
        return hasDownloadTypeCondition;
    }

    @Override
    public String buildForeignKey(DownloadTask downloadTask) {
        // The foreign key is built from the provision code alone, so one lyric record exists per
        // provision code.
        return ForeignKeyUtils.getProvisionKey(downloadTask);
    }

    @Override
    public void cancelTask(DownloadTask task, DownloadStateChangeListener downloadStateChangeListener) {
        Logger2.debug(LOGTAG, "removeDownloadTask begin");

        DownloadItemProxy downloadItemProxy = getDownloadManager().getDownloadItemProxy();
        // The probe matches on the lyric type and the provision code, whatever download type the
        // task itself carries.
        DownloadItem downloadItem=new DownloadItem();
        downloadItem.setDownloadType(DownloadType.Lyric.index());
        downloadItem.setForeignKey(task.getProvisionCode());
        List<DownloadItem> downloadItems=downloadItemProxy.list(downloadItem);

        // A null or empty result means nothing is deleted and only the log lines run.
        if(downloadItems!=null && !downloadItems.isEmpty()) {
            for(DownloadItem item:downloadItems){
                if(item!=null) {
                    String path = item.getDownloadPath(); //删除文件
                    if (path != null) {
                        // File.delete returns false instead of throwing when the file is missing
                        // or locked. The record below is deleted either way.
                        boolean isSuccess = new File(path).delete();
                        Logger2.debug(LOGTAG, "removeDownloadTask, delete file: " + path + ", isSuccess" + isSuccess);
                    }
                    downloadItemProxy.delete(item); //删除记录
                }
            }
        }

        Logger2.debug(LOGTAG, "removeDownloadTask end");
    }

    @Override
    public void clearFinishedTasks() {
        Logger2.debug(LOGTAG, "clearFinishedDownloadTask begin");

        DownloadItemProxy downloadItemProxy = getDownloadManager().getDownloadItemProxy();
        // The facade is resolved from the SDK's global context and is used only for the raw
        // deletes below.
        MusicDatabaseFacade facade = MusicDatabaseMgr.getInstance().getMusicDatabaseFacade((Context) SdkConfig.getInstance().getContext());

        DownloadItem downloadItem=new DownloadItem();
        // Only the type is set, so every lyric record is listed whatever its download state.
        downloadItem.setDownloadType(DownloadType.Lyric.index());
        List<DownloadItem> downloadItems=downloadItemProxy.list(downloadItem);

        if(downloadItems!=null && !downloadItems.isEmpty()){
            for(DownloadItem item:downloadItems){
                if(item!=null) {
                    String filePath = item.getDownloadPath();
                    if (filePath != null) {
                        boolean isSuccess = new File(filePath).delete();
                        Logger2.debug(LOGTAG, "clearFinishedDownloadTask, delete file: " + filePath + ", isSuccess" + isSuccess);
                    }
                    downloadItemProxy.delete(item); //删除记录
                }
            }
            facade.execSQL("delete from DownloadItem where downloadType = " + DownloadType.Lyric.index());
        }

        // This runs even when the proxy listed nothing, so lyric rows are removed from the table
        // in every case.
        facade.execSQL("delete from DownloadItem where downloadType=" + DownloadType.Lyric.index());

        Logger2.debug(LOGTAG, "clearFinishedDownloadTask end");
    }
}
