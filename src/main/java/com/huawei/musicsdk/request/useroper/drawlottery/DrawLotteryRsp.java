package com.huawei.musicsdk.request.useroper.drawlottery;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.AwardItem;

/**
 * Response of drawLottery.
 */
public class DrawLotteryRsp extends BaseResponse {

    /**
     * the award drawn, null when none
     */
    private AwardItem awardItem;

    public AwardItem getAwardItem() {
        return awardItem;
    }

    @Override
    public void parseJson(JsonObject jsonObject) throws JsonException {
        // a null object or a missing key leaves the field as it was
        if (null != jsonObject) {
            if (jsonObject.has("awardItem")) {
                awardItem = new AwardItem();
                awardItem.parseJson(jsonObject.getJsonObject("awardItem"));
            }
        }
    }

    @Override
    public String toString() {
        return "DrawLotteryRsp [awardItem=" + awardItem + "]";
    }
}
