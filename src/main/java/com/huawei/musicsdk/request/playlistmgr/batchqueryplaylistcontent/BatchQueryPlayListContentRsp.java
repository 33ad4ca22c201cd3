/*
 * Parses a batch playlist-content reply. recordSum is read as an int into the inherited field,
 * then each element of the playListContents array is parsed into a SinglePlayListContent and
 * appended, in array order, to a fresh Vector. The getter returns that Vector, which stays null
 * when the array is missing or empty.
 */
package com.huawei.musicsdk.request.playlistmgr.batchqueryplaylistcontent;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.SinglePlayListContent;

import java.util.Vector;

public class BatchQueryPlayListContentRsp extends BaseResponse
{
    private Vector playListContents;

    public Vector getPlayListContents()
    {
        return playListContents;
    }

    /* (non-Javadoc)
     * @see com.huawei.musicsdk.ability.http.data.BaseResponse#parseJson(com.huawei.common.json.JsonObject)
     */
    @Override
    public void parseJson(JsonObject rootObject) throws JsonException
    {
        if (rootObject != null)
        {
            // the song count of the list, which the fetcher pages by
            if (rootObject.has("recordSum"))
            {
                // Read before the list and independently of it, so the count can be set even when
                // no contents come back.
                recordSum = rootObject.getInt("recordSum");
            }
            //1 - playListContents (Vector)：播放列表内容
            if (rootObject.has("playListContents"))
            {
                JsonArray listArray = rootObject.getJsonArray("playListContents");
                if (listArray != null && listArray.length() > 0)
                {
                    this.playListContents = new Vector();
                    for (int index = 0; index < listArray.length(); index++)
                    {
                        SinglePlayListContent singlePlayListContent = new SinglePlayListContent();
                        // Each child parses its own object. An exception from it propagates out of
                        // parseJson and leaves the Vector partly filled.
                        singlePlayListContent.parseJson(listArray.getJsonObject(index));
                        this.playListContents.addElement(singlePlayListContent);
                    }
                }
            }
        }
    }

    public void setPlayListContents(Vector playListContents)
    {
        this.playListContents = playListContents;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        // recordSum is not part of this text, only the contents.
        return "BatchQueryPlayListContentRsp [playListContents=" + playListContents + "]";
    }
}
