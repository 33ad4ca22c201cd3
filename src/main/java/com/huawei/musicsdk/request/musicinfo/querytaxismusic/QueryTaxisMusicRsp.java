/*
 * Parses the QueryTaxisMusic response: recordSum from BaseResponse is set when present, and each
 * element of "contentSeqInfoList" becomes a ContentSeqInfo that parses its own JSON object,
 * collected in array order. A null input does nothing.
 */
package com.huawei.musicsdk.request.musicinfo.querytaxismusic;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.ContentSeqInfo;

import java.util.Vector;

/**
 * QueryTaxisMusicRsp
 *
 *
 */
public class QueryTaxisMusicRsp extends BaseResponse {
    private static final String TAG = "QueryTaxisMusicRsp";

    /**
     * Null until a non-empty "contentSeqInfoList" array is parsed; it holds ContentSeqInfo
     * objects.
     */
    private Vector contentSeqInfoList;

    public Vector getContentSeqInfoList() {
        return contentSeqInfoList;
    }

    @Override
    public void parseJson(JsonObject jsonObject) throws JsonException {
        if (null != jsonObject) {
            if (jsonObject.has("recordSum")) {
                recordSum = jsonObject.getInt("recordSum");
            }
            if (jsonObject.has("contentSeqInfoList")) {
                JsonArray taxisInfoListArray = jsonObject.getJsonArray("contentSeqInfoList");
                // A null or empty array keeps the previous list; otherwise a new Vector replaces
                // it, so a second parse does not add to the first.
                if (null != taxisInfoListArray && taxisInfoListArray.length() > 0) {
                    contentSeqInfoList = new Vector();

                    for (int index = 0; index < taxisInfoListArray.length(); index++) {
                        JsonObject childJsonObject = taxisInfoListArray.getJsonObject(index);
                        ContentSeqInfo contentSeqInfo = new ContentSeqInfo();
                        contentSeqInfo.parseJson(childJsonObject);
                        contentSeqInfoList.addElement(contentSeqInfo);
                    }
                }
            }
        }
    }

    /**
     * Keeps the caller's Vector by reference instead of copying its elements.
     */
    public void setContentSeqInfoList(Vector contentSeqInfoList) {
        this.contentSeqInfoList = contentSeqInfoList;
    }
}
