package com.huawei.musicsdk.request.useroper.getuserscorelog;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.ScoreOperationInfo;

import java.util.Vector;

/**
 * Response of getUserScoreLog.
 */
public class GetUserScoreLogRsp extends BaseResponse {

    /**
     * ScoreOperationInfo items, null when the reply has none
     */
    private Vector scoreOperationInfos;

    public Vector getScoreOperationInfos() {
        return scoreOperationInfos;
    }

    @Override
    public void parseJson(JsonObject jsonObject) throws JsonException {
        // a null object or a missing key leaves the field as it was
        if (null != jsonObject) {
            // recordSum is the inherited total of all pages
            if (jsonObject.has("recordSum")) {
                recordSum = jsonObject.getInt("recordSum");
            }
            if (jsonObject.has("scoreOperationInfos")) {
                JsonArray array = jsonObject.getJsonArray("scoreOperationInfos");
                // an empty array leaves the list null, as in the other responses
                if (null != array && array.length() > 0) {
                    scoreOperationInfos = new Vector();
                    for (int i = 0; i < array.length(); i++) {
                        ScoreOperationInfo item = new ScoreOperationInfo();
                        item.parseJson(array.getJsonObject(i));
                        scoreOperationInfos.addElement(item);
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        return "GetUserScoreLogRsp [recordSum=" + recordSum + ", scoreOperationInfos=" + scoreOperationInfos + "]";
    }
}
