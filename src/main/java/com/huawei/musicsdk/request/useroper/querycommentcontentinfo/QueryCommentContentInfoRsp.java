/*
 * Parses a product comment query. parseJson fills the inherited recordSum and an average score
 * kept as the string the server sent. It also builds a Vector of CommentInfo from the
 * "commentList" array in array order. Getters and setters expose the same fields.
 */
package com.huawei.musicsdk.request.useroper.querycommentcontentinfo;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.CommentInfo;

import java.util.Vector;

/**
 * 查询产品评论信息.
 */
public class QueryCommentContentInfoRsp extends BaseResponse {
    /**
     * 此参数为字符串，表示平均评分
     */
    private String avgScore;

    /**
     * 评论列表
     */
    private Vector commentList;

    @Override
    public void parseJson(JsonObject jsonObjcet) throws JsonException {
        // Each key is tested with has before it is read, so a missing key keeps the field's
        // current value instead of raising an error.
        if (jsonObjcet == null) {
            return;
        }

        if (jsonObjcet.has("recordSum")) {
            this.recordSum = jsonObjcet.getInt("recordSum");
        }

        if (jsonObjcet.has("avgScore")) {
            // The average score is stored as text with no numeric parsing; any caller that
            // converts it must handle whatever format the server sends.
            this.avgScore = jsonObjcet.getString("avgScore");

        }

        if (jsonObjcet.has("commentList")) {
            JsonArray createTime = jsonObjcet.getJsonArray("commentList");
            // The list is created only when the array has at least one element. For example,
            // "commentList": [] leaves commentList null, while two objects give a Vector of size 2
            // with the first comment at index 0.
            if (createTime != null && createTime.length() > 0) {
                this.commentList = new Vector();
                for (int index = 0; index < createTime.length(); index++) {
                    JsonObject jsonCllectInfo = createTime.getJsonObject(index);
                    CommentInfo commentInfo = new CommentInfo();
                    commentInfo.parseJson(jsonCllectInfo);
                    this.commentList.addElement(commentInfo);
                }
            }
        }
    }

    public String getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(String avgScore) {
        this.avgScore = avgScore;
    }

    /**
     * Returns the stored Vector itself, so changes made through it show in this response.
     */
    public Vector getCommentList() {
        return commentList;
    }

    public void setCommentList(Vector commentList) {
        this.commentList = commentList;
    }

    /**
     * <默认构造函数>
     */
    public QueryCommentContentInfoRsp() {
    }

    @Override
    public String toString() {
        return "QueryCommentContentInfoRsp [recordSum=" + recordSum + ", commentList="
                + commentList + "]";
    }

}
