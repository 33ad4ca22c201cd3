/*
 * Moves old download records into the new layout during the database upgrade. Control starts at
 * doUpgradeDownloadTables, which creates the offline category table and splits the DownloadItem
 * rows into plain downloads (type 1) and offline plays (type 4). Each group is changed in place by
 * its own pass. The download pass rebuilds keys and content JSON from the old download_info and
 * download_musicinfo rows, while the offline pass does the same from the old offline table and
 * also gathers OfflineDbItem rows. Finally the two lists are merged and written back over the
 * whole DownloadItem table.
 */
package com.huawei.musiclogic.tools.database.spinnr.upgrade.version10;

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

public class DownloadUpgradeOper
{
    private static final String TAG = "DownloadUpgradeOper";

    public void doUpgradeDownloadTables(SQLiteDatabase musicDb)
    {
        Logger2.debug(TAG, "doUpgradeDownloadTables");

        // The table is created first so that insertOfflineDbItemData at the end of the offline
        // pass has a table to write into.
        DatabaseTools.createOfflineDbItemTable(musicDb);

        List<DownloadItem> oldDownloadItemList = DatabaseTools.queryDownloadItemTable(musicDb);
        List<DownloadItem> oldDownloadItem4DownloadList = new ArrayList<DownloadItem>();
        List<DownloadItem> oldDownloadItem4OfflineList = new ArrayList<DownloadItem>();
        if (oldDownloadItemList != null)
        {
            Logger2.debug(TAG, "doUpgradeDownloadTables, oldDownloadItemList size: " + oldDownloadItemList.size());

            for (DownloadItem item : oldDownloadItemList)
            {
                // Items with a null type, or any type other than 1 or 4, go into neither list, so
                // the rewrite at the end drops them from the table.
                if (item.getDownloadType() != null)
                {
                    // 1: download, 4: offline play
                    if (item.getDownloadType().intValue() == 1)
                    {
                        oldDownloadItem4DownloadList.add(item);
                    }
                    else if (item.getDownloadType().intValue() == 4)
                    {
                        oldDownloadItem4OfflineList.add(item);
                    }
                }
            }
        }
        // Both passes change the DownloadItem objects in place; the same objects are then merged
        // and written back, so these two calls must come before the update.
        doProcessDownloadData(oldDownloadItem4DownloadList, musicDb);
        doProcessOfflineData(oldDownloadItem4OfflineList, musicDb);
        oldDownloadItem4DownloadList.addAll(oldDownloadItem4OfflineList);
        // If no items were read, this gets an empty list, which still deletes every DownloadItem
        // row.
        DatabaseTools.updateDownloadItemTable(oldDownloadItem4DownloadList, musicDb);
    }

    private void doProcessDownloadData(List<DownloadItem> oldDownloadItem4DownloadList, SQLiteDatabase musicDb)
    {
        Logger2.debug(TAG, "doProcessDownloadData, oldDownloadItem4DownloadList size: " + oldDownloadItem4DownloadList.size());

        List<DownloadInfo> oldDownloadInfoList = DatabaseTools.queryDownloadInfoTable(musicDb);
        // Rows with an empty foreign key are skipped; when two rows share a key, the later one in
        // the result wins.
        Map<String, DownloadInfo> oldDownloadInfoMap = new HashMap<String, DownloadInfo>();
        if (oldDownloadInfoList != null)
        {
            Logger2.debug(TAG, "doProcessDownloadData, oldDownloadInfoList size: " + oldDownloadInfoList.size());

            for (DownloadInfo info : oldDownloadInfoList)
            {
                if (!StringUtils.isEmpty(info.getForeignKey()))
                {
                    oldDownloadInfoMap.put(info.getForeignKey(), info);
                }
            }
        }

        List<MusicInfo> oldDownloadMusicInfoList = DatabaseTools.queryDownloadMusicInfoTable(musicDb);
        // Keyed by getMusicidMTN, so that the music code taken from the converted content can find
        // its old music row further down.
        Map<String, MusicInfo> oldDownloadMusicInfoMap = new HashMap<String, MusicInfo>();
        if (oldDownloadMusicInfoList != null)
        {
            Logger2.debug(TAG, "doProcessDownloadData, oldDownloadMusicInfoList size: " + oldDownloadMusicInfoList.size());

            for (MusicInfo info : oldDownloadMusicInfoList)
            {
                if (!StringUtils.isEmpty(info.getMusicidMTN()))
                {
                    oldDownloadMusicInfoMap.put(info.getMusicidMTN(), info);
                }
            }
        }

        for (DownloadItem item : oldDownloadItem4DownloadList)
        {
            // set state as waiting for download if not full downloaded
            if (null == item.getState() || item.getState().intValue() != 4)
            {
                item.setState(3);
            }

            String oldForeignKey = item.getForeignKey();
            if (!StringUtils.isEmpty(oldForeignKey))
            {
                // For an old key with three parts, such as A,B,C, the new key is A,B and the user
                // id comes from resumeBase64Str applied to C. For any other number of parts, both
                // key pieces and the user id stay empty, so the key becomes a lone comma.
                String[] temp = oldForeignKey.split(",");
                String musicCode = "", downloadType = "", userId = "";
                if (temp.length == 3)
                {
                    musicCode = temp[0];
                    downloadType = temp[1];
                    userId = DataConvertUtil.resumeBase64Str(temp[2]);
                }
                item.setForeignKey(musicCode + "," + downloadType);
                item.setUserId(userId);

                // The lookup uses oldForeignKey, because the item's key was already rewritten just
                // above and download_info rows are still keyed the old way.
                DownloadInfo oldDownloadInfo = oldDownloadInfoMap.get(oldForeignKey);
                MusicContent musicContent = DataConvertUtil.convertMusicDownloadToMusicContent(oldDownloadInfo);
                // extraData1 is only replaced when the converted content has a music code;
                // otherwise the item keeps its previous value.
                if (musicContent != null && musicContent.getMusicCode() != null)
                {
                    // When no music row matches, this lookup gives null, and that null is passed
                    // on to addMusicInfoToMusicContent as is.
                    MusicInfo oldMusicInfo = oldDownloadMusicInfoMap.get(musicContent.getMusicCode());
                    DataConvertUtil.addMusicInfoToMusicContent(musicContent, oldMusicInfo);
                    
                    item.setExtraData1(JsonUtil.musicContentToStr(musicContent));
                }
            }
        }
    }

