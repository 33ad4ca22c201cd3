/*
 * Migrates rows in the download manager's item store to the layout used from version three, during
 * a database upgrade callback. onDBUpgrade reads the legacy download_info and download_musicinfo
 * tables once. For each stored download item it builds a MusicContent from the rows that share the
 * item's foreign key. It then rebuilds the item when it has no user id, stores the content as JSON
 * in extraData1 and writes the item back. The MusicInfo array is shared by all items, and
 * convertMusicInfoTODownloadItem writes foreign keys into it while it matches rows.
 */
package com.huawei.musiclogic.tools.database.spinnr.upgrade;

import android.content.Context;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.model.DownloadTask.QualityType;
import com.huawei.musiclogic.tools.database.spinnr.upgrade.data.DownloadInfo;
import com.huawei.musiclogic.tools.database.mtn.upgrade.data.MusicInfo;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.huawei.musicsdk.ability.config.SdkConfig;
import com.huawei.musicsdk.request.bean.ContentPresent;
import com.huawei.musicsdk.request.bean.FileContent;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.NamePair;
import com.huawei.musicsdk.request.bean.PictureInfo;
import com.huawei.musicsdk.request.bean.UserContentRelation;
import com.huawei.softclient.common.database.sqlite.SqliteDatabaseFacade;
import com.huawei.softclient.common.download.DownloadManager;
import com.huawei.softclient.common.download.data.DownloadItem;
import com.huawei.softclient.common.download.proxy.DownloadItemProxy;
import com.huawei.softclient.common.proxy.interfaces.IDBUpgradeCallback;

import java.util.List;
import java.util.Vector;

/**
 * Upgrade the download table to version three
 *
 */
public class UpgradeDbDownloadTo3 implements IDBUpgradeCallback {
    private static final String TAG = "UpgradeDbDownloadTo3";
    
    @Override
    public void onDBUpgrade(SqliteDatabaseFacade dbFacade, int fromVersion, int toVersion) {
        Logger2.debug(TAG, "onDBUpgrade, fromVersion = " + fromVersion + ", toVersion" + toVersion);
        // Without a facade the legacy tables cannot be read, so the upgrade returns before any
        // download item is touched.
        if (null == dbFacade) {
            Logger2.warn(TAG, "dbFacade is null");
            return;
        }

        // update download item tables
        DownloadItemProxy downloadItemProxy = DownloadManager.getInstance((Context) SdkConfig
                .getInstance().getContext()).getDownloadItemProxy();
        List<DownloadItem> downloadItems = downloadItemProxy.list(null);
        // A null list aborts the whole upgrade; an empty list only skips the loop.
        if (null == downloadItems) {
            Logger2.warn(TAG, "downloadItems is null");
            return;
        }

        // Both legacy tables are read before the loop, so each item is matched against the same
        // arrays rather than querying again per item.
        DownloadInfo[] downloadInfoArr = dbFacade.query(null, DownloadInfo.class, "download_info");
        MusicInfo[] musicInfoArr = dbFacade.query(null, MusicInfo.class, "download_musicinfo");
        Logger2.debug(TAG, "onDBUpgrade, downloadItems = " + downloadItems.size());
        for (DownloadItem downloadItem : downloadItems) {
            // A fresh MusicContent per item keeps fields from one item out of the next; if no
            // legacy row matches, it stays empty and is still serialized.
            MusicContent musicContent = new MusicContent();

            // Both conversions run before updateDownloadItemValues because they compare against
            // the item's original three-part foreign key, which that method shortens to two parts.
            convertMusicInfoTODownloadItem(musicInfoArr, downloadInfoArr, downloadItem, musicContent);
            convertDownloadInfoToDownloadItem(downloadInfoArr, downloadItem, musicContent);

            // The result is either the same item or a rebuilt copy with the same id, so update
            // writes over the existing row.
            DownloadItem downloadItemTmp = updateDownloadItemValues(downloadItem);
            // This is set after the rebuild, so the serialized content replaces the extraData1
            // value the rebuild copied from the old item.
            downloadItemTmp.setExtraData1(JsonUtil.musicContentToStr(musicContent));
            downloadItemProxy.update(downloadItemTmp);
        }
    }

