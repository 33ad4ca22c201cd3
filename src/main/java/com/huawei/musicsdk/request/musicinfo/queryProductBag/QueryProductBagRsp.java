/*
 * Converts a product-bag list reply into MusicProductInfo beans. parseJson reads the
 * musicProductInfoList array, has each bean parse its own element, and stores the beans in order
 * in a Vector for getMusicProductInfoList; the setter can replace that Vector directly.
 */
package com.huawei.musicsdk.request.musicinfo.queryProductBag;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.MusicProductInfo;

import java.util.Vector;

/**
 * 产品包列表查询的响应
 *
 */
public class QueryProductBagRsp extends BaseResponse
{
    
    /**
     * 产品包列表对象
     */
    private Vector musicProductInfoList;
    
    /**
     * Null until parseJson meets a non-empty array or the setter assigns a value.
     */
    public Vector getMusicProductInfoList()
    {
        return musicProductInfoList;
    }
    
    @Override
    public void parseJson(JsonObject jsonObject)
        throws JsonException
    {
        
        // A null object is ignored and the list keeps its current value.
        if (jsonObject != null)
        {
            if (jsonObject.has("musicProductInfoList"))
            {
                JsonArray array = jsonObject.getJsonArray("musicProductInfoList");
                // Empty or absent arrays create no Vector. Two elements give a Vector of size 2,
                // in the same order.
                if (array != null && array.length() > 0)
                {
                    musicProductInfoList = new Vector();
                    for (int i = 0; i < array.length(); i++)
                    {
                        JsonObject json = array.getJsonObject(i);
                        MusicProductInfo musicProductInfo = new MusicProductInfo();
                        musicProductInfo.parseJson(json);
                        musicProductInfoList.addElement(musicProductInfo);
                    }
                }
            }
        }
        
    }
    
    public void setMusicProductInfoList(Vector musicProductInfoList)
    {
        this.musicProductInfoList = musicProductInfoList;
    }
    
    @Override
    public String toString()
    {
        // Includes the list through the Vector's own text, which prints each element's toString.
        return "QueryProductBagRsp [musicProductInfoList=" + musicProductInfoList + "]";
    }
    
}
