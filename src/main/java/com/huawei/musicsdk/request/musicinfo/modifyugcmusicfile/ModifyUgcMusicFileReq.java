package com.huawei.musicsdk.request.musicinfo.modifyugcmusicfile;

import com.huawei.common.json.JsonObject;
import com.huawei.log.LogWrapper;
import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.ability.util.RequestParams2;
import com.huawei.musicsdk.request.bean.UserID;

/**
 * Changes the details of one of the current user's uploaded songs.
 */
public class ModifyUgcMusicFileReq extends BaseRequest {
    private static final String TAG = "ModifyUgcMusicFileReq";

    /**
     * code of the song
     */
    private String musicCode;

    /**
     * new name
     */
    private String name;

    /**
     * new description
     */
    private String description;

    /**
     * language of the song
     */
    private String language;

    /**
     * genre of the song
     */
    private String genre;

    /**
     * tag ids, comma separated
     */
    private String tagIDs;

    public ModifyUgcMusicFileReq(Object context, BaseCallback callback) {
        super(context, callback);
    }

    @Override
    protected BaseResponse genActualResponse() {
        return new ModifyUgcMusicFileRsp();
    }

    @Override
    public String genHttpBody() {
        StringBuffer sb = new StringBuffer();
        try {
            JsonObject json = new JsonObject();
            UserID userID = getCurUserID();
            // the role fields of the current user are the base of the body, so they come first
            if (null != userID) {
                json = userID.packRoleJson();
                json.put("userID", userID.packJson());
            }
            json.put("langInfo", RequestParams2.commonParams());
            json.put("musicCode", musicCode);
            json.put("name", name);
            json.put("description", description);
            json.put("language", language);
            json.put("genre", genre);
            json.put("tagIDs", tagIDs);
            sb.append(json.toString());
        } catch (Exception e) {
            // the body is appended only when every field is packed, so a failure sends an empty body
            LogWrapper.logError(TAG, "genHttpBody, pack JSON body exception: ", e);
        }
        return sb.toString();
    }

    @Override
    protected String genHttpParam() {
        return null;
    }

    @Override
    protected String getActionName() {
        return "/pe/restservices/saes_appserver/UGCMusicContentManage/modifyUgcMusicFile";
    }

    public void setMusicCode(String musicCode) {
        this.musicCode = musicCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setTagIDs(String tagIDs) {
        this.tagIDs = tagIDs;
    }
}
