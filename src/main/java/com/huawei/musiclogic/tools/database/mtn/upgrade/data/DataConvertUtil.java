/*
 * Builds MusicContent beans from older stored records: download rows, offline download beans, and
 * MusicInfo rows with an optional PresentInfo. The fuller converters set the name, a one-element
 * artist list and album list, a PictureInfo whose small and middle icons share the preview picture
 * URL, validity times, and a UserContentRelation holding the transaction id and remaining download
 * count. Each of the three convert methods also attaches one ContentPresent tying the music code
 * to a provision code, with a single FileContent of normal quality. addMusicInfoToMusicContent
 * fills these details onto an existing bean, and the class keeps no state.
 */
package com.huawei.musiclogic.tools.database.mtn.upgrade.data;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.tools.database.spinnr.upgrade.data.DownloadInfo;
import com.huawei.musiclogic.tools.database.spinnr.upgrade.data.OfflineDownLoadBean;
import com.huawei.musiclogic.tools.database.spinnr.upgrade.data.PresentInfo;
import com.huawei.musicsdk.request.bean.ContentPresent;
import com.huawei.musicsdk.request.bean.FileContent;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.NamePair;
import com.huawei.musicsdk.request.bean.PictureInfo;
import com.huawei.musicsdk.request.bean.UserContentRelation;

import java.util.Vector;

public final class DataConvertUtil
{
    /**
     * Private, so the class is used only through its static methods.
     */
    private DataConvertUtil(){}
    
    /**
     * Maps every '_' to '+' and every '-' to '/', for example "a_b-c" becomes "a+b/c"; no padding
     * is added and an empty input is returned unchanged.
     */
    public static String resumeBase64Str(String content)
    {
        if (!StringUtils.isEmpty(content))
        {
            return content.replace('_', '+').replace('-', '/');
        }
        return content;
    }

    /**
     * Returns null for a null row. Only music type, music code and one present are set here; name,
     * artists, album and pictures stay unset, and addMusicInfoToMusicContent can add them to the
     * same bean.
     */
    public static MusicContent convertMusicDownloadToMusicContent(
            DownloadInfo musicInfo)
    {
        if (musicInfo == null)
        {
            return null;
        }

        MusicContent musicContent = new MusicContent();

        // The type is stored as a string: "2" becomes 2, a null type leaves the field unset, and a
        // non-numeric value makes Integer.parseInt throw NumberFormatException.
        if (musicInfo.getMusicType() != null)
        {
            musicContent.setMusicType(Integer
                    .parseInt(musicInfo.getMusicType()));
        }

        musicContent.setMusicCode(musicInfo.getMusicId());

        ContentPresent present = new ContentPresent();
        // The row's present id becomes the provision code, and the present carries the same music
        // code as the bean.
        present.setProvisionCode(musicInfo.getPresentId());
        present.setMusicCode(musicInfo.getMusicId());
        FileContent file = new FileContent();
        // Each migrated entry gets exactly one file, marked as normal quality.
        file.setQualityType(DownloadTask.QualityType.normal.get());
        Vector<FileContent> fileContentList = new Vector<FileContent>();
        fileContentList.addElement(file);
        present.setFileContents(fileContentList);
        Vector<ContentPresent> presents = new Vector<ContentPresent>();

        presents.addElement(present);
        musicContent.setContentPresentList(presents);

        return musicContent;
    }

