/*
 * Parses a secondary-confirmation response. parseJson copies "needConfirmed" and "confirmMode" as
 * strings into two fields read through getters. There are no setters, so parseJson is the only way
 * these fields get values.
 */
package com.huawei.musicsdk.request.useroper.secondaryconfirm;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.ability.http.data.BaseResponse;

/**
 * 二次确认.
 */
public class SecondaryConfirmRsp extends BaseResponse {
    
    private final static String TAG = "SecondaryConfirmRsp";
    
    /**
     * 是否需要二次确认
     */
    private String needConfirmed;
    
    /**
     * 二次确认的方式
     */
    private String confirmMode;
    

    @Override
    public void parseJson(JsonObject jsonObjcet) throws JsonException {
        if (jsonObjcet == null) {
            // A null input is logged as a warning and skipped, leaving both fields unchanged.
            Logger2.warn(TAG, "parseJosn(), jsonObjcet == null");
            return;
        }

        if (jsonObjcet.has("needConfirmed")) {
            // Neither value is checked or converted, so needConfirmed stays as the server's text
            // and callers decide which strings mean a confirmation is required.
            this.needConfirmed = jsonObjcet.getString("needConfirmed");
        }

        if (jsonObjcet.has("confirmMode")) {
            this.confirmMode = jsonObjcet.getString("confirmMode");
        }
    }

    public String getConfirmMode() {
        return confirmMode;
    }

    public String getNeedConfirmed() {
        return needConfirmed;
    }

    @Override
    public String toString() {
        // Prints both fields, showing null for any key the response did not contain.
        return "SecondaryConfirmRsp[" + "needConfirmed = " + needConfirmed + " confirmMode = "
                + confirmMode + "]";
    }

}
