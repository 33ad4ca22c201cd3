package com.huawei.musicsdk.request.musicinfo.updateFCMToken;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;

/**
 * Response of updateFCMToken.
 */
public class UpdateFCMTokenRsp extends BaseResponse {

    @Override
    public void parseJson(JsonObject jsonObject) throws JsonException {
        // the reply carries only the result code, which BaseResponse reads
    }
}
