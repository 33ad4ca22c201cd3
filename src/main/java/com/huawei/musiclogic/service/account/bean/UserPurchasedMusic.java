/*
 * Maps a purchased song between the network MusicDownInfo and a row of the table named by
 * TABLE_NAME. The code, name and artist display columns are taken from the nested MusicContent,
 * while fullContent stores the whole MusicDownInfo packed as JSON. convertToDownInfo therefore
 * restores the full download info, not just the song. A packing failure leaves fullContent null,
 * and the restore then yields an empty MusicDownInfo.
 */
package com.huawei.musiclogic.service.account.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.MusicDownInfo;
import com.huawei.softclient.common.database.Column;
import com.huawei.softclient.common.database.Table;

/**
 * 已购买的歌曲
 */
@Table(name = UserPurchasedMusic.TABLE_NAME)
public class UserPurchasedMusic {
    private static final String TAG = "UserPurchasedMusic";
    public static final String TABLE_NAME = "t_user_purchased_music";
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
     * 下载歌曲的json格式完整内容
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

    public String getInnerUserId() {
        return innerUserId;
    }

    public String getFullContent() {
        return fullContent;
    }

    public void setDisplayArtistName(String displayArtistName) {
        this.displayArtistName = displayArtistName;
    }

    public void setInnerUserId(String innerUserId) {
        this.innerUserId = innerUserId;
    }

    public void setFullContent(String fullContent) {
        this.fullContent = fullContent;
    }

    public static UserPurchasedMusic convertFromDownInfo(MusicDownInfo musicDownInfo, String innerUserId) {
        UserPurchasedMusic localUserPurchasedMusic = new UserPurchasedMusic();
        // getMusicContent must return non-null, because the code, name and artist names are all
        // read from it.
        MusicContent musicContent = musicDownInfo.getMusicContent();
        localUserPurchasedMusic.setMusicCode(musicContent.getMusicCode());
        localUserPurchasedMusic.setMusicName(musicContent.getMusicName());
        // Artist names are derived by AppTool from the nested content rather than from a single
        // field.
        String displayArtistName = AppTool.getArtistNames(musicContent);
        localUserPurchasedMusic.setDisplayArtistName(displayArtistName);
        localUserPurchasedMusic.setInnerUserId(innerUserId);
        // The outer MusicDownInfo is packed here, not the MusicContent used for the columns above.
        // A JsonException is logged and leaves fullContent null.
        try {
            String musicContentJsonStr = musicDownInfo.packJson().toString();
            localUserPurchasedMusic.setFullContent(musicContentJsonStr);
        } catch (JsonException e) {
            Logger2.error(TAG, e.getMessage(), e);
        }
        return localUserPurchasedMusic;

    }

    public MusicDownInfo convertToDownInfo() {
        String mFullContent = getFullContent();
        MusicDownInfo localMusicDownInfo = new MusicDownInfo();

        // Null content returns a default MusicDownInfo without parsing. On a parse error the error
        // is logged and the object is returned as parsing left it.
        if (mFullContent != null) {
            try {
                JsonObject mJsonObject = new JsonObject(mFullContent);
                localMusicDownInfo.parseJson(mJsonObject);
            } catch (JsonException e) {
                Logger2.error(TAG, e.getMessage(), e);
            }
        }

        return localMusicDownInfo;
    }
}
