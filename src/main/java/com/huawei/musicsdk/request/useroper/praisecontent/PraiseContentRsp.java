package com.huawei.musicsdk.request.useroper.praisecontent;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;

import java.util.Vector;

/**
 * Response of praiseContent.
 */
public class PraiseContentRsp extends BaseResponse {

    /**
     * ids that could not be praised, null when none
     */
    private Vector failedContentIDs;

    public Vector getFailedContentIDs() {
        return failedContentIDs;
    }

    @Override
    public void parseJson(JsonObject jsonObject) throws JsonException {
        // a null object or a missing key leaves the field as it was
        if (null != jsonObject) {
            if (jsonObject.has("failedContentIDs")) {
                JsonArray array = jsonObject.getJsonArray("failedContentIDs");
                if (null != array && array.length() > 0) {
                    failedContentIDs = new Vector();
                    for (int i = 0; i < array.length(); i++) {
                        failedContentIDs.addElement(array.getString(i));
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        return "PraiseContentRsp [failedContentIDs=" + failedContentIDs + "]";
    }
}
