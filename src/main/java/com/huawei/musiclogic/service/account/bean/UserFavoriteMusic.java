/*
 * Maps a favorited song between the network MusicContent and a row of the table named by
 * TABLE_NAME. convertFromMusicContent fills code, name, a derived artist display string and the
 * owning user, then packs the whole song as JSON into fullContent. convertToFavoriteMusic restores
 * a MusicContent by parsing only that JSON. A row whose packing failed therefore comes back as an
 * empty MusicContent even though its code and name columns are filled.
 */
package com.huawei.musiclogic.service.account.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.softclient.common.database.Column;
import com.huawei.softclient.common.database.Table;

/**
 * 收藏的歌曲
 */
@Table(name = UserFavoriteMusic.TABLE_NAME)
public class UserFavoriteMusic {
    private static final String TAG = "UserFavoriteMusic";
    public static final String TABLE_NAME = "t_user_favorite_music";
    /**
     * 歌曲id
     */
    @Column
    private String musicCode;
    /**
     * 歌曲名字
     */
    @Column
    private String musicName;
    /**
     * 歌手名字显示信息
     */
    @Column
    private String displayArtistName;
    /**
     * 收藏歌曲的json格式完整内容
     */
    @Column
    private String fullContent;
    /**
     * 所属用户登录id
     */
    @Column
    private String innerUserId;

    public String getMusicCode() {
        return musicCode;
    }

    public void setMusicCode(String musicCode) {
        this.musicCode = musicCode;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getDisplayArtistName() {
        return displayArtistName;
    }

    public void setDisplayArtistName(String displayArtistName) {
        this.displayArtistName = displayArtistName;
    }

    public String getInnerUserId() {
        return this.innerUserId;
    }

    public void setInnerUserId(String innerUserId) {
        this.innerUserId = innerUserId;
    }

    public String getFullContent() {
        return fullContent;
    }

    public void setFullContent(String fullContent) {
        this.fullContent = fullContent;
    }

    public static UserFavoriteMusic convertFromMusicContent(MusicContent musicContent, String innerUserId) {
        UserFavoriteMusic favorite = new UserFavoriteMusic();
        favorite.setMusicCode(musicContent.getMusicCode());
        favorite.setMusicName(musicContent.getMusicName());
        // The display string is derived by AppTool.getArtistNames from the whole MusicContent
        // rather than read from one field.
        String displayArtistName = AppTool.getArtistNames(musicContent);
        favorite.setDisplayArtistName(displayArtistName);
        favorite.setInnerUserId(innerUserId);
        // JsonException is caught and logged, so the row is returned with fullContent left null
        // instead of the conversion failing.
        try {
            String musicContentJsonStr = musicContent.packJson().toString();
            favorite.setFullContent(musicContentJsonStr);
        } catch (JsonException e) {
            Logger2.error(TAG, e.getMessage(), e);
        }

        return favorite;

    }

    public MusicContent convertToFavoriteMusic() {
        String mFullContent = getFullContent();
        MusicContent music = new MusicContent();

        // Null fullContent skips parsing and returns a default MusicContent. On a parse error the
        // error is logged and the partly or wholly unfilled object is returned.
        if (mFullContent != null) {
            try {
                JsonObject mJsonObject = new JsonObject(mFullContent);
                music.parseJson(mJsonObject);
            } catch (JsonException e) {
                Logger2.error(TAG, e.getMessage(), e);
            }
        }

        return music;
    }

}