    private void doProcessOfflineData(List<DownloadItem> oldDownloadItem4OfflineList, SQLiteDatabase musicDb)
    {
        Logger2.debug(TAG, "doProcessOfflineData, oldDownloadItem4OfflineList size: " + oldDownloadItem4OfflineList.size());

        List<OfflineDownLoadBean> oldOfflineDownloadList = DatabaseTools.queryOfflineDownTable(musicDb);
        Map<String, OfflineDownLoadBean> oldOfflineDownloadMap = new HashMap<String, OfflineDownLoadBean>();
        if (oldOfflineDownloadList != null)
        {
            Logger2.debug(TAG, "doProcessOfflineData, oldOfflineDownloadList size: " + oldOfflineDownloadList.size());

            for (OfflineDownLoadBean bean : oldOfflineDownloadList)
            {
                // Only null keys are skipped here, so an empty-string key is still put into the
                // map, unlike in the download pass.
                if (null != bean.getForeignkey())
                {
                    oldOfflineDownloadMap.put(bean.getForeignkey(), bean);
                }
            }
        }

        List<OfflineDbItem> offlineDbItemList = new ArrayList<OfflineDbItem>();
        for (DownloadItem item : oldDownloadItem4OfflineList)
        {
            // set state as waiting for download if not full downloaded
            if (null == item.getState() || item.getState().intValue() != 4)
            {
                item.setState(3);
            }

            String oldForeignKey = item.getForeignKey();
            if (!StringUtils.isEmpty(oldForeignKey))
            {
                OfflineDownLoadBean bean = oldOfflineDownloadMap.get(oldForeignKey);
                if (null == bean)
                {
                    // An item with no matching offline row keeps its old key and user id, but its
                    // state was already reset above, and it gets no OfflineDbItem.
                    continue;
                }
                String[] temp = oldForeignKey.split(",");
                String userId = "";
                // For an old key with two parts, such as X,Y, the user id comes from
                // resumeBase64Str applied to Y; otherwise it stays empty.
                if (temp.length == 2)
                {
                    userId = DataConvertUtil.resumeBase64Str(temp[1]);
                }

                // update the download item
                String presentId = bean.getPresentid();
                // The new key is the bean's present id joined by a comma to the normal quality
                // value.
                item.setForeignKey(presentId + "," + DownloadTask.QualityType.normal.get());
                item.setUserId(userId);
                item.setExtraData1(JsonUtil.musicContentToStr(DataConvertUtil.convertOfflineDownloadBean(bean)));

                // One category row for each migrated item, under the fixed catalog id musicoffline
                // with the Music offline type. Its foreign key is the bare present id, without the
                // quality suffix the DownloadItem key carries.
                OfflineDbItem offlineDbItem = new OfflineDbItem();
                offlineDbItem.setCatelogid("musicoffline");
                offlineDbItem.setOfflineType(MusicOfflineInfo.OfflineType.Music.getValue());
                offlineDbItem.setUserId(userId);
                offlineDbItem.setForeignKey(presentId);
                offlineDbItemList.add(offlineDbItem);
            }
        }

        // The rows are inserted after the loop in one batch; if no item matched, the list is empty
        // and nothing is written.
        DatabaseTools.insertOfflineDbItemData(offlineDbItemList, musicDb);
    }
}
