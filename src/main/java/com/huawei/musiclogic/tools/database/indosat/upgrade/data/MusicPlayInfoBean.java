package com.huawei.musiclogic.tools.database.indosat.upgrade.data;

import com.huawei.musiclogic.tools.database.spinnr.upgrade.data.MusicProduct;
import com.huawei.softclient.common.database.Column;
import com.huawei.softclient.common.database.PrimaryKey;
import com.huawei.softclient.common.database.Table;

import java.util.List;

/**
 * Song of the cached play list (playlist_music_info_table) with its products. MusicPlayInfoBuilder
 * reads the fields directly.
 */
@Table(name = MusicPlayInfoBean.PLAYLIST_MUSIC_INFO_TABLE_NAME)
public class MusicPlayInfoBean {
    public static final String PLAYLIST_MUSIC_INFO_TABLE_NAME = "playlist_music_info_table";

    /**
     * music id; the products of the song carry it in their column of the same name
     */
    @PrimaryKey
    public String musicId;

    @Column
    public String musicName;

    @Column
    public String singername;

    @Column
    public String artistId;

    @Column
    public String albumname;

    @Column
    public String lyricUrl;

    @Column
    public Long duration;

    @Column
    public String adId;

    @Column
    public String musicValidateTime;

    /**
     * remaining download times as a decimal number
     */
    @Column
    public String downtime;

    @Column
    public String webPicUrl;

    @Column
    public String middlePicUrl;

    @Column
    public String prePicUrl;

    @Column
    public String picUrl;

    @Column
    public String largePicUrl;

    @Column
    public String foreignKey;

    /**
     * DownloadTask.UrlType code as a decimal number
     */
    @Column
    public String urlType;

    /**
     * "local" for a local file, otherwise online
     */
    @Column
    public String playDataType;

    @Column
    public String localPath;

    /**
     * products of the song, loaded by the cascade query
     */
    public List<MusicProduct> productinfo;
}
