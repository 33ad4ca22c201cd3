/*
 * Reads two counters, recordNum and realAddedCnt, from a response object and keeps them as strings
 * exactly as received, with no conversion to numbers. Each key is checked and copied on its own,
 * so one may be set while the other stays null.
 */
package com.huawei.musicsdk.request.playlistmgr.addplaylistcontent;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;

public class AddPlayListContentRsp extends BaseResponse
{
    private static final String TAG = "AddPlayListContentRsp";

    /**
     * Held as text, so callers that need a count must parse it themselves and handle a null or
     * non-numeric value.
     */
    private String recordNum;

    private String realAddedCnt;

    public String getRealAddedCnt()
    {
        return realAddedCnt;
    }

    public String getRecordNum()
    {
        return recordNum;
    }

    /* (non-Javadoc)
     * @see com.huawei.musicsdk.ability.http.data.BaseResponse#parseJson(com.huawei.common.json.JsonObject)
     */
    @Override
    public void parseJson(JsonObject rootObject) throws JsonException
    {
        if (rootObject != null)
        {
            //1 - recordNum (string)
            if (rootObject.has("recordNum"))
            {
                this.recordNum = rootObject.getString("recordNum");
            }

            //2 - realAddedCnt (string)：实际添加成功的个数。
            if (rootObject.has("realAddedCnt"))
            {
                // realAddedCnt can arrive without recordNum: for example {"realAddedCnt":"2"} sets
                // only this field and leaves recordNum null.
                this.realAddedCnt = rootObject.getString("realAddedCnt");
            }
        }
    }

    public void setRealAddedCnt(String realAddedCnt)
    {
        this.realAddedCnt = realAddedCnt;
    }

    public void setRecordNum(String recordNum)
    {
        this.recordNum = recordNum;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        return "AddPlayListContentRsp [recordNum=" + recordNum + ", realAddedCnt=" + realAddedCnt + "]";
    }
}
