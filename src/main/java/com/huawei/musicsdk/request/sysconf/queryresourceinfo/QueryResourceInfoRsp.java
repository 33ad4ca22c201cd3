package com.huawei.musicsdk.request.sysconf.queryresourceinfo;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;

import java.util.Hashtable;

/**
 * Query Resource Info Rsp <p>
 */
public class QueryResourceInfoRsp extends BaseResponse {

    /**
     * QueryResourceInfo Return Array
     */
    private Hashtable resourceInfos;

    /**
     * [Constraint]：  Query config info
     *
     * @return configInfo, the data type is Hashtable <p>
     */
    public Hashtable getConfigInfo(){
        return resourceInfos;
    }

    /**
     * [Constraint]：  Query config info
     *
     * @param configInfo, the data type is Hashtable <p>
     */
    public void setConfigInfo(Hashtable configInfo){
        resourceInfos = configInfo;
    }

    @Override
    public void parseJson(JsonObject jsonObject) throws JsonException {
        // The table is replaced only when "resourceInfos" is present. Otherwise any table set
        // earlier stays.
        if (jsonObject != null && jsonObject.has("resourceInfos")) {
            resourceInfos = new Hashtable();
            // The value is read as a string and parsed a second time as an array.
            String configInfo = jsonObject.getString("resourceInfos");
            JsonArray jsonArray = new JsonArray(configInfo);
            for (int i = 0; i < jsonArray.length(); i++) {
                JsonObject resourceObj = jsonArray.getJsonObject(i);
                // Hashtable rejects null keys and values with a NullPointerException. A repeated
                // key keeps the last value.
                resourceInfos.put(resourceObj.get("key"), resourceObj.get("value"));
            }
        }

    }

    @Override
    public String toString() {
        return "QueryResourceInfoRsp [resourceInfos=" + resourceInfos + "]";
    }

}
