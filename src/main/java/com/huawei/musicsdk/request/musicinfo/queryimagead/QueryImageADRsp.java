package com.huawei.musicsdk.request.musicinfo.queryimagead;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.AreaADInfo;

import java.util.Vector;

/**
 * Response of queryImageAD.
 */
public class QueryImageADRsp extends BaseResponse {

    /**
     * AreaADInfo items, null when the reply has none
     */
    private Vector areaADInfoList;

    public Vector getAreaADInfoList() {
        return areaADInfoList;
    }

    @Override
    public void parseJson(JsonObject jsonObject) throws JsonException {
        // a null object or a missing key leaves the field as it was
        if (null != jsonObject) {
            if (jsonObject.has("areaADInfoList")) {
                JsonArray array = jsonObject.getJsonArray("areaADInfoList");
                // an empty array leaves the list null, as in the other responses
                if (null != array && array.length() > 0) {
                    areaADInfoList = new Vector();
                    for (int i = 0; i < array.length(); i++) {
                        AreaADInfo item = new AreaADInfo();
                        item.parseJson(array.getJsonObject(i));
                        areaADInfoList.addElement(item);
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        return "QueryImageADRsp [areaADInfoList=" + areaADInfoList + "]";
    }
}
