/*
 * Maps a favorited artist between the network ArtistInfo and a row of the table named by
 * TABLE_NAME. The ID, name and owning user are copied into columns, and the complete artist is
 * packed as JSON into fullContent. convertToFavoriteMusic rebuilds an ArtistInfo from fullContent
 * only. If packing failed, that rebuild gives an empty ArtistInfo.
 */
package com.huawei.musiclogic.service.account.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.ArtistInfo;
import com.huawei.softclient.common.database.Column;
import com.huawei.softclient.common.database.Table;

/**
 * 收藏的歌手
 */
@Table(name = UserFavoriteArtist.TABLE_NAME)
public class UserFavoriteArtist {
    public static final String TABLE_NAME = "t_user_favorite_artist";
    private static final String TAG = "UserFavoriteArtist";
    /**
     * 歌手ID
     */
    @Column
    private String artistID;
    /**
     * 歌手名称
     */
    @Column
    private String artistName;
    /**
     * Holds the JSON from ArtistInfo.packJson. It is the only field read back when restoring the
     * artist.
     */
    @Column
    private String fullContent;
    /**
     * 所属用户登录id
     */
    @Column
    private String innerUserId;

    public String getArtistID() {
        return artistID;
    }

    public void setArtistID(String artistID) {
        this.artistID = artistID;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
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

    public static UserFavoriteArtist convertFromMusicContent(ArtistInfo artistInfo, String innerUserId) {
        // artistInfo must be non-null, because its getters are called directly.
        UserFavoriteArtist favorite = new UserFavoriteArtist();
        favorite.setArtistID(artistInfo.getArtistID());
        favorite.setArtistName(artistInfo.getArtistName());
        favorite.setInnerUserId(innerUserId);
        // A packing error is only logged, so the row is still returned with a null fullContent.
        try {
            String artistInfoJsonStr = artistInfo.packJson().toString();
            favorite.setFullContent(artistInfoJsonStr);
        } catch (JsonException e) {
            Logger2.error(TAG, e.getMessage(), e);
        }

        return favorite;

    }

    public ArtistInfo convertToFavoriteMusic() {
        String mFullContent = getFullContent();
        ArtistInfo artistInfo = new ArtistInfo();

        // With null content the freshly constructed ArtistInfo is returned unparsed. A
        // JsonException is logged, and the object is returned as it stands.
        if (mFullContent != null) {
            try {
                JsonObject mJsonObject = new JsonObject(mFullContent);
                artistInfo.parseJson(mJsonObject);
            } catch (JsonException e) {
                Logger2.error(TAG, e.getMessage(), e);
            }
        }

        return artistInfo;
    }
}