    /**
     * Scans every download_info row whose foreign key equals the item's. For each match it sets
     * the music type and replaces the present list with one ContentPresent holding that row's
     * provision and music codes and one normal-quality FileContent. If several rows match, each
     * replaces the list, so the last match's values remain.
     */
    private void convertDownloadInfoToDownloadItem(DownloadInfo[] downloadInfoArr, DownloadItem downloadItem,
            MusicContent musicContent) {
        // A null or empty array leaves musicContent unchanged.
        if (null != downloadInfoArr && downloadInfoArr.length > 0) {
            for (int j = 0; j < downloadInfoArr.length; j++) {
                DownloadInfo downloadInfo = downloadInfoArr[j];

                if (!downloadInfo.getForeignKey().equals(downloadItem.getForeignKey())) {
                    continue;
                }

                // The stored music type is a string; Integer.parseInt throws NumberFormatException
                // unless it is a decimal integer.
                musicContent.setMusicType(Integer.parseInt(downloadInfo.getMusicType()));
                ContentPresent contentPresent = new ContentPresent();
                contentPresent.setProvisionCode(downloadInfo.getPresentId());
                contentPresent.setMusicCode(downloadInfo.getMusicId());

                FileContent fileContent = new FileContent();
                fileContent.setQualityType(QualityType.normal.get());
                Vector<FileContent> fileContents = new Vector<FileContent>();
                fileContents.addElement(fileContent);
                contentPresent.setFileContents(fileContents);

                Vector<ContentPresent> contentPresents = new Vector<ContentPresent>();
                contentPresents.addElement(contentPresent);

                musicContent.setContentPresentList(contentPresents);
            }
        }
    }

    /**
     * Joins in two steps: every MusicInfo first takes the foreign key of the download_info row
     * with the same transaction id, then only MusicInfo rows whose key equals the item's fill
     * musicContent. The key written in the first step stays on the shared MusicInfo object for
     * later items.
     */
    private void convertMusicInfoTODownloadItem(MusicInfo[] musicInfoArr, DownloadInfo[] downloadInfoArr,
            DownloadItem downloadItem, MusicContent musicContent) {
        if (null == musicInfoArr || musicInfoArr.length <= 0) {
            return;
        }
        // The download_info rows are the only source of foreign keys for MusicInfo, so without
        // them no music row could match and the method returns.
        if (null == downloadInfoArr || downloadInfoArr.length <= 0) {
            return;
        }
        // add foreign key to music info
        for (int i = 0; i < musicInfoArr.length; i++) {
            MusicInfo musicInfo = musicInfoArr[i];

            // If several download rows share a transaction id, the key of the last one in the
            // array is kept.
            for (int j = 0; j < downloadInfoArr.length; j++) {
                DownloadInfo downloadInfo = downloadInfoArr[j];
                if (musicInfo.getTransactionid().equals(downloadInfo.getTransactionId())) {
                    musicInfo.setForeignkey(downloadInfo.getForeignKey());
                }
            }

            if (!musicInfo.getForeignkey().equals(downloadItem.getForeignKey())) {
                continue;
            }
            // These overwrite whatever an earlier matching MusicInfo row set, so with several
            // matches the last one wins.
            musicContent.setMusicCode(musicInfo.getMusicidMTN());
            musicContent.setMusicName(musicInfo.getMusicname());

            // Artist and album each become a one-element list holding only a name.
            NamePair artistNamePair = new NamePair();
            artistNamePair.setName(musicInfo.getSingername());
            Vector<NamePair> artistNamePairs = new Vector<NamePair>();
            artistNamePairs.addElement(artistNamePair);
            musicContent.setArtistNamePair(artistNamePairs);

            NamePair albumInfo = new NamePair();
            albumInfo.setName(musicInfo.getAlbumname());
            Vector<NamePair> albumInfos = new Vector<NamePair>();
            albumInfos.addElement(albumInfo);
            musicContent.setAlbumInfos(albumInfos);

            PictureInfo pictureInfo = new PictureInfo();
            pictureInfo.setSmallWapIconURL(musicInfo.getPrepicurl());
            pictureInfo.setLargeWapIconURL(musicInfo.getPicUrlMTN());
            musicContent.setPictureInfo(pictureInfo);
            musicContent.setCommentNumber(musicInfo.getCommentcount());
            musicContent.setMusicValidTime(musicInfo.getMusicvalidtime());
            musicContent.setMusicExpireTime(musicInfo.getMusicexpiretime());

            // The transaction id and remaining download count go into a new relation object,
            // replacing any earlier one.
            UserContentRelation userContentRelation = new UserContentRelation();
            userContentRelation.setTransactionID(musicInfo.getTransactionid());
            userContentRelation.setRemainDownLoadTime(musicInfo.getRemaindownloadtime());
            musicContent.setRelation(userContentRelation);
        }
    }

