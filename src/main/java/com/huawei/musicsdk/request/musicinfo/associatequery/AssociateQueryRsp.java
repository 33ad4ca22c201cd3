/*
 * Holds the reply to an associative query. parseJson reads the inherited recordSum and turns each
 * element of contentsInfoList into a ContentsInfo. These are added to a Vector that
 * getContentsInfoList returns.
 */
package com.huawei.musicsdk.request.musicinfo.associatequery;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.ContentsInfo;

import java.util.Vector;

/**
 * 联想查询应答消息。
 */
public class AssociateQueryRsp extends BaseResponse
{

    /**
     * 内容信息列表
     */
    private Vector contentsInfoList = new Vector();
    
    public Vector getContentsInfoList()
    {
        return contentsInfoList;
    }
    
    @Override
    public void parseJson(JsonObject jObj)
        throws JsonException
    {
        // jObj is used here without a null check, so callers must pass a non-null object.
        if(jObj.has("recordSum"))
        {
            this.recordSum = jObj.getInt("recordSum");
        }
        
        // Elements are appended to the Vector created at construction, so calling parseJson twice
        // accumulates entries from both calls instead of replacing them.
        if(jObj.has("contentsInfoList"))
        {
            // The value is cast to JsonArray, so a non-array value under this key throws
            // ClassCastException.
            final JsonArray contentsInfoArray = (JsonArray) jObj.get("contentsInfoList");
            if(contentsInfoArray != null && contentsInfoArray.length() >0)
            {
                for(int i = 0; i < contentsInfoArray.length(); i++)
                {
                    final JsonObject cotentsJsonObject = contentsInfoArray.getJsonObject(i);
                    final ContentsInfo contentsInfo = new ContentsInfo();
                    contentsInfo.parseJson(cotentsJsonObject);
                    contentsInfoList.addElement(contentsInfo);
                }
            }
        }
    }
    
    public void setContentsInfoList(Vector contentsInfoList)
    {
        this.contentsInfoList = contentsInfoList;
    }


    @Override
    public String toString()
    {
        return "AssociateQueryRsp [recordSum=" + recordSum + ", contentsInfoList=" + contentsInfoList + "]";
    }
    
    
}
