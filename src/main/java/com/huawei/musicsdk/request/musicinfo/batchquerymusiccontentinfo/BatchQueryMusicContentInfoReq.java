/*
 * Builds the request for content information on several music codes at once. genHttpBody packs the
 * user id, the common language parameters and the music code list into JSON for the
 * batchQueryMusicContentInfo action. genActualResponse supplies a BatchQueryMusicContentInfoRsp to
 * parse the reply. No query string is sent, since genHttpParam returns null.
 */
package com.huawei.musicsdk.request.musicinfo.batchquerymusiccontentinfo;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.log.LogWrapper;
import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.ability.util.RequestParams2;
import com.huawei.musicsdk.request.bean.UserID;

import java.util.Vector;

/**
 * 批量查询音乐内容信息请求
 */
public class BatchQueryMusicContentInfoReq extends BaseRequest
{

    /**
     * 日志TAG
     */
    private static final String TAG = "BatchQueryMusicContentInfoReq"; 

    /**
     * There is no setter for this field. It is filled from getCurUserID the first time the body is
     * built and then kept for later calls.
     */
    private UserID userId;
    
    /**
     * 音乐code列表musicCodes
     */
    private Vector musicCodes;
    
    public BatchQueryMusicContentInfoReq(Object objTag, BaseCallback baseCallback)
    {
        super(objTag, baseCallback);
    }

    @Override
    protected BaseResponse genActualResponse()
    {
        return new BatchQueryMusicContentInfoRsp();
    }

    @Override
    public String genHttpBody()
    {
        StringBuffer sb = new StringBuffer();
        try
        {
            final JsonObject json = new JsonObject();
            // A non-null result from getCurUserID is cached in userId. If the result is null, the
            // userId key is left out of the body.
            if(userId == null)
            {
                userId = getCurUserID();
            }
            if(userId != null)
            {
                json.put("userId", userId.packJson());
            }
            json.put("langInfo", RequestParams2.commonParams());
            // A null list leaves the musicCodes key out of the body.
            if(musicCodes != null)
            {
                json.put("musicCodes", musicCodes);
            }
            sb.append(json.toString());
        }
        catch (JsonException e)
        {
            // On a JsonException nothing has been appended to the buffer, so an empty body is
            // returned.
            LogWrapper.logError(TAG, "genHttpBody, pack JSON body exception: ", e);
        }
        return sb.toString();
    }

    @Override
    protected String genHttpParam()
    {
        return null;
    }

    @Override
    protected String getActionName()
    {
        return "/pe/restservices/saes_pe/MusicProductManage/batchQueryMusicContentInfo";
    }

    public Vector getMusicCodes()
    {
        return musicCodes;
    }

    public void setMusicCodes(Vector musicCodes)
    {
        this.musicCodes = musicCodes;
    }
    
}
