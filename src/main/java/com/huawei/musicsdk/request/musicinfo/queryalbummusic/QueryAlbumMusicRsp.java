/*
 * Holds the result of an album track query. parseJson records the total count in the inherited
 * recordSum and builds a Vector of MusicContent beans from the musicContents array, one per
 * element in reply order. The getter and setter read and replace that Vector; the count is read
 * through what BaseResponse provides.
 */
package com.huawei.musicsdk.request.musicinfo.queryalbummusic;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.MusicContent;

import java.util.Vector;

public class QueryAlbumMusicRsp extends BaseResponse
{
    
    /**
     * 符合查询条件的节目对象集合
     */
    private Vector musicContents;
    
    /**
     * Returns null until a non-empty musicContents array has been parsed or a Vector has been set.
     */
    public Vector getMusicContents()
    {
        return musicContents;
    }
    
    /**
     * Parses this response from a JSON object
     * 
     * @param jsonObject source JSON object
     * @throws JsonException
     */
    @Override
    public void parseJson(JsonObject jsonObject)
        throws JsonException
    {
        // With a null object nothing changes, neither the count nor the list.
        if (jsonObject != null)
        {
            if (jsonObject.has("recordSum"))
            {
                // Taken as given, so it may differ from the number of items parsed below.
                recordSum = jsonObject.getInt("recordSum");
            }
            
            if (jsonObject.has("musicContents"))
            {
                JsonArray musicArray = jsonObject.getJsonArray("musicContents");
                // The Vector is created only for a non-empty array. An empty one keeps the prior
                // list, which is null on a new object.
                if (musicArray != null && musicArray.length() > 0)
                {
                    musicContents = new Vector();
                    for (int i = 0; i < musicArray.length(); i++)
                    {
                        // A fresh bean per element keeps entries independent; reusing one bean
                        // would add the same object to the Vector several times.
                        MusicContent music = new MusicContent();
                        JsonObject musicContent = musicArray.getJsonObject(i);
                        music.parseJson(musicContent);
                        musicContents.addElement(music);
                    }
                }
            }
            
        }
    }
    
    public void setMusicContents(Vector musicContents)
    {
        this.musicContents = musicContents;
    }
    
    @Override
    public String toString()
    {
        // Prints recordSum together with each track through the Vector's text form.
        return "QueryAlbumMusicRsp [recordSum=" + recordSum + ", musicContents=" + musicContents + "]";
    }
}
