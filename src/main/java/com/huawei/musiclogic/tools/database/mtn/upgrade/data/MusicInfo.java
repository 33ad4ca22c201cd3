/*
 * Holds one stored song record: id, names, category, comment count, lyric and picture URLs,
 * validity and expiry times, transaction id, remaining download count, download path and a foreign
 * key. It is annotated with @Table naming two tables, with musicId as the @PrimaryKey and every
 * other instance field as a @Column. DataConvertUtil reads it through its getters to build
 * MusicContent beans.
 */
package com.huawei.musiclogic.tools.database.mtn.upgrade.data;

import com.huawei.softclient.common.database.Column;
import com.huawei.softclient.common.database.PrimaryKey;
import com.huawei.softclient.common.database.Table;
import com.huawei.softclient.common.xml.Element;

import java.io.Serializable;

/**
 * The same field set describes rows of both listed tables.
 */
@Table (name = { MusicInfo.DOWNLOAD_MUSICINFO_TABLE_NAME,
        MusicInfo.RECENT_MUSIC_INFO_TABLE })
public class MusicInfo implements Serializable
{
    // Fixed version for Java serialization; changing it makes previously serialized instances fail
    // to deserialize.
    private static final long serialVersionUID = 1L;

    /*
     * musicid：音乐id 
     * musicname：音乐名称
     * singername：歌手名称 
     * prepic：播放页图片
     * categoryid：该音乐在平台的类目
     * commentcount：歌曲评论数
     * lyricurl：歌词文件下载地址
     * musicvaliddate：歌曲有效期
     * musicexpiredate：歌曲过期时间
     * transactionid：订购关系标识
     * webpicurl：网页背景图片地址
     * remaindownTime：剩余下载次数
     * albumname：专辑名称
     */
    public static final String RECENT_MUSIC_INFO_TABLE = "recent_music_info_table";
    
    // Both table names are constants because annotation values must be compile-time constants.
    public static final String DOWNLOAD_MUSICINFO_TABLE_NAME = "download_musicinfo";
    
    // The key is read and written through getMusicidMTN and setMusicidMTN; DataConvertUtil treats
    // an empty key as no usable record.
    @PrimaryKey
    private String musicId;

    @Column
    private String musicName;

    @Column
    private String singername;

    @Column
    private String albumname;

    @Column
    private String categoryId;

    // Boxed so a count can be absent; DataConvertUtil turns a null count into 0.
    @Column
    private Integer commentCount;

    // Accessed through getLyricurlMTN; becomes the app lyric address in convertMusicCacheDetail.
    @Column
    private String lyricUrl;

    // Validity and expiry times are stored as strings and passed to MusicContent unchanged.
    @Column
    private String musicExpireTime;

    @Column
    private String transactionid;

    // Also boxed; a null remaining download count becomes 0 in DataConvertUtil.
    @Column
    private Integer remaindownloadtime;

    @Column
    private String musicvalidtime;

    // Used for both the small and middle icons when converted.
    @Column
    private String prePicUrl;

    // The only field that also carries an @Element name, webpicurl; convertMusicCacheDetail copies
    // it into the web icon URL.
    @Column
    @Element(name = "webpicurl")
    private String webPicUrl;

    // Accessed through getPicUrlMTN and setPicUrlMTN; becomes the large icon when converted.
    @Column
    private String picUrl;

    // Accessed through getDownloadpathMTN and setDownloadpathMTN.
    @Column
    private String downloadPath;

    @Column
    private String foreignKey;

    /**
     * get albumname
     */
    public String getAlbumname()
    {
        return this.albumname;
    }

    /**
     * get singername
     */
    public String getSingername()
    {
        return this.singername;
    }

    /**
     * get categoryid
     */
    public String getCategoryid()
    {
        return this.categoryId;
    }

    /**
     * get commentcount
     */
    public Integer getCommentcount()
    {
        return this.commentCount;
    }

    public String getMusicexpiretime()
    {
        return this.musicExpireTime;
    }

    public String getMusicidMTN()
    {
        return this.musicId;
    }

    public String getMusicname()
    {
        return this.musicName;
    }

    public String getPicUrlMTN()
    {
        return this.picUrl;
    }

    /**
     * get prepicurl
     */
    public String getPrepicurl()
    {
        return this.prePicUrl;
    }

    /**
     * set albumname
     *
     * @param albumname
     */
    public void setAlbumname(String albumname)
    {
        this.albumname = albumname;
    }

    /**
     * set categoryid
     *
     * @param categoryid
     */
    public void setCategoryid(String categoryid)
    {
        this.categoryId = categoryid;
    }

    /**
     * set commentcount
     *
     * @param commentcount
     */
    public void setCommentcount(Integer commentcount)
    {
        this.commentCount = commentcount;
    }

    public void setMusicexpiretime(String musicexpiretime)
    {
        this.musicExpireTime = musicexpiretime;
    }

    public void setMusicidMTN(String musicid)
    {
        this.musicId = musicid;
    }

    public void setMusicname(String musicname)
    {
        this.musicName = musicname;
    }

    // The argument is stored as picUrl.
    public void setPicUrlMTN(String musicurl)
    {
        this.picUrl = musicurl;
    }

    /**
     * set prepicurl
     *
     * @param prepicurl
     */
    public void setPrepicurl(String prepicurl)
    {
        this.prePicUrl = prepicurl;
    }

    /**
     * set singername
     *
     * @param singername
     */
    public void setSingername(String singername)
    {
        this.singername = singername;
    }

    /**
     * get foreignkey
     */
    public String getForeignkey()
    {
        return this.foreignKey;
    }

    /**
     * set foreignkey
     *
     * @param foreignkey
     */
    public void setForeignkey(String foreignkey)
    {
        this.foreignKey = foreignkey;
    }

    /**
     * get musicvalidtime
     */
    public String getMusicvalidtime()
    {
        return musicvalidtime;
    }

    /**
     * set musicvalidtime
     *
     * @param musicvalidtime
     */
    public void setMusicvalidtime(String musicvalidtime)
    {
        this.musicvalidtime = musicvalidtime;
    }

    public String getWebPicUrl()
    {
        return webPicUrl;
    }

    /**
     * set webPicUrl
     *
     * @param webPicUrl
     */
    public void setWebPicUrl(String webPicUrl)
    {
        this.webPicUrl = webPicUrl;
    }

    public String getTransactionid()
    {
        return transactionid;
    }

    public void setTransactionid(String transactionid)
    {
        this.transactionid = transactionid;
    }

    public Integer getRemaindownloadtime()
    {
        return remaindownloadtime;
    }

    public void setRemaindownloadtime(Integer remaindownloadtime)
    {
        this.remaindownloadtime = remaindownloadtime;
    }

    public String getLyricurlMTN()
    {
        return lyricUrl;
    }

    public void setLyricurlMTN(String lyricurl)
    {
        this.lyricUrl = lyricurl;
    }

    /**
     * getDownloadpath
     * 
     * @return String downloadpath
     */
    public String getDownloadpathMTN()
    {
        return downloadPath;
    }

    /**
     * setDownloadpath
     * 
     * @param downloadpath
     */
    public void setDownloadpathMTN(String downloadpath)
    {
        this.downloadPath = downloadpath;
    }
}
