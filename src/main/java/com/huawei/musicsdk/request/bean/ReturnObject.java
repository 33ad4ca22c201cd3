/*
 * Pairs a string key with a nested Result, both read from JSON, and hands parsing of the nested
 * part to Result.parseJson. packJson returns null, so only reading is supported.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

public class ReturnObject extends JsonBean
{
    
    private String key;
    
    private Result result;
    
    public String getKey()
    {
        return key;
    }
    
    public Result getResult()
    {
        return result;
    }
    
    @Override
    public JsonObject packJson()
    {
        return null;
    }
    
    @Override
    public void parseJson(JsonObject jo) throws JsonException
    {
        if (null != jo)
        {
            if (jo.has("key"))
            {
                key = jo.getString("key");
            }
            
            // A new Result is made whenever the key is present, replacing any earlier one. Without
            // the key, result stays null until setResult is called.
            if (jo.has("result"))
            {
                JsonObject joResult = jo.getJsonObject("result");
                result = new Result();
                result.parseJson(joResult);
            }
            
        }
    }
    
    public void setKey(String key)
    {
        this.key = key;
    }
    
    public void setResult(Result result)
    {
        this.result = result;
    }
    
    @Override
    public String toString()
    {
        return "ReturnObject [key=" + key + ", result=" + result + "]";
    }
    
}
