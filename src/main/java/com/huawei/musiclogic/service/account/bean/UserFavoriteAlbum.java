/*
 * Maps a favorited album between the network AlbumInfo and a database row in the table named by
 * TABLE_NAME. convertFromMusicContent fills the plain columns (code, name, display singer name,
 * owning user) and stores the whole album as packed JSON in fullContent. convertToFavoriteAlbum
 * rebuilds the album by parsing fullContent alone, so the other columns play no part in the round
 * trip.
 */
package com.huawei.musiclogic.service.account.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.AlbumInfo;
import com.huawei.softclient.common.database.Column;
import com.huawei.softclient.common.database.Table;

/**
 * 收藏的专辑
 */
@Table(name = UserFavoriteAlbum.TABLE_NAME)
public class UserFavoriteAlbum {
    private static final String TAG = "UserFavoriteAlbum";
    public static final String TABLE_NAME = "t_user_favorite_album";
    /**
     * 专辑id
     */
    @Column
    private String albumCode;
    /**
     * 专辑名字
     */
    @Column
    private String albumName;
    /**
     * 专辑歌手名字显示信息
     */
    @Column
    private String displayArtistName;
    /**
     * 收藏专辑的json格式完整内容
     */
    @Column
    private String fullContent;
    /**
     * 所属用户登录id
     */
    @Column
    private String innerUserId;


    public String getAlbumCode() {
        return albumCode;
    }

    public void setAlbumCode(String albumCode) {
        this.albumCode = albumCode;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getDisplayArtistName() {
        return displayArtistName;
    }

    public void setDisplayArtistName(String displayArtistName) {
        this.displayArtistName = displayArtistName;
    }

    public String getFullContent() {
        return fullContent;
    }

    public void setFullContent(String fullContent) {
        this.fullContent = fullContent;
    }

    public String getInnerUserId() {
        return innerUserId;
    }

    public void setInnerUserId(String innerUserId) {
        this.innerUserId = innerUserId;
    }

    /**
     * 把网络收藏专辑转换为本地对象
     */
    public static UserFavoriteAlbum convertFromMusicContent(AlbumInfo albumInfo, String innerUserId) {
        // albumInfo must be non-null, since its getters are called without a check.
        UserFavoriteAlbum favorite = new UserFavoriteAlbum();
        favorite.setAlbumCode(albumInfo.getAlbumCode());
        favorite.setAlbumName(albumInfo.getAlbumName());
        // The singer display string is derived by AppTool from the whole album rather than copied
        // from one field.
        favorite.setDisplayArtistName(AppTool.getAlbumSingerName(albumInfo));
        favorite.setInnerUserId(innerUserId);
        // A JsonException is logged and swallowed, so the returned row still has its column values
        // but a null fullContent.
        try {
            String albumInfoJsonStr = albumInfo.packJson().toString();
            favorite.setFullContent(albumInfoJsonStr);
        } catch (JsonException e) {
            Logger2.error(TAG, e.getMessage(), e);
        }
        return favorite;
    }


    /**
     * 把本地数据库查询的UserFavoriteAlbum对象还原成最初的专辑对象
     */
    public AlbumInfo convertToFavoriteAlbum() {
        String content = getFullContent();
        AlbumInfo albumInfo = new AlbumInfo();
        // Null content skips parsing and returns a newly constructed AlbumInfo. On a parse error
        // the error is logged and the AlbumInfo is returned as it stands after the failed parse.
        if (content != null) {
            try {
                JsonObject json = new JsonObject(content);
                albumInfo.parseJson(json);
            } catch (JsonException e) {
                Logger2.error(TAG, e.getMessage(), e);
            }
        }
        return albumInfo;
    }
}
