package com.huawei.musicsdk.request.login.updatemusicuserpassword;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;

/**
 * Response of updateMusicUserPassword.
 */
public class UpdateMusicUserPasswordRsp extends BaseResponse {

    @Override
    public void parseJson(JsonObject jsonObject) throws JsonException {
        // the reply carries only the result code, which BaseResponse reads
    }
}
