/*
 * Builds the request that updates a music user's password. Callers set the phone number, update
 * type, old and new passwords and validation code through the setters. genHttpBody then packs
 * these into a JSON body for the updateMusicUserPassword action, and genActualResponse supplies an
 * UpdateMusicUserPasswordRsp to parse the reply. No query string is produced, since genHttpParam
 * returns null.
 */
package com.huawei.musicsdk.request.login.updatemusicuserpassword;

import com.huawei.common.json.JsonObject;
import com.huawei.log.LogWrapper;
import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.ability.util.AuthHeaderBuilder;
import com.huawei.musicsdk.request.bean.UserID;

public class UpdateMusicUserPasswordReq extends BaseRequest {

    /**
     * 日志TAG
     */
    private static final String TAG = "UpdateMusicUserPasswordReq";

    private String phoneNum;

    private String updateType;

    private String oldPassword;

    private String newPassword;

    private String validateCode;

    public UpdateMusicUserPasswordReq(Object objTag, BaseCallback baseCallback) {
        super(objTag, baseCallback);
    }

    @Override
    protected BaseResponse genActualResponse() {
        return new UpdateMusicUserPasswordRsp();
    }

    @Override
    public String genHttpBody() {
        // The buffer is appended to only after the whole JSON object is built, so any exception
        // while packing is logged and an empty string is returned as the body.
        StringBuffer sb = new StringBuffer();
        try
        {
            // The phone number becomes the UserID id. The UserID's role JSON is the base object,
            // and its packed form is nested under the userID key.
            final UserID userID = new UserID();
            userID.setId(phoneNum);
            final JsonObject json = userID.packRoleJson();
            json.put("userID", userID.packJson());
            json.put("updateType", updateType);
            // Both passwords pass through AuthHeaderBuilder's resolve before being put into the
            // body. The update type and validation code are put exactly as they were set.
            json.put("oldPassword", AuthHeaderBuilder.getInstance().resolve(oldPassword));
            json.put("newPassword", AuthHeaderBuilder.getInstance().resolve(newPassword));
            json.put("validateCode", validateCode);
            sb.append(json.toString());
        }
        catch (Exception e)
        {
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
        return "/pe/restservices/saes_pe/UserManage/updateMusicUserPassword";
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getUpdateType() {
        return updateType;
    }

    public String getValidateCode() {
        return validateCode;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }

}
