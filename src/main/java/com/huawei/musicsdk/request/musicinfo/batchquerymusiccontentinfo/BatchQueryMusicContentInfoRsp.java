/*
 * Holds the reply to a batch music content query. parseJson turns each element of musicContentList
 * into a MusicContent, and each MusicContent parses its own object. The results are stored in a
 * Vector that getMusicContentList returns.
 */
package com.huawei.musicsdk.request.musicinfo.batchquerymusiccontentinfo;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.MusicContent;

import java.util.Vector;

/**
 * 批量查询音乐内容信息应答
 */
public class BatchQueryMusicContentInfoRsp extends BaseResponse
{
    
    /**
     * 音乐内容列表musicContentList
     */
    private Vector musicContentList;

    public Vector getMusicContentList()
    {
        return musicContentList;
    }

    @Override
    public void parseJson(JsonObject jObj)
        throws JsonException
    {
        if (null == jObj)
        {
            return;
        }
        
        if (jObj.has("musicContentList")) 
        {
            // This local array shadows the field, so this.musicContentList below refers to the
            // Vector being filled.
            final JsonArray musicContentList = jObj.getJsonArray("musicContentList");
            // A null or empty array leaves the field unchanged, which is null on a fresh instance.
            // Otherwise a new Vector replaces any earlier list. For example, two array elements
            // give a two-item Vector in the same order.
            if(null != musicContentList && musicContentList.length() > 0)
            {
                this.musicContentList = new Vector();
                for (int i = 0; i < musicContentList.length(); i++)
                {
                    final JsonObject jmusicContent = musicContentList.getJsonObject(i);
                    final MusicContent musicContent = new MusicContent();
                    musicContent.parseJson(jmusicContent);
                    this.musicContentList.addElement(musicContent);
                }
            }
        }
    }

    public void setMusicContentList(Vector musicContentList)
    {
        this.musicContentList = musicContentList;
    }

    @Override
    public String toString()
    {
        return "QueryMusicContentInfoRsp [musicContentList=" + musicContentList + "]";
    }
}
