/*
 * Holds the result of a column content query. parseJson copies the total count into the inherited
 * recordSum and turns the contentSimpleInfos array into ContentSimpleInfo beans kept in a Vector
 * in reply order. Setters allow both values to be assigned directly, and getRecordSum returns the
 * stored count unchanged.
 */
package com.huawei.musicsdk.request.musicinfo.querycolumncontentinfoex;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;

import java.util.Vector;

public class QueryColumnContentInfoExRsp extends BaseResponse
{
    
    /**
     * 符合查询条件的 栏目内容 对象集合
     */
    private Vector contentSimpleInfos;
    
    /**
     * Returns null when the reply had no non-empty contentSimpleInfos array and no Vector was set.
     */
    public Vector getContentSimpleInfos()
    {
        return contentSimpleInfos;
    }
    
    /**
     * Returns the inherited field as last written by parseJson or setRecordSum.
     */
    @Override
    public int getRecordSum()
    {
        return recordSum;
    }
    
    @Override
    public void parseJson(JsonObject jsonObject)
        throws JsonException
    {
        // A null object is skipped, leaving the count and list untouched.
        if (jsonObject != null)
        {
            if (jsonObject.has("recordSum"))
            {
                // Read before and apart from the array, so a reply with recordSum 30 but three
                // elements yields recordSum 30 and three beans.
                recordSum = jsonObject.getInt("recordSum");
            }
            
            if (jsonObject.has("contentSimpleInfos"))
            {
                JsonArray contentSimpleInfosArray = jsonObject.getJsonArray("contentSimpleInfos");
                // No Vector is created for an empty or missing array, so an earlier list survives
                // a later parse that returns none.
                if (contentSimpleInfosArray != null && contentSimpleInfosArray.length() > 0)
                {
                    contentSimpleInfos = new Vector();
                    for (int i = 0; i < contentSimpleInfosArray.length(); i++)
                    {
                        ContentSimpleInfo contentSimpleInfo = new ContentSimpleInfo();
                        JsonObject contentSimpleInfoJsonObject = contentSimpleInfosArray.getJsonObject(i);
                        // Each ContentSimpleInfo maps its own element, so new fields are added in
                        // the bean, not here.
                        contentSimpleInfo.parseJson(contentSimpleInfoJsonObject);
                        contentSimpleInfos.addElement(contentSimpleInfo);
                    }
                }
            }
            
        }
    }
    
    public void setContentSimpleInfos(Vector contentSimpleInfos)
    {
        this.contentSimpleInfos = contentSimpleInfos;
    }
    
    /**
     * Writes the inherited field, so getRecordSum and toString see the new value.
     */
    public void setRecordSum(int recordSum)
    {
        this.recordSum = recordSum;
    }
    
    @Override
    public String toString()
    {
        // Reports both values in one line for logging.
        return "QueryColumnContentInfoExRsp [recordSum=" + recordSum + ", contentSimpleInfos=" + contentSimpleInfos
            + "]";
    }
    
}