    /**
     * Rebuilds the item only when its user id is empty; otherwise the same instance comes back
     * unchanged. The rebuild moves the third part of a comma-separated foreign key into the user
     * id. For example, "12,song,ab_c" becomes foreign key "12,song" and user id "ab+c".
     */
    private DownloadItem updateDownloadItemValues(DownloadItem oldDownloadItem) {
        Logger2.debug(TAG, "updateDownloadItemValues, oldDownloadItem = " + oldDownloadItem);
        if (StringUtils.isEmpty(oldDownloadItem.getUserId())) {
            DownloadItem newdownloadItem = new DownloadItem();
            String oldForeignKey = oldDownloadItem.getForeignKey();
            if (!StringUtils.isEmpty(oldForeignKey)) {
                String[] splitForeignKey = oldForeignKey.split(",");
                String number = "";
                String type = "";
                String userID = "";
                // Only a key with exactly three parts is split; any other count leaves all three
                // parts empty, so the foreign key becomes "," and the user id "".
                if (3 == splitForeignKey.length) {
                    number = splitForeignKey[0];
                    type = splitForeignKey[1];
                    userID = resumeBase64Str(splitForeignKey[2]);
                }
                newdownloadItem.setForeignKey(number + "," + type);
                newdownloadItem.setUserId(userID);
            }
            newdownloadItem.setDownloadedSize(oldDownloadItem.getDownloadedSize());
            newdownloadItem.setDownloadPath(oldDownloadItem.getDownloadPath());
            newdownloadItem.setDownloadType(oldDownloadItem.getDownloadType());
            newdownloadItem.setExtraData1(oldDownloadItem.getExtraData1());
            newdownloadItem.setExtraData2(oldDownloadItem.getExtraData2());
            newdownloadItem.setId(oldDownloadItem.getId());
            newdownloadItem.setLastUseTime(oldDownloadItem.getLastUseTime());
            newdownloadItem.setName(oldDownloadItem.getName());
            // A state of 4 is kept and every other state is set to 3.
            if (4 != oldDownloadItem.getState().intValue()) {
                newdownloadItem.setState(3);
            } else {
                newdownloadItem.setState(oldDownloadItem.getState());
            }
            newdownloadItem.setTempPath(oldDownloadItem.getTempPath());
            newdownloadItem.setTotalSize(oldDownloadItem.getTotalSize());
            newdownloadItem.setUrl(oldDownloadItem.getUrl());
            // Reassigning the parameter lets both branches share the single return.
            oldDownloadItem = newdownloadItem;
            Logger2.debug(TAG, "updateDownloadItemValues, newdownloadItem = " + newdownloadItem + ", userID: "
                    + newdownloadItem.getUserId());
        }

        return oldDownloadItem;
    }

    /**
     * Replaces every '_' with '+' and every '-' with '/'. For example, "a_b-c" becomes "a+b/c". A
     * null or empty string is returned as given.
     */
    private String resumeBase64Str(String encodeStr) {
        String result = encodeStr;
        if (!StringUtils.isEmpty(encodeStr)) {
            result = encodeStr.replace('_', '+').replace('-', '/');
        }
        return result;
    }
}
