package com.huawei.musicsdk.request.playlistmgr.editplaylist;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.common.json.JsonObject;
import com.huawei.log.LogWrapper;
import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.ability.util.RequestParams2;
import com.huawei.musicsdk.request.bean.UserID;

/**
 * Renames or shares a playlist of the current user.
 */
public class EditPlayListReq extends BaseRequest {
    private static final String TAG = "EditPlayListReq";

    /**
     * the playlist
     */
    private String playListID;

    /**
     * new name
     */
    private String newPlayListName;

    /**
     * whether the playlist is shared
     */
    private boolean share;

    public EditPlayListReq(Object context, BaseCallback callback) {
        super(context, callback);
    }

    @Override
    protected BaseResponse genActualResponse() {
        return new EditPlayListRsp();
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
            json.put("playListID", playListID);
            if (!StringUtils.isEmpty(newPlayListName)) {
                json.put("newPlayListName", newPlayListName);
            }
            json.put("share", share ? "1" : "0");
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
        return "/pe/restservices/saes_pe/OperationManage/editPlayList";
    }

    public void setPlayListID(String playListID) {
        this.playListID = playListID;
    }

    public void setNewPlayListName(String newPlayListName) {
        this.newPlayListName = newPlayListName;
    }

    public void setShare(boolean share) {
        this.share = share;
    }
}