    /**
     * Copies MusicInfo details onto a bean built elsewhere, such as by
     * convertMusicDownloadToMusicContent; it does nothing if either argument is null and does not
     * touch the content present list.
     */
    public static void addMusicInfoToMusicContent(MusicContent musicContent,
            MusicInfo musicInfo)
    {
        if (musicContent == null || musicInfo == null)
        {
            return;
        }

        musicContent.setMusicCode(musicInfo.getMusicidMTN());
        musicContent.setMusicName(musicInfo.getMusicname());

        NamePair singer = new NamePair();
        singer.setName(musicInfo.getSingername());
        Vector<NamePair> singerList = new Vector<NamePair>();
        singerList.addElement(singer);
        musicContent.setArtistNamePair(singerList);

        NamePair ablum = new NamePair();
        ablum.setName(musicInfo.getAlbumname());
        Vector<NamePair> ablumList = new Vector<NamePair>();

        ablumList.addElement(ablum);
        musicContent.setAlbumInfos(ablumList);

        PictureInfo pic = new PictureInfo();
        // Small and middle icons both use the preview picture URL and the large icon uses picUrl;
        // unlike the other two full converters, no web icon is set.
        pic.setSmallWapIconURL(musicInfo.getPrepicurl());
        pic.setMiddleWapIconURL(musicInfo.getPrepicurl());
        pic.setLargeWapIconURL(musicInfo.getPicUrlMTN());
        musicContent.setPictureInfo(pic);

        // A null comment count is stored as 0; the remaining download count below gets the same
        // treatment.
        musicContent.setCommentNumber((musicInfo.getCommentcount() == null) ? 0
                : musicInfo.getCommentcount());
        musicContent.setMusicValidTime(musicInfo.getMusicvalidtime());
        musicContent.setMusicExpireTime(musicInfo.getMusicexpiretime());

        UserContentRelation relation = new UserContentRelation();
        relation.setTransactionID(musicInfo.getTransactionid());
        relation.setRemainDownLoadTime((musicInfo.getRemaindownloadtime() != null) ? musicInfo.getRemaindownloadtime() : 0);
        musicContent.setRelation(relation);

    }

    /**
     * Returns null when the bean is null or its music id is empty, before any object is built.
     */
    public static MusicContent convertOfflineDownloadBean(
            OfflineDownLoadBean musicInfo)
    {
        if (musicInfo == null || StringUtils.isEmpty(musicInfo.getMusicid()))
        {
            return null;
        }

        MusicContent musicContent = new MusicContent();

        musicContent.setMusicCode(musicInfo.getMusicid());
        musicContent.setMusicName(musicInfo.getMusicname());
        // The music type is not read from the bean; it takes the value of the normal quality type.
        musicContent.setMusicType(DownloadTask.QualityType.normal.get());

        NamePair singer = new NamePair();
        singer.setName(musicInfo.getSingername());
        Vector<NamePair> singerList = new Vector<NamePair>();

        singerList.addElement(singer);
        musicContent.setArtistNamePair(singerList);

        NamePair ablum = new NamePair();
        ablum.setName(musicInfo.getAlbumname());
        Vector<NamePair> ablumList = new Vector<NamePair>();

        ablumList.addElement(ablum);
        musicContent.setAlbumInfos(ablumList);

        PictureInfo pic = new PictureInfo();
        pic.setSmallWapIconURL(musicInfo.getPrepicurl());
        pic.setMiddleWapIconURL(musicInfo.getPrepicurl());
        pic.setLargeWapIconURL(musicInfo.getPicurl());
        pic.setWebIconURL(musicInfo.getWebPicUrl());
        musicContent.setPictureInfo(pic);

        // The bean's lyric URL becomes the app lyric address.
        musicContent.setAppLyricAddress(musicInfo.getLyricurl());

        musicContent.setMusicValidTime(musicInfo.getMusicvalidtime());
        musicContent.setMusicExpireTime(musicInfo.getMusicexpiretime());

        UserContentRelation relation = new UserContentRelation();
        relation.setTransactionID(musicInfo.getTransactionid());
        relation.setRemainDownLoadTime((musicInfo.getRemaindownloadtime() == null) ? 0
                : musicInfo.getRemaindownloadtime());
        musicContent.setRelation(relation);

        ContentPresent present = new ContentPresent();
        String presentIdStr = musicInfo.getPresentid();

        // Only the first entry of a comma-separated id list is kept: "p1,p2" gives provision code
        // "p1"; an empty string leaves the provision code unset.
        if (!StringUtils.isEmpty(presentIdStr))
        {
            String[] presentIds = presentIdStr.split(",");
            present.setProvisionCode(presentIds[0]);
        }

        present.setMusicCode(musicInfo.getMusicid());
        FileContent file = new FileContent();
        file.setQualityType(DownloadTask.QualityType.normal.get());
        Vector<FileContent> fileContentList = new Vector<FileContent>();
        fileContentList.addElement(file);
        present.setFileContents(fileContentList);
        Vector<ContentPresent> presents = new Vector<ContentPresent>();
        presents.addElement(present);
        musicContent.setContentPresentList(presents);

        return musicContent;
    }

