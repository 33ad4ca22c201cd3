package com.huawei.musicsdk.request.myrbt.delinboxtone;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;

/**
 * Response of delInboxTone.
 */
public class DelInBoxToneRsp extends BaseResponse {

    @Override
    public void parseJson(JsonObject jsonObject) throws JsonException {
        // the reply carries only the result code, which BaseResponse reads
    }
}
