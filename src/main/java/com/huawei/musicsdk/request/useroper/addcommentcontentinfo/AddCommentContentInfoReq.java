/*
 * Holds what a new comment needs, filled through the setters, and turns it into a JSON body when
 * genHttpBody is called. getActionName names the service path. genHttpParam returns null for the
 * parameter string. genActualResponse supplies an AddCommentContentInfoRsp to parse the reply.
 */
package com.huawei.musicsdk.request.useroper.addcommentcontentinfo;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.common.json.JsonObject;
import com.huawei.log.LogWrapper;
import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.ability.util.RequestParams2;
import com.huawei.musicsdk.request.bean.UserID;

/**
 * Adds a comment of the current user.
 */
public class AddCommentContentInfoReq extends BaseRequest {
    private static final String TAG = "AddCommentContentInfoReq";

    /**
     * content type of what is commented
     */
    private int contentType = -1;

    /**
     * what is commented
     */
    private String contentID;

    /**
     * text of the comment
     */
    private String commentContent;

    /**
     * score given
     */
    private String commentScore;

    /**
     * comment answered
     */
    private String parentCommentID;

    public AddCommentContentInfoReq(Object context, BaseCallback callback) {
        super(context, callback);
    }

    @Override
    protected BaseResponse genActualResponse() {
        return new AddCommentContentInfoRsp();
    }

    @Override
    public String genHttpBody() {
        StringBuffer sb = new StringBuffer();
        try {
            // Starting from an empty object lets the body still carry langInfo and the comment
            // fields when there is no current user.
            JsonObject json = new JsonObject();
            UserID userID = getCurUserID();
            // the role fields of the current user are the base of the body, so they come first
            if (null != userID) {
                json = userID.packRoleJson();
                json.put("userID", userID.packJson());
            }
            json.put("langInfo", RequestParams2.commonParams());
            // -1 is the unset default, so the type is sent only after setContentType has given 0
            // or more; for example, 3 goes out as the string "3".
            if (contentType > -1) {
                json.put("contentType", String.valueOf(contentType));
            }
            // contentID and commentContent are put unconditionally. The score and the parent
            // comment are left out when null or empty.
            json.put("contentID", contentID);
            json.put("commentContent", commentContent);
            if (!StringUtils.isEmpty(commentScore)) {
                json.put("commentScore", commentScore);
            }
            if (!StringUtils.isEmpty(parentCommentID)) {
                json.put("parentCommentID", parentCommentID);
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
        return "/pe/restservices/saes_pe/OperationManage/addCommentContentInfo";
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setCommentScore(String commentScore) {
        this.commentScore = commentScore;
    }

    /**
     * Leave this null or empty to send no parentCommentID.
     */
    public void setParentCommentID(String parentCommentID) {
        this.parentCommentID = parentCommentID;
    }
}
