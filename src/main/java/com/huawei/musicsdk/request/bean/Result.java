/*
 * Holds a result code and message parsed from JSON. The code is kept as text, so callers compare
 * strings rather than numbers. packJson returns null, so this type is only read, never written,
 * through the JSON interface.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

public class Result extends JsonBean
{
    
    private String resultCode;

    private String resultMessage;
    
    public String getResultCode()
    {
        return resultCode;
    }

    public String getResultMessage()
    {
        return resultMessage;
    }
    
    @Override
    public JsonObject packJson()
    {
        return null;
    }
    
    /**
     * Fields whose keys are absent keep their previous value, and a null object leaves both
     * unchanged.
     */
    @Override
    public void parseJson(JsonObject jo) throws JsonException
    {
        if (null != jo)
        {
            if (jo.has("resultCode"))
            {
                resultCode = jo.getString("resultCode");
            }
            if (jo.has("resultMessage"))
            {
                resultMessage = jo.getString("resultMessage");
            }
        }
    }
    
    public void setResultCode(String resultCode)
    {
        this.resultCode = resultCode;
    }
    
    public void setResultMessage(String resultMessage)
    {
        this.resultMessage = resultMessage;
    }

	@Override
	public String toString() {
		
		return "Result [resultCode=" + resultCode + ", resultMessage="
				+ resultMessage + "]";
	}
   

}
