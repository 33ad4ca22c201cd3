/*
 * Parses a UGC user query response: recordSum from BaseResponse is set when present, and each
 * element of "ugcUserInfos" becomes a UGCUserInfo that parses its own JSON object, collected in
 * array order. toString reports the counter and the list.
 */
package com.huawei.musicsdk.request.musicinfo.queryugcusers;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.UGCUserInfo;

import java.util.Vector;

/**
 * QueryUGCUsers的响应实现类
 *
 *
 */
public class QueryUGCUsersRsp extends BaseResponse {
    /**
     * Null until a non-empty "ugcUserInfos" array is parsed.
     */
    private Vector ugcUserInfos;

    public Vector getUgcUserInfos() {
        return ugcUserInfos;
    }

    @Override
    public void parseJson(JsonObject jsonObject) throws JsonException {

        // The argument must be non-null, because has is called on it directly.
        if (jsonObject.has("recordSum")) {
            recordSum = jsonObject.getInt("recordSum");
        }

        if (jsonObject.has("ugcUserInfos")) {
            JsonArray ugcUserInfosArray = jsonObject.getJsonArray("ugcUserInfos");
            // A null or empty array keeps the previous list; otherwise a fresh Vector replaces it.
            if ((null != ugcUserInfosArray) && (ugcUserInfosArray.length() > 0)) {
                ugcUserInfos = new Vector();
                for (int index = 0; index < ugcUserInfosArray.length(); index++) {
                    JsonObject detailJsonObject = ugcUserInfosArray.getJsonObject(index);
                    UGCUserInfo ugcUserInfo = new UGCUserInfo();
                    ugcUserInfo.parseJson(detailJsonObject);
                    ugcUserInfos.addElement(ugcUserInfo);
                }
            }
        }
    }

    public void setUgcUserInfos(Vector ugcUserInfos) {
        this.ugcUserInfos = ugcUserInfos;
    }

    @Override
    public String toString() {
        return "QueryUGCUsersRsp [recordSum=" + recordSum + ", ugcUserInfos=" + ugcUserInfos + "]";
    }

}
