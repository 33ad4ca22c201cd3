/*
 * Defines the request that orders a music product, optionally with a tone, and the JSON body it
 * sends. A caller fills the fields through the setters before the request is sent. When the body
 * is built, genHttpBody reads those fields and the current user from BaseRequest, and
 * getActionName supplies the service path. The server's reply is handed to the
 * OrderMusicProductExRsp that genActualResponse creates.
 */
package com.huawei.musicsdk.request.myrbt.ordermusicproductex;

import com.huawei.common.json.JsonObject;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.log.LogWrapper;
import com.huawei.musicsdk.ability.util.AuthHeaderBuilder;
import com.huawei.musicsdk.ability.util.RequestParams2;
import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.UserID;

/**
 * The base class asks this subclass for its body, its parameter string, its action path and an
 * empty response object.
 */
public class OrderMusicProductExReq extends BaseRequest {
    private static final String TAG = "OrderMusicProductExReq";

    private String accessToken;
    
    private String tokenType;
    
    // 计费产品编号
    private String productCode; 
    
    // 计费服务ID
    private String serviceID;
    
    // 铃音编码
    private String toneCode; 
    
    // 是否生效该铃音
    private String setTone = "1";
    
    //检验码
    private String checkCode;
    
    //H5界面单点登录回调url
    private String ssoCallbackURL;
    
    //鉴权凭证ID
    private String creditID;
    
    private String invitationCode;
    
    // 是否免费订购，缺省为1
    private String isFreeOrder="1";
    
    private String phoneUA;
    
    /**
     * Passes the context and callback straight to BaseRequest, and sets no fields here.
     */
    public OrderMusicProductExReq (Object context, BaseCallback musicCallback) {
        super(context, musicCallback);
    }
   

    /**
     * Supplies a fresh response object for each call, so the reply's url and transaction are read
     * by OrderMusicProductExRsp.parseJson.
     */
    @Override
    protected BaseResponse genActualResponse() {
        return new OrderMusicProductExRsp();
    }

    /**
     * Returns no parameter string, because all request data is carried in the JSON body from
     * genHttpBody.
     */
    @Override
    protected String genHttpParam() {
        return null;
    }

    /**
     * generate HTTP body
     */
    @Override
    public String genHttpBody() {
        // Text is appended only once, after the whole object is built, so any exception while
        // building leaves this empty and the method returns "".
        StringBuffer result = new StringBuffer();
        
        try {
            JsonObject jsonObject = new JsonObject();
    		UserID userid = getCurUserID();
    		if (null != userid) {
    			// The empty object made above is replaced by the user's role JSON, and the user's
    			// own ID is nested under "userID". With no current user, the body has neither of
    			// these.
    			jsonObject = userid.packRoleJson();
    			jsonObject.put("userID", userid.packJson());
    		}
    		
            // Whether or not a user is present, the common language parameters are always added.
            jsonObject.put("langInfo", RequestParams2.commonParams());
            
            //productCode
            jsonObject.put("productCode", productCode);

            //serviceID
            jsonObject.put("serviceID", serviceID);            
            
            jsonObject.put("toneCode", toneCode);            

            // Always sent, so it goes out as "1" unless a caller changes it with setSetTone.
            jsonObject.put("setTone", setTone);            
            
            //checkCode
            if(!StringUtils.isEmpty(checkCode)){
              // The stored check code is passed through AuthHeaderBuilder.resolve, and only the
              // resolved result is sent, never the raw value.
              String checkCodeSource = AuthHeaderBuilder.getInstance().resolve(checkCode);		

            	jsonObject.put("checkCode", checkCodeSource);

            }
            
//          ssoCallbackURL
            if(!StringUtils.isEmpty(ssoCallbackURL)){
                // This field and creditID below are added only when non-empty, so null and "" both
                // leave the key out of the body.
                jsonObject.put("ssoCallbackURL", ssoCallbackURL);            	
            }


//          creditID
            if(!StringUtils.isEmpty(creditID)){
                jsonObject.put("creditID", creditID);          	
            }
            

//          isFreeOrder
            if(!StringUtils.isEmpty(isFreeOrder)){
           	
            	// Because of the default "1", this key is always present unless a caller sets it
            	// to null or "".
            	jsonObject.put("isFreeOrder", isFreeOrder);
            }

            result.append(jsonObject.toString());
        }
        catch (Exception e) {
            // The failure is only logged and not rethrown, so the caller gets an empty body rather
            // than an exception.
            LogWrapper.logError(TAG, "genHttpBody, pack JSON body exception: ", e);
        }
        
        return result.toString();
    }

    /**
     * Return the request service-uri-path composed of related service-action-name
     */
    @Override
    protected String getActionName() {
        // This path is appended under the service address by the base request.
        return "/pe/restservices/saes_BaseOrder/MusicOrder/orderMusicProductEx";
    }


    public String getAccessToken() {
        return accessToken;
    }


    public String getCheckCode() {
        return checkCode;
    }


    public String getCreditID() {
        return creditID;
    }


    public String getInvitationCode() {
        return invitationCode;
    }


    public String getIsFreeOrder() {
        return isFreeOrder;
    }


    public String getPhoneUA() {
        return phoneUA;
    }


    public String getProductCode() {
        return productCode;
    }




    public String getServiceID() {
        return serviceID;
    }


    public String getSetTone() {
        return setTone;
    }


    public String getSsoCallbackURL() {
        return ssoCallbackURL;
    }


    public String getTokenType() {
        return tokenType;
    }


    public String getToneCode() {
        return toneCode;
    }


    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }


    /**
     * Stores the raw code. It is resolved each time genHttpBody runs, not here.
     */
    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }


    public void setCreditID(String creditID) {
        this.creditID = creditID;
    }


    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }


    /**
     * Passing null or "" removes isFreeOrder from the next body that is built.
     */
    public void setIsFreeOrder(String isFreeOrder) {
        this.isFreeOrder = isFreeOrder;
    }


    public void setPhoneUA(String phoneUA) {
        this.phoneUA = phoneUA;
    }


    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }




    public void setServiceID(String serviceID) {
        this.serviceID = serviceID;
    }


    public void setSetTone(String setTone) {
        this.setTone = setTone;
    }


    public void setSsoCallbackURL(String ssoCallbackURL) {
        this.ssoCallbackURL = ssoCallbackURL;
    }


    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }


    public void setToneCode(String toneCode) {
        this.toneCode = toneCode;
    }


	
}
