/*
 * Moves old download records into the new layout during the version 16 upgrade.
 * doUpgradeDownloadTables creates the offline category table, reads every DownloadItem row and
 * sorts the rows by download type: type 1 goes to doProcessDownloadData, types 4 and 7 go to
 * doProcessOfflineData, and every other type, or a null type, is dropped. Both helpers change the
 * items in place, join them with their old side tables by foreign key and store a MusicContent as
 * JSON in extra data; the offline path also builds OfflineDbItem rows. The two lists are then
 * merged and replace the whole DownloadItem table, so all processing has to finish before that
 * rewrite.
 */
package com.huawei.musiclogic.tools.database.indosat.upgrade.version16;

import android.database.sqlite.SQLiteDatabase;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.service.download.offline.bean.MusicOfflineInfo;
import com.huawei.musiclogic.service.download.offline.bean.OfflineDbItem;
import com.huawei.musiclogic.tools.database.spinnr.upgrade.data.DataConvertUtil;
import com.huawei.musiclogic.tools.database.spinnr.upgrade.data.DownloadInfo;
import com.huawei.musiclogic.tools.database.spinnr.upgrade.data.DownloadItem;
import com.huawei.musiclogic.tools.database.mtn.upgrade.data.MusicInfo;
import com.huawei.musiclogic.tools.database.spinnr.upgrade.data.OfflineDownLoadBean;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.huawei.musicsdk.request.bean.MusicContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadUpgradeOper4V16 {
    private static final String TAG = "DownloadUpgradeOper";

    public DownloadUpgradeOper4V16() {
    }

    public void doUpgradeDownloadTables(SQLiteDatabase db) {
        Logger2.debug(TAG, "doUpgradeDownloadTables");
        // This runs first so that insertOfflineDbItemData, at the end of doProcessOfflineData, has
        // a table to write into.
        DatabaseTools4V16.createOfflineDbItemTable(db);
        List<DownloadItem> oldDownloadItemList = DatabaseTools4V16.queryDownloadItemTable(db);
        List<DownloadItem> oldDownloadItem4OfflineList = new ArrayList<>();
        List<DownloadItem> oldDownloadItem4DownloadList = new ArrayList<>();
        if (oldDownloadItemList != null) {
            Logger2.debug(TAG, "doUpgradeDownloadTables, oldDownloadItemList size: " + oldDownloadItemList.size());
            for (DownloadItem downloadItem : oldDownloadItemList) {
                // Items whose type is null or is not 1, 4 or 7 go into neither list, so the
                // rewrite below removes them from the table.
                if (downloadItem.getDownloadType() != null) {
                    int downloadType = downloadItem.getDownloadType().intValue();
                    if (downloadType == 1) {
                        oldDownloadItem4DownloadList.add(downloadItem);
                    } else if (downloadType == 4 || downloadType == 7) {
                        oldDownloadItem4OfflineList.add(downloadItem);
                    }
                }
            }
        }
        // Both helpers change the DownloadItem objects in place, so the lists that are merged
        // afterwards already hold the rewritten keys, states and extra data.
        doProcessDownloadData(oldDownloadItem4DownloadList, db);
        doProcessOfflineData(oldDownloadItem4OfflineList, db);
        // 将处理后的新数据填充到需要升级的列表里，更新下载列表数据
        oldDownloadItem4DownloadList.addAll(oldDownloadItem4OfflineList);
        // When the first query returned null, the merged list is empty but not null, so
        // updateDownloadItemTable still clears the table.
        DatabaseTools4V16.updateDownloadItemTable(oldDownloadItem4DownloadList, db);
    }

    private void doProcessDownloadData(List<DownloadItem> oldDownloadItem4DownloadList, SQLiteDatabase db) {
        Logger2.debug(TAG, "doProcessDownloadData, oldDownloadItem4DownloadList size: " + oldDownloadItem4DownloadList.size());
        List<DownloadInfo> oldDownloadInfoList = DatabaseTools4V16.queryDownloadInfoTable(db);
        // The map is keyed by the info row's foreign key, which is compared with the item's full,
        // unsplit key below. A later row with the same key overwrites an earlier one.
        Map<String, DownloadInfo> oldDownloadInfoMap = new HashMap<>();
        if (oldDownloadInfoList != null) {
            Logger2.debug(TAG, "doProcessDownloadData, oldDownloadInfoList size: " + oldDownloadInfoList.size());
            for (DownloadInfo downloadInfo : oldDownloadInfoList) {
                if (!StringUtils.isEmpty(downloadInfo.getForeignKey())) {
                    oldDownloadInfoMap.put(downloadInfo.getForeignKey(), downloadInfo);
                }
            }
        }
        List<MusicInfo> oldDownloadMusicInfoList = DatabaseTools4V16.queryDownloadMusicInfoTable(db);
        // The map is keyed by the MTN music id and is later looked up with the music code of the
        // MusicContent built for each item.
        Map<String, MusicInfo> oldDownloadMusicInfoMap = new HashMap<>();
        if (oldDownloadMusicInfoList != null) {
            Logger2.debug(TAG, "doProcessDownloadData, oldDownloadMusicInfoList size: " + oldDownloadMusicInfoList.size());
            for (MusicInfo musicInfo : oldDownloadMusicInfoList) {
                if (!StringUtils.isEmpty(musicInfo.getMusicidMTN())) {
                    oldDownloadMusicInfoMap.put(musicInfo.getMusicidMTN(), musicInfo);
                }
            }
        }

        for (DownloadItem downloadItem : oldDownloadItem4DownloadList) {
            // Any state other than 4, including null, is forced to 3; only state 4 is kept.
            if (downloadItem.getState() == null || downloadItem.getState().intValue() != 4) {
                downloadItem.setState(3);
            }
            String fk = downloadItem.getForeignKey();
            if (!StringUtils.isEmpty(fk)) {
                // For a key "a,b,c", the new key becomes "a,b" and the user id is "c" decoded by
                // resumeBase64Str. Any other number of parts, such as "a,b", leaves all three
                // parts empty, so the key becomes "," and the user id is empty.
                String[] fkItems = fk.split(",");
                String targetFK = "";
                String targetCatalogId = "";
                String originUserId = "";
                if (fkItems.length == 3) {
                    targetFK = fkItems[0];
                    targetCatalogId = fkItems[1];
                    originUserId = fkItems[2];
                    originUserId = DataConvertUtil.resumeBase64Str(originUserId);
                }

                downloadItem.setForeignKey(targetFK + "," + targetCatalogId);
                downloadItem.setUserId(originUserId);
                // DownloadInfo + MusicInfo -> DownloadItem.extradata1(MusicContent)
                MusicContent musicContent = DataConvertUtil.convertMusicDownloadToMusicContent(oldDownloadInfoMap.get(fk));
                if (musicContent != null && musicContent.getMusicCode() != null) {
                    DataConvertUtil.addMusicInfoToMusicContent(musicContent, oldDownloadMusicInfoMap.get(musicContent.getMusicCode()));
                    downloadItem.setExtraData1(JsonUtil.musicContentToStr(musicContent));
                }
            }
        }
    }

    private void doProcessOfflineData(List<DownloadItem> oldDownloadItem4OfflineList, SQLiteDatabase db) {
        Logger2.debug(TAG, "doProcessOfflineData, oldDownloadItem4OfflineList size: " + oldDownloadItem4OfflineList.size());
        List<OfflineDownLoadBean> oldOfflineDownloadList = DatabaseTools4V16.queryOfflineDownTable(db);
        // The map is keyed by the bean's foreign key and compared with the item's full original
        // key. Null keys are skipped, but empty ones are not.
        Map<String, OfflineDownLoadBean> oldOfflineDownloadMap = new HashMap<>();
        if (oldOfflineDownloadList != null) {
            Logger2.debug(TAG, "doProcessOfflineData, oldOfflineDownloadList size: " + oldOfflineDownloadList.size());
            for (OfflineDownLoadBean offlineDownLoadBean : oldOfflineDownloadList) {
                if (offlineDownLoadBean.getForeignkey() != null) {
                    oldOfflineDownloadMap.put(offlineDownLoadBean.getForeignkey(), offlineDownLoadBean);
                }
            }
        }

        List<OfflineDbItem> offlineDbItemList = new ArrayList<>();
        for (DownloadItem downloadItem : oldDownloadItem4OfflineList) {
            // This is the same state rule as for plain downloads: anything other than 4, including
            // null, becomes 3.
            if (downloadItem.getState() == null || downloadItem.getState().intValue() != 4) {
                downloadItem.setState(3);
            }
            String fk = downloadItem.getForeignKey();
            if (!StringUtils.isEmpty(fk)) {
                OfflineDownLoadBean offlineDownLoadBean = oldOfflineDownloadMap.get(fk);
                // Items without a matching offline row are skipped here but stay in the list. They
                // are still written back with only their state changed, and no OfflineDbItem is
                // built for them.
                if (offlineDownLoadBean == null) {
                    continue;
                }
                String[] fkItems = fk.split(",");
                String presentId = "";
                // For a two-part key such as "x,y", the second part decoded by resumeBase64Str
                // becomes the user id; a key of any other shape leaves the user id empty.
                if (fkItems.length == 2) {
                    presentId = fkItems[1];
                    presentId = DataConvertUtil.resumeBase64Str(presentId);
                }
                // 没有下载名字，后取下来的名字 赋值
                if (StringUtils.isEmpty(downloadItem.getName())) {
                    downloadItem.setName(offlineDownLoadBean.getMusicname());
                }
                String targetFK = offlineDownLoadBean.getPresentid();
                // The new key joins the offline row's present id to the normal quality value from
                // DownloadTask.QualityType.
                downloadItem.setForeignKey(targetFK + "," + DownloadTask.QualityType.normal.get());
                downloadItem.setUserId(presentId);
                // OfflineDownLoadBean => DownloadItem.extradata1(MusicContent)
                MusicContent musicContent = DataConvertUtil.convertOfflineDownloadBean(offlineDownLoadBean);
                downloadItem.setExtraData1(JsonUtil.musicContentToStr(musicContent));

                // OfflineDbItem
                OfflineDbItem offlineDbItem = new OfflineDbItem();
                // Each matched item gets one OfflineDbItem of the Music offline type. It carries
                // the same present id and user id as the rewritten item, which links the two.
                offlineDbItem.setCatelogid("musicoffline");
                offlineDbItem.setOfflineType(MusicOfflineInfo.OfflineType.Music.getValue());
                offlineDbItem.setUserId(presentId);
                offlineDbItem.setForeignKey(targetFK);
                offlineDbItemList.add(offlineDbItem);
            }
        }
        // All offline rows are written in one batch after the loop, and an empty list writes
        // nothing.
        DatabaseTools4V16.insertOfflineDbItemData(offlineDbItemList, db);
    }
}
