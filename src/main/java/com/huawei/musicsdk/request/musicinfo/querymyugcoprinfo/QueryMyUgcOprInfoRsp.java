package com.huawei.musicsdk.request.musicinfo.querymyugcoprinfo;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.UGCOprInfo;

import java.util.Vector;

/**
 * Response of queryMyUgcOprInfo.
 */
public class QueryMyUgcOprInfoRsp extends BaseResponse {

    /**
     * UGCOprInfo items, null when the reply has none
     */
    private Vector ugcOprInfos;

    public Vector getUgcOprInfos() {
        return ugcOprInfos;
    }

    @Override
    public void parseJson(JsonObject jsonObject) throws JsonException {
        // a null object or a missing key leaves the field as it was
        if (null != jsonObject) {
            // recordSum is the inherited total of all pages
            if (jsonObject.has("recordSum")) {
                recordSum = jsonObject.getInt("recordSum");
            }
            if (jsonObject.has("ugcOprInfos")) {
                JsonArray array = jsonObject.getJsonArray("ugcOprInfos");
                // an empty array leaves the list null, as in the other responses
                if (null != array && array.length() > 0) {
                    ugcOprInfos = new Vector();
                    for (int i = 0; i < array.length(); i++) {
                        UGCOprInfo item = new UGCOprInfo();
                        item.parseJson(array.getJsonObject(i));
                        ugcOprInfos.addElement(item);
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        return "QueryMyUgcOprInfoRsp [recordSum=" + recordSum + ", ugcOprInfos=" + ugcOprInfos + "]";
    }
}
