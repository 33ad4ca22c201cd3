/*
 * Parses a shared-playlist query reply into the inherited recordSum and a Vector of PlayListInfo,
 * one per element of the playListInfo array, in array order. The key is the singular playListInfo,
 * unlike playListInfos in QueryPlayListRsp, so the two classes cannot swap parsers.
 */
package com.huawei.musicsdk.request.playlistmgr.querySharePlayList;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.PlayListInfo;

import java.util.Vector;

public class QuerySharePlayListRsp extends BaseResponse
{
    /**
     * Null until parseJson sees a non-empty playListInfo array or the setter runs.
     */
    private Vector playListInfoLst;

    public Vector getPlayListInfoLst()
    {
        return playListInfoLst;
    }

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
            if (rootObject.has("playListInfo"))
            {
                // A zero-length array skips creating the Vector, so the getter then returns null
                // rather than an empty Vector.
                JsonArray arry = rootObject.getJsonArray("playListInfo");
                if (arry != null && arry.length() > 0)
                {
                    this.playListInfoLst = new Vector();
                    for (int index = 0; index < arry.length(); index++)
                    {
                        JsonObject object = arry.getJsonObject(index);
                        PlayListInfo collectionInfo = new PlayListInfo();
                        // PlayListInfo parses its own fields; the outer loop only wraps each array
                        // object.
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
        // Unlike some sibling responses, this text includes recordSum.
        return "QuerySharePlayListRsp [recordSum=" + recordSum
                + ", playListInfoLst=" + playListInfoLst + "]";
    }
}
