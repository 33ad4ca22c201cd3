/*
 * Static helpers that build MusicContent beans from legacy rows during database upgrades. They
 * convert download_info rows, music info rows and offline download beans. Each builder gives the
 * content exactly one ContentPresent with exactly one normal-quality FileContent.
 * addMusicInfoToMusicContent fills an existing content in place, while the other two create new
 * content and return null for input they cannot use.
 */
package com.huawei.musiclogic.tools.database.spinnr.upgrade.data;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.model.DownloadTask.QualityType;
import com.huawei.musiclogic.tools.database.mtn.upgrade.data.MusicInfo;
import com.huawei.musicsdk.request.bean.ContentPresent;
import com.huawei.musicsdk.request.bean.FileContent;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.NamePair;
import com.huawei.musicsdk.request.bean.PictureInfo;
import com.huawei.musicsdk.request.bean.UserContentRelation;

import java.util.Vector;

/**
 * Convert data for upgrade
 *
 */
public class DataConvertUtil {
    /**
     * Maps '_' to '+' and '-' to '/' throughout. For example, "x_y-z" becomes "x+y/z". A null or
     * empty input is returned unchanged.
     */
    public static String resumeBase64Str(String encodeStr) {
        String result = encodeStr;
        if (!StringUtils.isEmpty(encodeStr)) {
            result = encodeStr.replace('_', '+').replace('-', '/');
        }
        return result;
    }

    /**
     * Returns null for a null row; otherwise returns new content carrying the row's music type,
     * music id and presentation.
     */
    public static MusicContent convertMusicDownloadToMusicContent(DownloadInfo downloadInfo) {

        if (downloadInfo == null) {
            return null;
        }
        MusicContent musicContent = new MusicContent();

        // A null music type leaves the content's type unset; a non-numeric one makes
        // Integer.parseInt throw.
        if (null != downloadInfo.getMusicType()) {
            musicContent.setMusicType(Integer.parseInt(downloadInfo.getMusicType()));
        }

        // The music id is stored both on the content and on its single ContentPresent.
        musicContent.setMusicCode(downloadInfo.getMusicId());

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

        return musicContent;
    }

    /**
     * Fills an existing content in place and does nothing if either argument is null. The music
     * code is overwritten with the MTN music id, so a code set earlier, for example by
     * convertMusicDownloadToMusicContent, is replaced.
     */
    public static void addMusicInfoToMusicContent(MusicContent musicCont, MusicInfo musicInfo) {

        if (null == musicInfo || null == musicCont) {
            return;
        }
        musicCont.setMusicCode(musicInfo.getMusicidMTN());
        musicCont.setMusicName(musicInfo.getMusicname());

        NamePair artistNamePair = new NamePair();
        artistNamePair.setName(musicInfo.getSingername());
        Vector<NamePair> artistNamePairs = new Vector<NamePair>();
        artistNamePairs.addElement(artistNamePair);
        musicCont.setArtistNamePair(artistNamePairs);

        NamePair albumInfo = new NamePair();
        albumInfo.setName(musicInfo.getAlbumname());
        Vector<NamePair> albumInfos = new Vector<NamePair>();
        albumInfos.addElement(albumInfo);
        musicCont.setAlbumInfos(albumInfos);

        PictureInfo pictureInfo = new PictureInfo();
        pictureInfo.setSmallWapIconURL(musicInfo.getPrepicurl());
        pictureInfo.setLargeWapIconURL(musicInfo.getPicUrlMTN());
        musicCont.setPictureInfo(pictureInfo);
        // A missing comment count becomes 0, and a missing remaining download count below is
        // treated the same way.
        musicCont.setCommentNumber((musicInfo.getCommentcount() == null) ? 0 : musicInfo.getCommentcount());
        musicCont.setMusicValidTime(musicInfo.getMusicvalidtime());
        musicCont.setMusicExpireTime(musicInfo.getMusicexpiretime());

        UserContentRelation userContentRelation = new UserContentRelation();
        userContentRelation.setTransactionID(musicInfo.getTransactionid());
        userContentRelation.setRemainDownLoadTime((musicInfo.getRemaindownloadtime() == null) ? 0 : musicInfo
                .getRemaindownloadtime());
        musicCont.setRelation(userContentRelation);
    }

    /**
     * Returns null when the bean is null or has an empty music id. Otherwise it builds the whole
     * content in one pass, including the web icon and lyric address that the other converters do
     * not set.
     */
    public static MusicContent convertOfflineDownloadBean(OfflineDownLoadBean offlineDownloadBean) {

        if (null == offlineDownloadBean || StringUtils.isEmpty(offlineDownloadBean.getMusicid())) {
            return null;
        }

        MusicContent content = new MusicContent();
        content.setMusicCode(offlineDownloadBean.getMusicid());
        content.setMusicName(offlineDownloadBean.getMusicname());
        // The music type is taken from the normal quality value, not from any field of the bean.
        content.setMusicType(QualityType.normal.get());

        NamePair artistNamePair = new NamePair();
        artistNamePair.setName(offlineDownloadBean.getSingername());
        Vector<NamePair> artistNamePairs = new Vector<NamePair>();
        artistNamePairs.addElement(artistNamePair);
        content.setArtistNamePair(artistNamePairs);

        NamePair albumInfo = new NamePair();
        albumInfo.setName(offlineDownloadBean.getAlbumname());
        Vector<NamePair> albumInfos = new Vector<NamePair>();
        albumInfos.addElement(albumInfo);
        content.setAlbumInfos(albumInfos);

        PictureInfo pictureInfo = new PictureInfo();
        pictureInfo.setSmallWapIconURL(offlineDownloadBean.getPrepicurl());
        pictureInfo.setLargeWapIconURL(offlineDownloadBean.getPicurl());
        pictureInfo.setWebIconURL(offlineDownloadBean.getWebPicUrl());
        content.setPictureInfo(pictureInfo);
        content.setAppLyricAddress(offlineDownloadBean.getLyricurl());
        content.setMusicValidTime(offlineDownloadBean.getMusicvalidtime());
        content.setMusicExpireTime(offlineDownloadBean.getMusicexpiretime());

        UserContentRelation userContentRelation = new UserContentRelation();
        userContentRelation.setTransactionID(offlineDownloadBean.getTransactionid());
        // A missing remaining download count becomes 0.
        userContentRelation.setRemainDownLoadTime((offlineDownloadBean.getRemaindownloadtime() == null) ? 0
                : offlineDownloadBean.getRemaindownloadtime());
        content.setRelation(userContentRelation);

        // The presentation has the same one-present, one-normal-file shape as in
        // convertMusicDownloadToMusicContent.
        ContentPresent contentPresent = new ContentPresent();
        contentPresent.setProvisionCode(offlineDownloadBean.getPresentid());
        contentPresent.setMusicCode(offlineDownloadBean.getMusicid());

        FileContent fileContent = new FileContent();
        fileContent.setQualityType(QualityType.normal.get());
        Vector<FileContent> fileContents = new Vector<FileContent>();
        fileContents.addElement(fileContent);
        contentPresent.setFileContents(fileContents);

        Vector<ContentPresent> contentPresents = new Vector<ContentPresent>();
        contentPresents.addElement(contentPresent);

        content.setContentPresentList(contentPresents);
        return content;
    }
}
