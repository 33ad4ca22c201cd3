package com.huawei.musicsdk.request.sysconf.getGATrackingID;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;

/**
 * Get GA track ID response <p>
 */
public class GetGATrackingIDRsp extends BaseResponse {
    /**
     * GA Track ID.
     */
    private String trackingID;

    /**
     * Get the GA trackingID
     *
     * @return String type trackingID
     */
    public String getTrackingID() {
        return trackingID;
    }
    /**
     * Set the GA tracking ID
     *
     * @param trackingID String type trackingID
     */
    public void setTrackingID(String trackingID) {
        this.trackingID = trackingID;
    }

    /**
     * Parse Json
     *
     * @param jsonObject json object
     * @throws JsonException on parse error
     */
    @Override
    public void parseJson(JsonObject jsonObject) throws JsonException {
        // A null object or a missing "trackingID" leaves the field as it was, null on a fresh
        // instance, so callers must handle null.
        if (jsonObject != null) {
            if (jsonObject.has("trackingID")) {
                trackingID = jsonObject.getString("trackingID");
            }
        }
    }
}
