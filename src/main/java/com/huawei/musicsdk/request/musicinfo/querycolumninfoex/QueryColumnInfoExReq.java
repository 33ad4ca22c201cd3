/*
 * Builds the request for column page information. genHttpBody packs the common language
 * parameters, the current user when one exists, and either pageType with clientType or the pageID
 * into a JSON object. genActualResponse pairs the request with QueryColumnInfoExRsp. Setters must
 * run before the body is generated, because the fields are read only at that point.
 */
package com.huawei.musicsdk.request.musicinfo.querycolumninfoex;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.common.json.JsonObject;
import com.huawei.log.LogWrapper;
import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.ability.util.RequestParams2;
import com.huawei.musicsdk.request.bean.UserID;

public class QueryColumnInfoExReq extends BaseRequest
{
    private static final String TAG = "QueryColumnInfoExReq";
    
    /**
     * Null by default, so a new request sends pageID unless setPageType gives a non-empty value.
     */
    private String pageType;
    
    /**
     * Sent only when pageType is empty; setPageID replaces it.
     */
    private String pageID = "3001";
    
    /**
     * Has no setter, so this value always accompanies a non-empty pageType.
     */
    private String clientType = "4";
    
    public String getPageID()
    {
        return pageID;
    }
    
    public void setPageID(String pageID)
    {
        this.pageID = pageID;
    }
    
    @Override
    protected String getActionName()
    {
        return "/pe/restservices/saes_appserver/ColumnManage/queryColumnInfoEx";
    }
    
    /**
     * Returns null instead of a parameter string; all request fields go into the JSON body.
     */
    @Override
    protected String genHttpParam()
    {
        return null;
    }
    
    @Override
    public String genHttpBody()
    {
        // Stays empty unless the whole JSON object is built, so any exception below makes the
        // method return "".
        StringBuffer body = new StringBuffer();
        // packing post data in JSON format
        JsonObject json;
        try
        {
            json = new JsonObject();
            // The language parameters are added first and in every case.
            json.put("langInfo", RequestParams2.commonParams());
            
            UserID userID = getCurUserID();
            // userID is omitted when getCurUserID gives null, so an anonymous request still builds
            // a body.
            if (null != userID)
            {
                json.put("userID", userID.packJson());
            }
            
            // a page type selects the page by type and client; otherwise the page ID is sent
            if (!StringUtils.isEmpty(pageType))
            {
                json.put("pageType", this.pageType);
                json.put("clientType", this.clientType);
            }
            else
            {
                json.put("pageID", this.pageID);
            }
            
            // Appended only after every field is set, so a partly built object is never returned.
            body.append(json.toString());
        }
        catch (Exception exp)
        {
            // The exception is logged and not rethrown, so callers get an empty body instead of an
            // error.
            LogWrapper.logError(TAG, "genHttpBody, pack JSON body exception: ", exp);
        }
        
        return body.toString();
    }
    
    public QueryColumnInfoExReq(Object sender, BaseCallback callback)
    {
        super(sender, callback);
    }
    
    /**
     * Supplies the response type whose parseJson reads this request's reply.
     */
    @Override
    protected BaseResponse genActualResponse()
    {
        return new QueryColumnInfoExRsp();
    }
    
    /**
     * A non-empty value switches the body from pageID to pageType plus clientType.
     */
    public void setPageType(String pageType)
    {
        this.pageType = pageType;
    }
    
}