    /**
     * Works like convertOfflineDownloadBean but reads a MusicInfo row, returns null when the row
     * is null or its id is empty, and also sets the comment count.
     */
    public static MusicContent convertMusicCacheDetail(MusicInfo musicInfo,
            PresentInfo presentInfo)
    {        
        MusicContent musicContent = null;
        if (musicInfo == null || StringUtils.isEmpty(musicInfo.getMusicidMTN()))
        {
            return musicContent;
        }
        musicContent = new MusicContent();

        musicContent.setMusicCode(musicInfo.getMusicidMTN());
        musicContent.setMusicName(musicInfo.getMusicname());
        musicContent.setMusicType(DownloadTask.QualityType.normal.get());

        NamePair singer = new NamePair();
        singer.setName(musicInfo.getSingername());
        Vector<NamePair> singerList = new Vector<NamePair>();

        singerList.addElement(singer);
        musicContent.setArtistNamePair(singerList);

        NamePair ablum = new NamePair();
        ablum.setName(musicInfo.getAlbumname());
        Vector<NamePair> ablumList = new Vector<NamePair>();

        ablumList.addElement(ablum);
        musicContent.setAlbumInfos(ablumList);

        PictureInfo pic = new PictureInfo();
        pic.setSmallWapIconURL(musicInfo.getPrepicurl());
        pic.setMiddleWapIconURL(musicInfo.getPrepicurl());
        pic.setLargeWapIconURL(musicInfo.getPicUrlMTN());
        pic.setWebIconURL(musicInfo.getWebPicUrl());
        musicContent.setPictureInfo(pic);

        // The lyric address comes from lyricUrl through getLyricurlMTN.
        musicContent.setAppLyricAddress(musicInfo.getLyricurlMTN());

        musicContent.setMusicValidTime(musicInfo.getMusicvalidtime());
        musicContent.setMusicExpireTime(musicInfo.getMusicexpiretime());
        musicContent.setCommentNumber((musicInfo.getCommentcount() == null) ? 0
                : musicInfo.getCommentcount());

        musicContent.setMusicValidTime(musicInfo.getMusicvalidtime());
        musicContent.setMusicExpireTime(musicInfo.getMusicexpiretime());

        UserContentRelation relation = new UserContentRelation();
        relation.setTransactionID(musicInfo.getTransactionid());
        relation.setRemainDownLoadTime((musicInfo.getRemaindownloadtime() != null) ? musicInfo.getRemaindownloadtime() : 0);
        musicContent.setRelation(relation);

        ContentPresent present = new ContentPresent();
        // Without presentInfo the present still carries the music code and file but no provision
        // code.
        if (presentInfo != null)
        {
            present.setProvisionCode(presentInfo.getPresentid());
        }
        present.setMusicCode(musicInfo.getMusicidMTN());
        FileContent file = new FileContent();
        file.setQualityType(DownloadTask.QualityType.normal.get());
        Vector<FileContent> fileContentList = new Vector<FileContent>();
        fileContentList.addElement(file);
        present.setFileContents(fileContentList);
        Vector<ContentPresent> presents = new Vector<ContentPresent>();
        presents.addElement(present);
        musicContent.setContentPresentList(presents);

        return musicContent;
    }
}
