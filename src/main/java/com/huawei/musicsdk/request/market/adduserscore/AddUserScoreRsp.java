/*
 * Holds the reply to an add-user-score call. parseJson turns the nested scoreInfo object into a
 * UserTotalScoreInfo, which getScoreInfo returns.
 */
package com.huawei.musicsdk.request.market.adduserscore;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.UserTotalScoreInfo;

/**
 * 增加用户积分接口
 */
public class AddUserScoreRsp extends BaseResponse
{
    private UserTotalScoreInfo scoreInfo;
    
    /**
     * Getter method
     * 
     * @return the scoreInfo
     */
    public UserTotalScoreInfo getScoreInfo()
    {
        return scoreInfo;
    }
    
    @Override
    public void parseJson(JsonObject jObj)
        throws JsonException
    {
        if (null == jObj)
        {
            return;
        }
        
        // A new UserTotalScoreInfo is created only when the key is present, and it parses the
        // nested object itself. Otherwise scoreInfo keeps its previous value, which is null on a
        // fresh instance.
        if (jObj.has("scoreInfo"))
        {
            final JsonObject jsonscoreInfo = jObj.getJsonObject("scoreInfo");
            scoreInfo = new UserTotalScoreInfo();
            scoreInfo.parseJson(jsonscoreInfo);
        }
        
    }
    
    /**
     * Setter method
     * 
     * @param scoreInfo the scoreInfo to set
     */
    public void setScoreInfo(UserTotalScoreInfo scoreInfo)
    {
        this.scoreInfo = scoreInfo;
    }
    
    @Override
    public String toString()
    {
        return "AddUserScoreRsp [scoreInfo=" + scoreInfo + "]";
    }
    
}
