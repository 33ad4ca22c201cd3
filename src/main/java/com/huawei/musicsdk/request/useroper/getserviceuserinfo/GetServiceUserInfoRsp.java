package com.huawei.musicsdk.request.useroper.getserviceuserinfo;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.UserOrderServiceInfo;

import java.util.Vector;

/**
 * Response of getServiceUserInfo.
 */
public class GetServiceUserInfoRsp extends BaseResponse {

    /**
     * UserOrderServiceInfo items, null when the reply has none
     */
    private Vector userServiceList;

    public Vector getUserServiceList() {
        return userServiceList;
    }

    @Override
    public void parseJson(JsonObject jsonObject) throws JsonException {
        // a null object or a missing key leaves the field as it was
        if (null != jsonObject) {
            if (jsonObject.has("userServiceList")) {
                JsonArray array = jsonObject.getJsonArray("userServiceList");
                // an empty array leaves the list null, as in the other responses
                if (null != array && array.length() > 0) {
                    userServiceList = new Vector();
                    for (int i = 0; i < array.length(); i++) {
                        UserOrderServiceInfo item = new UserOrderServiceInfo();
                        item.parseJson(array.getJsonObject(i));
                        userServiceList.addElement(item);
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        return "GetServiceUserInfoRsp [userServiceList=" + userServiceList + "]";
    }
}
