/*
 * Holds the reply to the column information query. parseJson reads the columnInfoExs array and
 * builds one ColumnInfoEx bean per element, each parsing its own JSON. The beans are kept in reply
 * order in a Vector that the getter returns and the setter replaces.
 */
package com.huawei.musicsdk.request.musicinfo.querycolumninfoex;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.ColumnInfoEx;

import java.util.Vector;

public class QueryColumnInfoExRsp extends BaseResponse
{
    
    /**
     * 符合查询条件的栏目信息对象集合
     */
    private Vector columnInfoExs;
    
    /**
     * Returns null when no non-empty columnInfoExs array was parsed and no Vector was set.
     */
    public Vector getColumnInfoExs()
    {
        return columnInfoExs;
    }
    
    @Override
    public void parseJson(JsonObject jsonObject)
        throws JsonException
    {
        // A null object leaves the list unchanged.
        if (jsonObject != null)
        {
            if (jsonObject.has("columnInfoExs"))
            {
                JsonArray columnInfoExsArray = jsonObject.getJsonArray("columnInfoExs");
                // Empty or missing arrays create nothing. Two elements become a Vector of size 2,
                // in order.
                if (columnInfoExsArray != null && columnInfoExsArray.length() > 0)
                {
                    columnInfoExs = new Vector();
                    for (int i = 0; i < columnInfoExsArray.length(); i++)
                    {
                        JsonObject columnInfoExObj = columnInfoExsArray.getJsonObject(i);
                        ColumnInfoEx columnInfoEx = new ColumnInfoEx();
                        columnInfoEx.parseJson(columnInfoExObj);
                        columnInfoExs.addElement(columnInfoEx);
                    }
                }
            }
            
        }
    }
    
    public void setColumnInfoExs(Vector columnInfoExs)
    {
        this.columnInfoExs = columnInfoExs;
    }
    
    @Override
    public String toString()
    {
        // Prints the list through the Vector's text form, which calls each bean's toString.
        return "QueryColumnInfoExRsp [columnInfoExs=" + columnInfoExs + "]";
    }
    
}
