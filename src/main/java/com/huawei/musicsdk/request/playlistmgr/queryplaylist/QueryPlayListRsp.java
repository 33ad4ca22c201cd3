/*
 * Parses a playlist query reply into the inherited recordSum and a Vector of PlayListInfo built
 * from the playListInfos array. recordSum and the list are read independently, so the count is
 * whatever the server sends, not the size of the Vector.
 */
package com.huawei.musicsdk.request.playlistmgr.queryplaylist;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.PlayListInfo;

import java.util.Vector;

public class QueryPlayListRsp extends BaseResponse
{

    private Vector playListInfoLst;

    public Vector getPlayListInfoLst()
    {
        return playListInfoLst;
    }

    /* (non-Javadoc)
     * @see com.huawei.musicsdk.ability.http.data.BaseResponse#parseJson(com.huawei.common.json.JsonObject)
     */
    @Override
    public void parseJson(JsonObject rootObject) throws JsonException
    {
        if (rootObject != null)
        {
            //recordSum (int)
            if (rootObject.has("recordSum"))
            {
                this.recordSum = rootObject.getInt("recordSum");
            }

            //playListInfoLst (Vector)：歌单列表
            if (rootObject.has("playListInfos"))
            {
                // The JSON key is the plural playListInfos, while QuerySharePlayListRsp reads the
                // singular playListInfo, so each class's key must be kept as it is.
                JsonArray arry = rootObject.getJsonArray("playListInfos");
                if (arry != null && arry.length() > 0)
                {
                    // A fresh Vector is built on each parse: two entries in the array give a
                    // Vector of size 2, replacing any earlier list.
                    this.playListInfoLst = new Vector();
                    for (int index = 0; index < arry.length(); index++)
                    {
                        JsonObject object = arry.getJsonObject(index);

                        PlayListInfo collectionInfo = new PlayListInfo();
                        collectionInfo.parseJson(object);
                        this.playListInfoLst.addElement(collectionInfo);
                    }
                }
            }
        }
    }

    public void setPlayListInfoLst(Vector playListInfoLst)
    {
        this.playListInfoLst = playListInfoLst;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        // Prints both the count and the list, either of which may still be zero or null if the
        // reply lacked it.
        return "QueryPlayListRsp [recordSum=" + recordSum + ", playListInfoLst=" + playListInfoLst + "]";
    }
}
