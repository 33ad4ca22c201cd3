/*
 * Parses a collection query reply. The total count goes into the inherited recordSum, and each
 * element of collectionList is parsed into a CollectionInfo and appended, in array order, to a new
 * Vector.
 */
package com.huawei.musicsdk.request.playlistmgr.querycollectioninfo;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.CollectionInfo;

import java.util.Vector;

public class QueryCollectionInfoRsp extends BaseResponse
{
    /**
     * Null when the reply lacks collectionList or the array is empty; otherwise it is replaced
     * wholesale on each parse.
     */
    private Vector collectionList;

    public Vector getCollectionList()
    {
        return collectionList;
    }

    @Override
    public void parseJson(JsonObject rootObject) throws JsonException
    {
        if (rootObject != null)
        {
            //1 - recordSum (int)
            if (rootObject.has("recordSum"))
            {
                // Set independently of the list, so a reply of {"recordSum":0} with no array gives
                // recordSum 0 and a null list.
                this.recordSum = rootObject.getInt("recordSum");
            }

            //2 - collectionList (vector)：收藏信息列表。
            if (rootObject.has("collectionList"))
            {
                JsonArray collectionArry = rootObject.getJsonArray("collectionList");
                if (collectionArry != null && collectionArry.length() > 0)
                {
                    this.collectionList = new Vector();
                    for (int index = 0; index < collectionArry.length(); index++)
                    {
                        JsonObject object = collectionArry.getJsonObject(index);
                        CollectionInfo collectionInfo = new CollectionInfo();
                        // Each CollectionInfo reads its own fields from its object.
                        collectionInfo.parseJson(object);
                        this.collectionList.addElement(collectionInfo);
                    }
                }
            }
        }
    }

    public void setCollectionList(Vector collectionList)
    {
        this.collectionList = collectionList;
    }
}
