package com.huawei.musicsdk.request.myrbt.delsetting;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;

/**
 * Response of delSetting.
 */
public class DelSettingRsp extends BaseResponse {

    @Override
    public void parseJson(JsonObject jsonObject) throws JsonException {
        // the reply carries only the result code, which BaseResponse reads
    }
}
