/*
 * Holds the service details from an activateVoucher reply. parseJson copies serviceID, serviceName
 * and packageStyle out of the reply object, the getters hand them out, and toString lists all
 * three.
 */
package com.huawei.musicsdk.request.useroper.activatevoucher;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;

/**
 * Response of activateVoucher.
 */
public class ActivateVoucherRsp extends BaseResponse {

    /**
     * service the voucher gives
     */
    private String serviceID;

    private String serviceName;

    private String packageStyle;

    public String getServiceID() {
        return serviceID;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getPackageStyle() {
        return packageStyle;
    }

    @Override
    public void parseJson(JsonObject jsonObject) throws JsonException {
        // a null object or a missing key leaves the field as it was
        if (null != jsonObject) {
            if (jsonObject.has("serviceID")) {
                // The keys are read in order and a JsonException from getString goes to the
                // caller, so fields read before the failure stay set and later ones keep their old
                // values.
                serviceID = jsonObject.getString("serviceID");
            }
            if (jsonObject.has("serviceName")) {
                serviceName = jsonObject.getString("serviceName");
            }
            if (jsonObject.has("packageStyle")) {
                packageStyle = jsonObject.getString("packageStyle");
            }
        }
    }

    @Override
    public String toString() {
        // String concatenation prints an unset field as null.
        return "ActivateVoucherRsp [serviceID=" + serviceID + ", serviceName=" + serviceName + ", packageStyle=" + packageStyle + "]";
    }
}
