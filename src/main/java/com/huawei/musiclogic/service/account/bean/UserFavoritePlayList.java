/*
 * Maps a created or favorited playlist between the network ListResultInfo and a row of the table
 * named by TABLE_NAME. The list code and name come from the result's core info, while fullContent
 * holds the whole ListResultInfo packed as JSON. convertToFavoriteMusic returns a ListResultInfo
 * parsed from that JSON. If packing failed, it returns an empty ListResultInfo.
 */
package com.huawei.musiclogic.service.account.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.ListCoreInfo;
import com.huawei.musicsdk.request.bean.ListResultInfo;
import com.huawei.softclient.common.database.Column;
import com.huawei.softclient.common.database.Table;

/**
 * 用户的创建或者收藏歌单内容
 */
@Table(name = UserFavoritePlayList.TABLE_NAME)
public class UserFavoritePlayList {

    public static final String TABLE_NAME = "t_user_favorite_playlist";
    private static final String TAG = "UserFavoritePlayList";
    /**
     * 歌单唯一ID
     */
    @Column
    private String listCode;
    /**
     * 歌单名字
     */
    @Column
    private String listName;
    /**
     * Holds the packed JSON of the entire ListResultInfo, not just its core info. It is what the
     * restore method parses.
     */
    @Column
    private String fullContent;
    /**
     * 所属用户登录id
     */
    @Column
    private String innerUserId;

    public String getListCode() {
        return listCode;
    }

    public void setListCode(String listCode) {
        this.listCode = listCode;
    }

    public String getListName() {
        return listName;
    }

    public void setListName(String listName) {
        this.listName = listName;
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

    public static UserFavoritePlayList convertFromMusicContent(ListResultInfo listResultInfo, String innerUserId) {
        // Code and name are read from the core info, so getCoreInfo must return non-null or the
        // next getters throw NullPointerException.
        ListCoreInfo listCoreInfo = listResultInfo.getCoreInfo();
        UserFavoritePlayList favorite = new UserFavoritePlayList();
        favorite.setListCode(listCoreInfo.getListCode());
        favorite.setListName(listCoreInfo.getListName());
        favorite.setInnerUserId(innerUserId);

        // Packing covers the whole result rather than only the core info. A JsonException is
        // logged and leaves fullContent null.
        try {
            String listResultInfoJsonStr = listResultInfo.packJson().toString();
            favorite.setFullContent(listResultInfoJsonStr);
        } catch (JsonException e) {
            Logger2.error(TAG, e.getMessage(), e);
        }

        return favorite;
    }

    public ListResultInfo convertToFavoriteMusic() {
        String mFullContent = getFullContent();
        ListResultInfo listResultInfo = new ListResultInfo();

        // When fullContent is null, parsing is skipped and a default ListResultInfo is returned. A
        // parse error is logged and the object is returned as it stands.
        if (mFullContent != null) {
            try {
                JsonObject mJsonObject = new JsonObject(mFullContent);
                listResultInfo.parseJson(mJsonObject);
            } catch (JsonException e) {
                Logger2.error(TAG, e.getMessage(), e);
            }
        }

        return listResultInfo;
    }

}
