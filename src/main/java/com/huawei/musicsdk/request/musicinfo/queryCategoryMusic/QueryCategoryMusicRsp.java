/*
 * Holds the result of a category programme-list query. parseJson copies the total count into the
 * inherited recordSum field and turns the musicContents array into MusicContent beans held in a
 * Vector. Both values can also be set directly, and getRecordSum reports the stored count
 * unchanged.
 */
package com.huawei.musicsdk.request.musicinfo.queryCategoryMusic;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.MusicContent;

import java.util.Vector;

/**
 * 查询分类节目单 的响应
 *
 */
public class QueryCategoryMusicRsp extends BaseResponse
{
    private static final String TAG = "QueryCategoryMusicRsp";
    
    /**
     * 符合查询条件的节目对象集合
     */
    private Vector musicContents;
    
    public Vector getMusicContents()
    {
        return musicContents;
    }
    
    /**
     * Returns the inherited recordSum as last written by parseJson or setRecordSum.
     */
    @Override
    public int getRecordSum()
    {
        return recordSum;
    }
    
    @Override
    public void parseJson(JsonObject jsonObject)
        throws JsonException
    {

        // A null object leaves both recordSum and musicContents as they were.
        if (jsonObject != null)
        {
            // The count is read apart from the array, so it need not equal the number of parsed
            // items. A reply with recordSum 50 and five elements keeps both numbers as given.
            if (jsonObject.has("recordSum"))
            {
                recordSum = jsonObject.getInt("recordSum");
            }
            if (jsonObject.has("musicContents"))
            {
                JsonArray musicContentsArray = jsonObject.getJsonArray("musicContents");
                // The Vector is built only for a non-empty array. Otherwise musicContents keeps
                // its earlier value, which is null on a fresh object.
                if (musicContentsArray != null && musicContentsArray.length() > 0)
                {
                    musicContents = new Vector();
                    for (int i = 0; i < musicContentsArray.length(); i++)
                    {
                        JsonObject musicContentObj = musicContentsArray.getJsonObject(i);
                        MusicContent musicContent = new MusicContent();
                        // Each MusicContent fills itself from its own element, so field mapping
                        // lives in the bean, not here.
                        musicContent.parseJson(musicContentObj);
                        musicContents.addElement(musicContent);
                    }
                }
            }
        }
    }
    
    public void setMusicContents(Vector musicContents)
    {
        this.musicContents = musicContents;
    }
    
    public void setRecordSum(int recordSum)
    {
        this.recordSum = recordSum;
    }
    
    @Override
    public String toString()
    {
        // Prints only the list; recordSum is left out of this text.
        return "QueryCategoryMusicRsp [musicContents=" + musicContents + "]";
    }
    
}
