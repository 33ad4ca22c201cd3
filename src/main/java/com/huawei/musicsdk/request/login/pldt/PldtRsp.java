package com.huawei.musicsdk.request.login.pldt;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;

/**
 * Response of the PLDT phone number request.
 */
public class PldtRsp extends BaseResponse {

    @Override
    public void parseJson(JsonObject jsonObject) throws JsonException {
        // the reply carries only the result code, which BaseResponse reads
    }
}
