/*
 * Turns a system-configuration reply into a key-to-value table. The reply carries its config items
 * as JSON text under "configInfo", and parseJson reads each item. It keeps only the "android" part
 * of the value for the share-text entry. Every other entry that has a non-null value is copied
 * through as is.
 */
package com.huawei.musicsdk.request.sysconf.querysysconfiginfo;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;

import java.util.Hashtable;

/**
 * Query system configurations information<p>
 */
public class QuerySysConfigInfoRsp extends BaseResponse {

    /**
     * hashTable
     */
    private Hashtable configInfo;


    /**
     * Get the ConfigInfo.
     *
     * @return Hashtable type ConifgInfo
     */
    public Hashtable getConfigInfo() {
        return configInfo;
    }

    /**
     * [Constraint]：  Set the ConfigInfo
     * @param configInfo : hashtable<p>
     */
    public void setConfigInfo(Hashtable configInfo) {
        this.configInfo = configInfo;
    }

    @Override
    public String toString() {
        return "QuerySysConfigInfoRsp [configInfo=" + configInfo + "]";
    }

    @Override
    public void parseJson(JsonObject jsonObject) throws JsonException {
        // If "configInfo" is missing, the table is left as it was, which is null on a fresh
        // object. When it is present, a new table replaces the old one.
        if (jsonObject.has("configInfo")) {
            configInfo = new Hashtable();
            String configText = jsonObject.getString("configInfo");
            JsonArray configArray = new JsonArray(configText);
            for (int i = 0; i < configArray.length(); i++) {
                JsonObject configItem = configArray.getJsonObject(i);
                // The "shareclienttext" value is itself JSON text. Only its "android" member is
                // stored, under the same key. For example, {"android":"A","ios":"B"} stores "A",
                // and a value with no "android" member adds nothing.
                if (configItem.getString("key").equals("shareclienttext")) {
                    //为空则不处理
                    if (configItem.getString("value")!=null) {
                        JsonObject shareValue = new JsonObject(configItem.getString("value").toString());
                        if (shareValue.has("android")){
                            String vlaue = shareValue.getString("android");
                            configInfo.put(configItem.getString("key"), vlaue);
                        }
                    }
                } else {
                    //其他值走这里
                    String otherValue = configItem.getString("value");
                    // Hashtable.put throws NullPointerException on a null value, so null values
                    // are skipped. If a key appears twice, the later item overwrites the earlier
                    // one.
                    if (otherValue != null) {
                        configInfo.put(configItem.getString("key"), otherValue);
                    }
                }
            }
        }
    }

}
