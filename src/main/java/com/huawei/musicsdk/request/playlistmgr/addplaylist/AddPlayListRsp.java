/*
 * Pulls the playListID string out of a response object and holds it for the getter. A null root or
 * a missing key leaves the field untouched.
 */
package com.huawei.musicsdk.request.playlistmgr.addplaylist;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;

public class AddPlayListRsp extends BaseResponse
{

    private String playListID;

    public String getPlayListID()
    {
        return playListID;
    }

    /* (non-Javadoc)
     * @see com.huawei.musicsdk.ability.http.data.BaseResponse#parseJson(com.huawei.common.json.JsonObject)
     */
    @Override
    public void parseJson(JsonObject rootObject) throws JsonException
    {
        if (rootObject != null)
        {
            //1 - playListID (string): 播放列表ID，即歌单ID。
            if (rootObject.has("playListID"))
            {
                // getString is reached only after has(), so a missing key never leads here, and
                // the field keeps its earlier value, which is null on a fresh object.
                this.playListID = rootObject.getString("playListID");
            }
        }
    }

    public void setPlayListID(String playListID)
    {
        this.playListID = playListID;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        return "AddPlayListRsp [playListID=" + playListID + "]";
    }
}
