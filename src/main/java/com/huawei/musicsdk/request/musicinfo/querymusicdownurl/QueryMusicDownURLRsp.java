/*
 * Holds the reply to a download-url query: four text fields and a list of service ids, each filled
 * by parseJson from the key of the same name. A field stays null until a parsed reply carries its
 * key, and a second parse only overwrites the keys that reply contains.
 */
package com.huawei.musicsdk.request.musicinfo.querymusicdownurl;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;

import java.util.Vector;

/**
 * Response of queryMusicDownURL.
 */
public class QueryMusicDownURLRsp extends BaseResponse {

    /**
     * url of the file
     */
    private String serverURL;

    /**
     * kind of url given, as text
     */
    private String urlType;

    /**
     * serial number of the fetch
     */
    private String tradeID;

    /**
     * whether marketing is shown with it
     */
    private String forceMarkeTingFlag;

    /**
     * services that entitle the user to the file
     */
    private Vector serviceIDs;

    public String getServerURL() {
        return serverURL;
    }

    /**
     * The kind of url comes back as text, while the request sends it as an int turned into a
     * string.
     */
    public String getUrlType() {
        return urlType;
    }

    public String getTradeID() {
        return tradeID;
    }

    public String getForceMarkeTingFlag() {
        return forceMarkeTingFlag;
    }

    /**
     * The items are plain Strings, not beans.
     */
    public Vector getServiceIDs() {
        return serviceIDs;
    }

    @Override
    public void parseJson(JsonObject jsonObject) throws JsonException {
        // a null object or a missing key leaves the field as it was
        if (null != jsonObject) {
            if (jsonObject.has("serverURL")) {
                serverURL = jsonObject.getString("serverURL");
            }
            if (jsonObject.has("urlType")) {
                urlType = jsonObject.getString("urlType");
            }
            if (jsonObject.has("tradeID")) {
                tradeID = jsonObject.getString("tradeID");
            }
            if (jsonObject.has("forceMarkeTingFlag")) {
                forceMarkeTingFlag = jsonObject.getString("forceMarkeTingFlag");
            }
            if (jsonObject.has("serviceIDs")) {
                JsonArray array = jsonObject.getJsonArray("serviceIDs");
                // An empty array leaves serviceIDs null rather than an empty Vector, so callers
                // see null in both the missing and the empty case.
                if (null != array && array.length() > 0) {
                    serviceIDs = new Vector();
                    for (int i = 0; i < array.length(); i++) {
                        // Elements are added in array order, so index i of the Vector matches
                        // index i of the reply.
                        serviceIDs.addElement(array.getString(i));
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        // The Vector prints as its elements in brackets, for example [a, b], or as null when no
        // ids came back.
        return "QueryMusicDownURLRsp [serverURL=" + serverURL + ", urlType=" + urlType + ", tradeID=" + tradeID + ", forceMarkeTingFlag=" + forceMarkeTingFlag + ", serviceIDs=" + serviceIDs + "]";
    }
}
