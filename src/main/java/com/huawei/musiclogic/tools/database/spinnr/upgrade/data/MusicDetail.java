/*
 * Maps one row of the playlist_music_info table, keyed by musicId, to a read-only bean. The class
 * has getters but no setters, so its column fields change only through the database mapping that
 * fills them. The productinfo list carries no column annotation, so it is not part of the row. It
 * holds the song's MusicProduct entries, which point back to the song through their own musicId
 * column.
 */
package com.huawei.musiclogic.tools.database.spinnr.upgrade.data;

import com.huawei.softclient.common.database.Column;
import com.huawei.softclient.common.database.PrimaryKey;
import com.huawei.softclient.common.database.Table;

import java.util.List;

/**
 * Song of the cached play list (playlist_music_info) with its products
 * 
 */
@Table(name = MusicDetail.PLAYLIST_MUSIC_INFO_TABLE_NAME)
public class MusicDetail
{
    /**
     * The Table annotation and any code that names the table share this constant, so the two
     * cannot drift apart; changing the text points the bean at another table.
     */
    public static final String PLAYLIST_MUSIC_INFO_TABLE_NAME = "playlist_music_info";

    /**
     * music id; the products of the song carry it in their column of the same name
     */
    @PrimaryKey
    private String musicId;

    @Column
    private String title;

    @Column
    private String artist;

    @Column
    private String albumName;

    @Column
    private String albumId;

    @Column
    private String lycUrl;

    @Column
    private String lycPath;

    /**
     * Boxed, like the other Integer columns, so it can hold null; the primitive int, long and
     * boolean columns instead read 0 or false when never set.
     */
    @Column
    private Integer mDuration;

    @Column
    private String adurl;

    @Column
    private boolean mIsRbt;

    @Column
    private Integer songtype;

    @Column
    private String validtime;

    @Column
    private Integer purchaseStatusValue;

    @Column
    private Integer favoriteValue;

    @Column
    private Integer remaindownloadtime;

    @Column
    private String transactionid;

    @Column
    private String webPicUrl;

    @Column
    private String prepicurl;

    @Column
    private String picurl;

    @Column
    private String foreignKey;

    @Column
    private int urltype;

    @Column
    private long decryptedLength;

    @Column
    private int elapsedTime;

    @Column
    private boolean hasCache;

    @Column
    private String localTempPath;

    @Column
    private boolean getLocalTempPath;

    @Column
    private boolean offlineStreaming;

    @Column
    private boolean error;

    @Column
    private String remoteUrl;

    @Column
    private int seekPositon;

    @Column
    private int seekTime;

    /**
     * 0: online, 1: local file
     */
    @Column
    private int musicType;

    @Column
    private String localPath;

    /**
     * products of the song, loaded by the cascade query
     */
    private List<MusicProduct> productinfo;

    /**
     * Returns the primary key musicId under a shorter name; the class has no getMusicId.
     */
    public String getId()
    {
        return musicId;
    }

    public String getTitle()
    {
        return title;
    }

    public String getArtist()
    {
        return artist;
    }

    public String getAlbumName()
    {
        return albumName;
    }

    public String getAlbumId()
    {
        return albumId;
    }

    public String getLycUrl()
    {
        return lycUrl;
    }

    public String getLycPath()
    {
        return lycPath;
    }

    /**
     * The name is built from the field mDuration as it stands, with the bean-style prefix get
     * added.
     */
    public Integer getmDuration()
    {
        return mDuration;
    }

    public String getAdurl()
    {
        return adurl;
    }

    public boolean ismIsRbt()
    {
        return mIsRbt;
    }

    public Integer getSongtype()
    {
        return songtype;
    }

    public String getValidtime()
    {
        return validtime;
    }

    public Integer getPurchaseStatusValue()
    {
        return purchaseStatusValue;
    }

    public Integer getFavoriteValue()
    {
        return favoriteValue;
    }

    public Integer getRemaindownloadtime()
    {
        return remaindownloadtime;
    }

    public String getTransactionid()
    {
        return transactionid;
    }

    public String getWebPicUrl()
    {
        return webPicUrl;
    }

    public String getPrepicurl()
    {
        return prepicurl;
    }

    public String getPicurl()
    {
        return picurl;
    }

    /**
     * Returns the list object held by the bean, not a copy, so a caller's changes show in this
     * bean. It stays null until the cascade query sets it, because neither an initializer nor a
     * setter does.
     */
    public List<MusicProduct> getProductinfo()
    {
        return productinfo;
    }

    public String getForeignKey()
    {
        return foreignKey;
    }

    public int getUrltype()
    {
        return urltype;
    }

    public long getDecryptedLength()
    {
        return decryptedLength;
    }

    public int getElapsedTime()
    {
        return elapsedTime;
    }

    public boolean isHasCache()
    {
        return hasCache;
    }

    public String getLocalTempPath()
    {
        return localTempPath;
    }

    public boolean isGetLocalTempPath()
    {
        return getLocalTempPath;
    }

    public boolean isOfflineStreaming()
    {
        return offlineStreaming;
    }

    public boolean isError()
    {
        return error;
    }

    public String getRemoteUrl()
    {
        return remoteUrl;
    }

    public int getSeekPositon()
    {
        return seekPositon;
    }

    public int getSeekTime()
    {
        return seekTime;
    }

    /**
     * A row that never set this column reads 0, which the field's comment counts as an online
     * song.
     */
    public int getMusicType()
    {
        return musicType;
    }

    public String getLocalPath()
    {
        return localPath;
    }
}
