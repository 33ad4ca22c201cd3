package com.huawei.musicsdk.request.musicinfo.querykey;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.ContentsInfo;

import java.util.Vector;

/**
 * Response of querykey.
 */
public class QueryKeyRsp extends BaseResponse {

    /**
     * the hot key words (ContentsInfo, as associatequery gives them), null when the reply has none
     */
    private Vector contentsInfoList;

    public Vector getContentsInfoList() {
        return contentsInfoList;
    }

    @Override
    public void parseJson(JsonObject jsonObject) throws JsonException {
        // a null object or a missing key leaves the field as it was
        if (null != jsonObject) {
            if (jsonObject.has("contentsInfoList")) {
                JsonArray array = jsonObject.getJsonArray("contentsInfoList");
                if (null != array && array.length() > 0) {
                    contentsInfoList = new Vector();
                    for (int i = 0; i < array.length(); i++) {
                        ContentsInfo contentsInfo = new ContentsInfo();
                        contentsInfo.parseJson(array.getJsonObject(i));
                        contentsInfoList.addElement(contentsInfo);
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        return "QueryKeyRsp [contentsInfoList=" + contentsInfoList + "]";
    }
}
