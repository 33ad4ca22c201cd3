/*
 * Migrates old DownloadItem rows to the version 15 layout. doUpgradeDownloadTables first creates
 * the offline category table, then reads every DownloadItem and sorts it by download type into
 * plain (1), offline (4 or 7) and cache (3 or 6) lists. Three processors then change those items
 * in place, using lookups built from the matching old detail tables; the offline processor also
 * inserts offline category rows. Finally the three lists are joined, and the DownloadItem table is
 * cleared and rewritten with them, so rows of any other type, or with no type, are not written
 * back.
 */
package com.huawei.musiclogic.tools.database.mtn.upgrade.version15;

import android.database.sqlite.SQLiteDatabase;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.service.download.offline.bean.MusicOfflineInfo;
import com.huawei.musiclogic.service.download.offline.bean.OfflineDbItem;
import com.huawei.musiclogic.tools.database.mtn.upgrade.data.DataConvertUtil;
import com.huawei.musiclogic.tools.database.mtn.upgrade.data.MusicInfo;
import com.huawei.musiclogic.tools.database.spinnr.upgrade.data.PresentInfo;
import com.huawei.musiclogic.tools.database.mtn.upgrade.data.ProductInfo;
import com.huawei.musiclogic.tools.database.spinnr.upgrade.data.DownloadInfo;
import com.huawei.musiclogic.tools.database.spinnr.upgrade.data.DownloadItem;
import com.huawei.musiclogic.tools.database.spinnr.upgrade.data.OfflineDownLoadBean;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.huawei.musicsdk.request.bean.MusicContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DownloadUpgradeOper4V15 {
    private static final String TAG = "DownloadUpgradeOper4V15";

    /**
     * Order matters here. The offline table is created before any offline items are inserted, and
     * the table rewrite runs last so it stores the items after all three processors have changed
     * them.
     */
    public void doUpgradeDownloadTables(SQLiteDatabase db) {
        Logger2.debug(TAG, "doUpgradeDownloadTables");
        // 创建离线音乐表
        DatabaseTools4V15.createOfflineDbItemTable(db);

        // A null result leaves all three lists empty. The processors still run on them, and the
        // rewrite then clears the table with nothing to insert.
        List<DownloadItem> oldDownloadItemList = DatabaseTools4V15.queryDownloadItemTable(db);
        List<DownloadItem> oldDownloadItem4DownloadList = new ArrayList<DownloadItem>();
        List<DownloadItem> oldDownloadItem4OfflineList = new ArrayList<DownloadItem>();
        List<DownloadItem> oldDownloadItem4CacheList = new ArrayList<DownloadItem>();

        if (oldDownloadItemList != null) {
            Logger2.debug(TAG, "doUpgradeDownloadTables, oldDownloadItemList size: " + oldDownloadItemList.size());
            Iterator<DownloadItem> downloadItemIter = oldDownloadItemList.iterator();
            while (downloadItemIter.hasNext()) {
                DownloadItem downloadItem = downloadItemIter.next();
                // A null type is skipped rather than unboxed, since unboxing null would throw.
                if (downloadItem.getDownloadType() != null) {
                    int downloadType = downloadItem.getDownloadType();
                    if (downloadType == 1) { // 普通下载
                        oldDownloadItem4DownloadList.add(downloadItem);
                    } else if (downloadType == 4 || downloadType == 7) { // 离线下载
                        oldDownloadItem4OfflineList.add(downloadItem);
                    } else if (downloadType == 3 || downloadType == 6) { // 缓存下载
                        oldDownloadItem4CacheList.add(downloadItem);
                    }
                }
            }
        }

        // process download type
        doProcessDownloadData(oldDownloadItem4DownloadList, db);

        // process offline type
        doProcessOfflineData(oldDownloadItem4OfflineList, db);

        // process cache type
        doProcessCacheData(oldDownloadItem4CacheList, db);

        // Reuses the plain list as the result, so that list grows in place. The written order is
        // plain items first, then offline, then cache, each in its original table order.
        List<DownloadItem> downloadItemList = oldDownloadItem4DownloadList;
        downloadItemList.addAll(oldDownloadItem4OfflineList);
        downloadItemList.addAll(oldDownloadItem4CacheList);
        DatabaseTools4V15.updateDownloadItemTable(downloadItemList, db);
    }

    /**
     * convert download old table to new table.
     *
     * @param oldDownloadItemList oldDownloadItemList
     * @param db db
     */
    private void doProcessDownloadData(List<DownloadItem> oldDownloadItemList, SQLiteDatabase db) {
        Logger2.debug(TAG,
                "doProcessDownloadData, oldDownloadItem4DownloadList size: " + oldDownloadItemList.size());
        // Indexes download_info by foreign key. Rows with an empty key are left out, and a later
        // row with the same key replaces an earlier one.
        List<DownloadInfo> oldDownloadInfoList = DatabaseTools4V15.queryDownloadInfoTable(db);
        Map<String, DownloadInfo> oldDownloadInfoMap = new HashMap<String, DownloadInfo>();
        if (oldDownloadInfoList != null) {
            Logger2.debug(TAG, "doProcessDownloadData, oldDownloadInfoList size: " + oldDownloadInfoList.size());
            Iterator<DownloadInfo> oldDownloadInfoIter = oldDownloadInfoList.iterator();
            while (oldDownloadInfoIter.hasNext()) {
                DownloadInfo downloadInfo = oldDownloadInfoIter.next();
                if (!StringUtils.isEmpty(downloadInfo.getForeignKey())) {
                    oldDownloadInfoMap.put(downloadInfo.getForeignKey(), downloadInfo);
                }
            }
        }
        // Indexes download_musicinfo by MTN music id so that a download's music code can find its
        // details; the same empty-key and duplicate rules apply.
        List<MusicInfo> oldDownloadMusicInfoList = DatabaseTools4V15.queryDownloadMusicInfoTable(db);
        Map<String, MusicInfo> oldDownloadMusicInfoMap = new HashMap<String, MusicInfo>();
        if (oldDownloadMusicInfoList != null) {
            Logger2.debug(TAG,
                    "doProcessDownloadData, oldDownloadMusicInfoList size: " + oldDownloadMusicInfoList.size());
            Iterator<MusicInfo> oldMusicInfoIter = oldDownloadMusicInfoList.iterator();
            while (oldMusicInfoIter.hasNext()) {
                MusicInfo musicInfo = oldMusicInfoIter.next();
                if (!StringUtils.isEmpty(musicInfo.getMusicidMTN())) {
                    oldDownloadMusicInfoMap.put(musicInfo.getMusicidMTN(), musicInfo);
                }
            }
        }

        // loop to handle download data
        Iterator<DownloadItem> downloadItemIter = oldDownloadItemList.iterator();
        while (downloadItemIter.hasNext()) {
            DownloadItem downloadItem = downloadItemIter.next();

            // Only state 4 is kept; every other state, including null, becomes 3.
            if (downloadItem.getState() != null && downloadItem.getState() == 4) {
                // 下载成功的状态，任务状态：成功
            } else { // 其他状态，任务状态：失败
                downloadItem.setState(3);
            }
            // The old key is presentId,itemId,encodedUserId, and only exactly three parts are
            // used: p1,i9,abc becomes key p1,i9 with the user id from resumeBase64Str of abc. Any
            // other count, including a key whose last part is empty (split drops trailing empty
            // strings), leaves all three ids empty. The key then becomes a lone comma with an
            // empty user id.
            String foreignKey = downloadItem.getForeignKey();
            if (!StringUtils.isEmpty(foreignKey)) {
                String[] split = foreignKey.split(",");
                String presentId = "";
                String itemId = "";
                String userId = "";
                if (split.length == 3) {
                    presentId = split[0];
                    itemId = split[1];
                    userId = DataConvertUtil.resumeBase64Str(split[2]);
                }
                // reset foreignKey and userId
                downloadItem.setForeignKey(presentId + "," + itemId);
                downloadItem.setUserId(userId);
                // The lookup uses the original key read before the rewrite, because download_info
                // is still keyed by the old three-part form.
                DownloadInfo downloadInfo = oldDownloadInfoMap.get(foreignKey);
                MusicContent musicContent = DataConvertUtil.convertMusicDownloadToMusicContent(downloadInfo);
                // If no content or music code comes back, extraData1 stays as it was. Otherwise
                // the MTN music details are merged in and the content is stored as JSON.
                if (musicContent != null && musicContent.getMusicCode() != null) {
                    MusicInfo musicInfo = oldDownloadMusicInfoMap.get(musicContent.getMusicCode());
                    // 把歌曲的详细信息添加到当前对象
                    DataConvertUtil.addMusicInfoToMusicContent(musicContent, musicInfo);
                    downloadItem.setExtraData1(JsonUtil.musicContentToStr(musicContent));
                }
            }
        }
    }

    /**
     * Normalises offline items, rewrites their keys, and creates one OfflineDbItem per item with a
     * non-empty key that has its old offline row; an item without one keeps its key.
     */
    private void doProcessOfflineData(List<DownloadItem> oldDownloadItemList, SQLiteDatabase db) {
        Logger2.debug(TAG,
                "doProcessOfflineData, oldDownloadItem4OfflineList size: " + oldDownloadItemList.size());
        // These beans already carry present ids joined from offline_presentinfo_tab. They are
        // indexed by foreign key, skipping only null keys, and a later duplicate replaces an
        // earlier one.
        List<OfflineDownLoadBean> oldOfflineDownloadList = DatabaseTools4V15.queryOfflineDownTable(db);
        Map<String, OfflineDownLoadBean> oldOfflineDownMap = new HashMap<String, OfflineDownLoadBean>();
        if (oldOfflineDownloadList != null) {
            Logger2.debug(TAG,
                    "doProcessOfflineData, oldOfflineDownloadList size: " + oldOfflineDownloadList.size());
            Iterator<OfflineDownLoadBean> offlineDownBeanIter = oldOfflineDownloadList.iterator();
            while (offlineDownBeanIter.hasNext()) {
                OfflineDownLoadBean offlineDownBean = offlineDownBeanIter.next();
                if (offlineDownBean.getForeignkey() != null) {
                    oldOfflineDownMap.put(offlineDownBean.getForeignkey(), offlineDownBean);
                }
            }
        }

        // Filled during the loop and inserted in one batch at the end; nothing is written if no
        // item found its old row.
        List<OfflineDbItem> offlineDbItemList = new ArrayList<OfflineDbItem>();

        Iterator<DownloadItem> downloadItemIter = oldDownloadItemList.iterator();
        while (downloadItemIter.hasNext()) {
            DownloadItem downloadItem = downloadItemIter.next();
            // Same state rule as for plain downloads: anything but 4 becomes 3. Items with an
            // empty key get only this change.
            if (downloadItem.getState() != null && downloadItem.getState() == 4) {
                // 下载成功的状态，任务状态：成功
            } else { // 其他状态，任务状态：失败
                downloadItem.setState(3);
            }

            String foreignKey = downloadItem.getForeignKey();
            if (!StringUtils.isEmpty(foreignKey)) {
                // 离线下载的DownloadType都为当前type
                downloadItem.setDownloadType(DownloadTask.DownloadType.OfflineStreaming.index());
                OfflineDownLoadBean offlineDownBean = oldOfflineDownMap.get(foreignKey);
                if (null == offlineDownBean) {
                    Logger2.debug(TAG, "doProcessOfflineData, null == offlineDownBean");
                    continue;
                }

                // The old offline key is itemId,encodedUserId. For i9,abc the new key is i9, a
                // comma and the normal quality value, and the user id is decoded from abc. Any
                // other part count gives an empty item id and user id.
                String[] split = foreignKey.split(",");
                String itemId = "";
                String userId = "";
                if (split.length == 2) {
                    itemId = split[0];
                    userId = DataConvertUtil.resumeBase64Str(split[1]);
                }

                // 下载项名称为空时使用歌曲名称
                if (StringUtils.isEmpty(downloadItem.getName())) {
                    downloadItem.setName(offlineDownBean.getMusicname());
                }

                // 处理离线音乐的逻辑 - begin
                String presentId = offlineDownBean.getPresentid();

                // foreignKey改为 itemId,qualityType
                downloadItem.setForeignKey(itemId + "," + DownloadTask.QualityType.normal.get());
                // reset userId
                downloadItem.setUserId(userId);

                // save musicInfo
                MusicContent musicContent = DataConvertUtil.convertOfflineDownloadBean(offlineDownBean);
                downloadItem.setExtraData1(JsonUtil.musicContentToStr(musicContent));

                // One category row per migrated item, with catalog id musicoffline, the Music
                // offline type and the decoded user id.
                OfflineDbItem offlineDbItem = new OfflineDbItem();
                offlineDbItem.setCatelogid("musicoffline");
                offlineDbItem.setOfflineType(MusicOfflineInfo.OfflineType.Music.getValue());
                offlineDbItem.setUserId(userId);
                // 以presentId作为外键
                offlineDbItem.setForeignKey(presentId);
                offlineDbItemList.add(offlineDbItem);
                // 处理离线音乐的逻辑 - end
            }
        }
        // process offlineDbItem table
        DatabaseTools4V15.insertOfflineDbItemData(offlineDbItemList, db);
    }

    /**
     * Rebuilds cache items from the recent music, cache product and cache present tables. If the
     * recent music table gives nothing, the method returns before touching any item, so cache
     * items keep their old state, type and key. Missing product or present lists are replaced by
     * empty lists, so the lookups below simply miss.
     */
    private void doProcessCacheData(List<DownloadItem> oldDownloadItemList, SQLiteDatabase db) {
        Logger2.debug(TAG,
                "doProcessCacheData, oldDownloadItem4CacheList size: " + oldDownloadItemList.size());
        List<MusicInfo> musicInfoList = DatabaseTools4V15.queryCacheMusicInfoTable(db);
        List<ProductInfo> productInfoList = DatabaseTools4V15.queryCacheProductInfoTable(db);
        List<PresentInfo> presentInfoList = DatabaseTools4V15.queryCachePresentInfoTable(db);
        if (null == musicInfoList || musicInfoList.isEmpty()) {
            Logger2.debug(TAG, "doProcessCacheData, null == musicInfoList || musicInfoList.isEmpty()");
            return;
        } else {
            if (null == productInfoList) {
                Logger2.debug(TAG, "doProcessCacheData, null == productInfoList");
                productInfoList = new ArrayList<ProductInfo>();
            }
            if (null == presentInfoList) {
                Logger2.debug(TAG, "doProcessCacheData, null == presentInfoList");
                presentInfoList = new ArrayList<PresentInfo>();
            }
        }
        Logger2.debug(TAG, "doProcessCacheData, musicInfoList size: " + musicInfoList.size());
        // These three maps chain an item's music id to its product row, and that product's id to
        // its present row. Null keys are skipped and later duplicates replace earlier ones.
        Map<String, MusicInfo> musicInfoMap = new HashMap<String, MusicInfo>();
        Map<String, ProductInfo> productInfoMap = new HashMap<String, ProductInfo>();
        Map<String, PresentInfo> presentInfoMap = new HashMap<String, PresentInfo>();

        Iterator<MusicInfo> musicInfoIter = musicInfoList.iterator();
        while (musicInfoIter.hasNext()) {
            MusicInfo musicInfo = musicInfoIter.next();
            Logger2.debug(TAG, "doProcessCacheData, musicInfo = " + musicInfo.toString());
            if (musicInfo.getMusicidMTN() != null) {
                musicInfoMap.put(musicInfo.getMusicidMTN(), musicInfo);
            }
        }
        Iterator<ProductInfo> productInfoIter = productInfoList.iterator();
        while (productInfoIter.hasNext()) {
            ProductInfo productInfo = productInfoIter.next();
            Logger2.debug(TAG, "doProcessCacheData, productInfo = " + productInfo.toString());
            if (productInfo.getMusicId() != null) {
                productInfoMap.put(productInfo.getMusicId(), productInfo);
            }
        }
        Iterator<PresentInfo> presentInfoIter = presentInfoList.iterator();
        while (presentInfoIter.hasNext()) {
            PresentInfo presentInfo = presentInfoIter.next();
            Logger2.debug(TAG, "doProcessCacheData, presentInfo = " + presentInfo.toString());
            if (presentInfo.getProductid() != null) {
                presentInfoMap.put(presentInfo.getProductid(), presentInfo);
            }
        }

        Iterator<DownloadItem> downloadItemIter = oldDownloadItemList.iterator();
        while (downloadItemIter.hasNext()) {
            DownloadItem downloadItem = downloadItemIter.next();
            // Same state rule as the other types: anything but 4 becomes 3.
            if (downloadItem.getState() != null && downloadItem.getState() == 4) {
                // 下载成功的状态，任务状态：成功
            } else { // 其他状态，任务状态：失败
                downloadItem.setState(3);
            }

            // The cache key uses underscores, as itemId_quality_userId; for m5_q_u1 the parts are
            // m5, q and u1. Unlike the other types, the user id is taken as it is, not decoded.
            // Any other part count leaves all three empty, so the music lookup then looks for an
            // empty id.
            String foreignKey = downloadItem.getForeignKey();
            if (!StringUtils.isEmpty(foreignKey)) {
                Logger2.debug(TAG, "doProcessCacheData, foreignKey = " + foreignKey);
                String quality = "";
                String itemId = "";
                String userId = "";
                String[] split = foreignKey.split("_");
                if (split.length == 3) {
                    itemId = split[0];
                    quality = split[1];
                    userId = split[2];
                }
                Logger2.debug(TAG, "doProcessCacheData, musicId = " + itemId);
                MusicInfo musicInfo = musicInfoMap.get(itemId);
                // Items with no recent music row keep their old key and type; only their state was
                // changed.
                if (null == musicInfo) {
                    Logger2.debug(TAG, "doProcessCacheData, null == oldMusicInfo");
                    continue;
                }

                // 原来的缓存下载的DownloadType都为缓存下载
                downloadItem.setDownloadType(DownloadTask.DownloadType.MusicCache.index());

                // 下载项名称为空时使用歌曲名称
                if (StringUtils.isEmpty(downloadItem.getName())) {
                    downloadItem.setName(musicInfo.getMusicname());
                }

                ProductInfo productInfo = productInfoMap.get(itemId);
                // Starts as a new PresentInfo and is replaced only when a product row exists. It
                // becomes null only when that product has no present row, and then the key is left
                // unchanged.
                PresentInfo presentInfo = new PresentInfo();
                if (productInfo != null) {
                    presentInfo = presentInfoMap.get(productInfo.getProductId());
                }
                if (presentInfo != null) {
                    String presentId = presentInfo.getPresentid();
                    Logger2.debug(TAG, "doProcessCacheData, presentId = " + presentId);
                    // foreignKey改为 presentId,quality,userId
                    StringBuilder foreignKeyBuilder = new StringBuilder();
                    foreignKeyBuilder.append(presentId);
                    foreignKeyBuilder.append(",");
                    foreignKeyBuilder.append(quality);
                    foreignKeyBuilder.append(",");
                    foreignKeyBuilder.append(userId);
                    downloadItem.setForeignKey(foreignKeyBuilder.toString());
                }
                // save musicInfo
                MusicContent musicContent = DataConvertUtil.convertMusicCacheDetail(musicInfo, presentInfo);
                downloadItem.setExtraData1(JsonUtil.musicContentToStr(musicContent));
            }
        }
    }
}
