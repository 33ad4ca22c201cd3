/*
 * Reads the shortURL string from a short/full link mapping reply and holds it for the getter. A
 * null root or a missing key leaves the field unchanged.
 */
package com.huawei.musicsdk.request.relationshipmanage.addshortfulllinkmapping;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;

public class AddShortFullLinkMappingRsp extends BaseResponse
{
    private static final String TAG = "AddShortFullLinkMappingRsp";

    private String shortURL;

    public String getShortURL()
    {
        return shortURL;
    }

    @Override
    public void parseJson(JsonObject rootObject) throws JsonException
    {
        if (rootObject != null)
        {
            //1 - shortURL (string)：短链接
            if (rootObject.has("shortURL"))
            {
                // Only the has() check guards this read, and the value is stored as received, with
                // no URL check.
                this.shortURL = rootObject.getString("shortURL");
            }
        }
    }

    public void setShortURL(String shortURL)
    {
        this.shortURL = shortURL;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        return "AddShortFullLinkMappingRsp [shortURL=" + shortURL + "]";
    }
    
}
