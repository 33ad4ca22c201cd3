package com.huawei.musicsdk.request.musicinfo.getpushmessage;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.NoticeMessageInfo;

import java.util.Vector;

/**
 * Response of getPushMessage.
 */
public class GetPushMessageRsp extends BaseResponse {

    /**
     * NoticeMessageInfo items, null when the reply has none
     */
    private Vector noticeMessageInfoList;

    public Vector getNoticeMessageInfoList() {
        return noticeMessageInfoList;
    }

    @Override
    public void parseJson(JsonObject jsonObject) throws JsonException {
        // a null object or a missing key leaves the field as it was
        if (null != jsonObject) {
            // recordSum is the inherited total of all pages
            if (jsonObject.has("recordSum")) {
                recordSum = jsonObject.getInt("recordSum");
            }
            if (jsonObject.has("noticeMessageInfoList")) {
                JsonArray array = jsonObject.getJsonArray("noticeMessageInfoList");
                // an empty array leaves the list null, as in the other responses
                if (null != array && array.length() > 0) {
                    noticeMessageInfoList = new Vector();
                    for (int i = 0; i < array.length(); i++) {
                        NoticeMessageInfo item = new NoticeMessageInfo();
                        item.parseJson(array.getJsonObject(i));
                        noticeMessageInfoList.addElement(item);
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        return "GetPushMessageRsp [recordSum=" + recordSum + ", noticeMessageInfoList=" + noticeMessageInfoList + "]";
    }
}
