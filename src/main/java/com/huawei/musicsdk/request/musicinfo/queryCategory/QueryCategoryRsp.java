/*
 * Turns a category-list reply into CategoryInfo beans. parseJson walks the catalogInfoList array,
 * lets each CategoryInfo parse its own element, and keeps the beans in reply order in a Vector
 * that getCatalogInfoList exposes.
 */
package com.huawei.musicsdk.request.musicinfo.queryCategory;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.CategoryInfo;

import java.util.Vector;

/**
 * 分类列表查询的响应
 *
 */
public class QueryCategoryRsp extends BaseResponse
{
    
    /**
     * 分类列表对象
     */
    private Vector catalogInfoList;
    
    /**
     * Returns null rather than an empty Vector when the reply had no catalogInfoList key or only
     * an empty array.
     */
    public Vector getCatalogInfoList()
    {
        return catalogInfoList;
    }
    
    @Override
    public void parseJson(JsonObject jsonObject)
        throws JsonException
    {
        
        if (jsonObject.has("catalogInfoList"))
        {
            JsonArray array = jsonObject.getJsonArray("catalogInfoList");
            // A missing or empty array leaves the field as it was. A three-element array yields a
            // Vector of three beans at indexes 0 to 2, in reply order.
            if (array != null && array.length() > 0)
            {
                catalogInfoList = new Vector();
                for (int i = 0; i < array.length(); i++)
                {
                    CategoryInfo category = new CategoryInfo();
                    category.parseJson(array.getJsonObject(i));
                    catalogInfoList.addElement(category);
                }
            }
        }
        
    }
    
    public void setCatalogInfoList(Vector catalogInfoList)
    {
        this.catalogInfoList = catalogInfoList;
    }
    
    @Override
    public String toString()
    {
        return "QueryCategoryRsp [catalogInfoList=" + catalogInfoList + "]";
    }
    
}
