/*
 * Parses a response listing a user's bound payment cards. Each object in the "cardPaymentInfos"
 * array becomes a CardPaymentInfo, stored in array order in a Vector that the getter, setter and
 * toString share. No record count is read.
 */
package com.huawei.musicsdk.request.useroper.querycardpaymentinfo;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.CardPaymentInfo;

import java.util.Vector;

/**
 * 查询用户绑卡信息.
 */
public class QueryCardPaymentInfoRsp extends BaseResponse {
    /**
     * 用户绑卡信息列表
     */
    private Vector cardPaymentInfos;

    @Override
    public void parseJson(JsonObject jsonObjcet) throws JsonException {
        // Null input returns without touching the list.
        if (jsonObjcet == null) {
            return;
        }

        if (jsonObjcet.has("cardPaymentInfos")) {
            JsonArray createTime = jsonObjcet.getJsonArray("cardPaymentInfos");
            // Despite its name, createTime holds the card array. A new Vector is made only for a
            // non-empty array, so a missing or empty list leaves cardPaymentInfos null or at its
            // previous value.
            if (createTime != null && createTime.length() > 0) {
                this.cardPaymentInfos = new Vector();
                for (int index = 0; index < createTime.length(); index++) {
                    JsonObject jsonCllectInfo = createTime.getJsonObject(index);
                    CardPaymentInfo cardPaymentInfo = new CardPaymentInfo();
                    cardPaymentInfo.parseJson(jsonCllectInfo);
                    this.cardPaymentInfos.addElement(cardPaymentInfo);
                }
            }
        }
    }

    /**
     * Returns the stored Vector of CardPaymentInfo elements, which need a cast; it is null when
     * nothing was parsed or set.
     */
    public Vector getCardPaymentInfos() {
        return cardPaymentInfos;
    }

    public void setCardPaymentInfos(Vector cardPaymentInfos) {
        this.cardPaymentInfos = cardPaymentInfos;
    }

    /**
     * <默认构造函数>
     */
    public QueryCardPaymentInfoRsp() {
    }

    @Override
    public String toString() {
        return "QueryCardPaymentInfoRsp [cardPaymentInfos=" + cardPaymentInfos + "]";
    }

}
