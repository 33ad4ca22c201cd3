/*
 * Holds the result of an album query. parseJson stores the total count in the inherited recordSum
 * and builds a Vector of AlbumInfo beans from albumInfoList, each bean parsing its own array
 * element. getAlbumInfoList returns that Vector and setAlbumInfoList can replace it.
 */
package com.huawei.musicsdk.request.musicinfo.queryalbum;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.AlbumInfo;

import java.util.Vector;

public class QueryAlbumRsp extends BaseResponse
{
    /**
     * 符合查询条件的专辑对象集合
     */
    private Vector albumInfoList;
    
    /**
     * Returns null when no non-empty albumInfoList has been parsed or set.
     */
    public Vector getAlbumInfoList()
    {
        return albumInfoList;
    }
    
    @Override
    public void parseJson(JsonObject jsonObject)
        throws JsonException
    {
        if (jsonObject != null)
        {
            // recordSum is updated only when the key is present, so an absent key keeps the
            // previous count.
            if (jsonObject.has("recordSum"))
            {
                recordSum = jsonObject.getInt("recordSum");
            }
            
            if (jsonObject.has("albumInfoList"))
            {
                JsonArray albumListArray = jsonObject.getJsonArray("albumInfoList");
                // A missing or empty array leaves albumInfoList untouched. Four elements produce
                // four AlbumInfo entries at indexes 0 to 3.
                if (albumListArray != null && albumListArray.length() > 0)
                {
                    albumInfoList = new Vector();
                    for (int i = 0; i < albumListArray.length(); i++)
                    {
                        JsonObject albumObj = albumListArray.getJsonObject(i);
                        AlbumInfo album = new AlbumInfo();
                        album.parseJson(albumObj);
                        albumInfoList.addElement(album);
                    }
                }
            }
            
        }
    }
    
    public void setAlbumInfoList(Vector albumInfoList)
    {
        this.albumInfoList = albumInfoList;
    }
    
    @Override
    public String toString()
    {
        // Shows both the count and the list, so a mismatch between recordSum and the list size is
        // visible in logs.
        return "QueryAlbumRsp [recordSum=" + recordSum + ", albumInfoList=" + albumInfoList + "]";
    }
    
}
