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
        // Unlike the other responses, there is no null check here, so a null object throws
        // NullPointerException. The table is replaced only when "configInfo" is present.
        if (jsonObject.has("configInfo")) {
            configInfo = new Hashtable();
            String configInfo2 = jsonObject.getString("configInfo");
            JsonArray configArray = new JsonArray(configInfo2);
            for (int i = 0; i < configArray.length(); i++) {
                JsonObject obj = configArray.getJsonObject(i);
                // For "shareclienttext", the value is itself a JSON object, and only its "android"
                // member is stored under the key. If that member is absent, the key is left out of
                // the table.
                if (obj.getString("key").equals("shareclienttext")) {
                    //为空则不处理
                    if (obj.getString("value")!=null) {
                        // Parses the value string a second time as a JSON object.
                        JsonObject obj2 = new JsonObject(obj.getString("value").toString());
                        if (obj2.has("android")){
                            String vlaue = obj2.getString("android");
                            configInfo.put(obj.getString("key"), vlaue);
                        }
                    }
                } else {
                    //其他值走这里
                    String otherValue = obj.getString("value");
                    if (otherValue != null) {
                        configInfo.put(obj.getString("key"), otherValue);
                    }
                }
            }
        }
    }

}
