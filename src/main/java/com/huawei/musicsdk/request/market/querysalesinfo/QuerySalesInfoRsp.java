/*
 * Holds the reply that lists price and discount information for packages or single items.
 * parseJson turns each element of the buketSalesInfos array into a BuketSalesInfo and collects
 * them in a Vector, which getBuketSalesInfos returns.
 */
package com.huawei.musicsdk.request.market.querysalesinfo;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.BuketSalesInfo;

import java.util.Vector;

/**
 * 查询音乐套餐和单品价格和折扣信息
 */
public class QuerySalesInfoRsp extends BaseResponse
{
    
    /**
     * 套餐或单品信息
     */
    private Vector buketSalesInfos;
    
    /**
     * Getter method
     * 
     * @return the buketSalesInfos
     */
    public Vector getBuketSalesInfos()
    {
        // On a fresh instance this is null, not an empty Vector, when the response had no such key
        // or had an empty array.
        return buketSalesInfos;
    }
    
    @Override
    public void parseJson(JsonObject jObj)
        throws JsonException
    {
        if (null == jObj)
        {
            return;
        }
        
        if (jObj.has("buketSalesInfos")) 
        {
            // This local array shadows the field of the same name, so this.buketSalesInfos is used
            // below to refer to the Vector.
            final JsonArray buketSalesInfos = jObj.getJsonArray("buketSalesInfos");
            // A null or empty array leaves the field unchanged. Otherwise a new Vector replaces
            // any earlier list, so parsing twice does not append. For example, an array of 3
            // objects yields a Vector of 3 BuketSalesInfo in array order.
            if(null != buketSalesInfos && buketSalesInfos.length() > 0)
            {
                this.buketSalesInfos = new Vector();
                for (int i = 0; i < buketSalesInfos.length(); i++)
                {
                    final JsonObject jbuketSalesInfo = buketSalesInfos.getJsonObject(i);
                    final BuketSalesInfo buketSalesInfo = new BuketSalesInfo();
                    buketSalesInfo.parseJson(jbuketSalesInfo);
                    this.buketSalesInfos.addElement(buketSalesInfo);
                }
            }
            
        }
        
    }
    
    /**
     * Setter method
     * 
     * @param buketSalesInfos the buketSalesInfos to set
     */
    public void setBuketSalesInfos(Vector buketSalesInfos)
    {
        this.buketSalesInfos = buketSalesInfos;
    }
    
    @Override
    public String toString()
    {
        return "QuerySalesInfoRsp [buketSalesInfos=" + buketSalesInfos + "]";
    }
    
}
