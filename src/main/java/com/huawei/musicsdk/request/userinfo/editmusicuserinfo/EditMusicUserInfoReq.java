package com.huawei.musicsdk.request.userinfo.editmusicuserinfo;

import com.huawei.common.json.JsonObject;
import com.huawei.log.LogWrapper;
import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.ability.util.RequestParams2;
import com.huawei.musicsdk.request.bean.MusicUserInfo;
import com.huawei.musicsdk.request.bean.UserID;

/**
 * Changes the profile of the current user.
 */
public class EditMusicUserInfoReq extends BaseRequest {
    private static final String TAG = "EditMusicUserInfoReq";

    /**
     * the changed profile
     */
    private MusicUserInfo musicUserInfo;

    public EditMusicUserInfoReq(Object context, BaseCallback callback) {
        super(context, callback);
    }

    @Override
    protected BaseResponse genActualResponse() {
        return new EditMusicUserInfoRsp();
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
            if (null != musicUserInfo) {
                // the request form: the editable fields, the picture as Base64 text
                json.put("musicUserInfo", musicUserInfo.genRequestBody());
            }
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
        return "/pe/restservices/saes_pe/UserManage/editMusicUserInfo";
    }

    public void setMusicUserInfo(MusicUserInfo musicUserInfo) {
        this.musicUserInfo = musicUserInfo;
    }
}
