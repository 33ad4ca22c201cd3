/*
 * Holds the reply to a batch change of UGC music. parseJson copies the failedMusicCodes string
 * array into a Vector of codes, which getFailedMusicCodes returns.
 */
package com.huawei.musicsdk.request.musicinfo.batchmodifyugcmusic;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;

import java.util.Vector;

/**
 * 批量修改UGC音乐的应答
 */
public class BatchModifyUgcMusicRsp extends BaseResponse
{
    /**
     * 修改失败的音乐code列表
     */
    private Vector failedMusicCodes;

    public Vector getFailedMusicCodes()
    {
        return failedMusicCodes;
    }

    @Override
    public void parseJson(JsonObject jObj)
            throws JsonException
    {
        // jObj is used without a null check. The Vector is created only for a non-empty array, so
        // an absent or empty list leaves failedMusicCodes null on a fresh instance.
        if (jObj.has("failedMusicCodes"))
        {
            final JsonArray jsonarrfailedMusicCodes = jObj.getJsonArray("failedMusicCodes");
            if(null != jsonarrfailedMusicCodes && jsonarrfailedMusicCodes.length() > 0)
            {
                failedMusicCodes = new Vector();
                for (int i = 0; i < jsonarrfailedMusicCodes.length(); i++)
                {
                    failedMusicCodes.add(jsonarrfailedMusicCodes.getString(i));
                }
            }
        }
    }

}
