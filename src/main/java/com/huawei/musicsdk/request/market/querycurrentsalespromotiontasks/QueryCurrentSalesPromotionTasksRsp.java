/*
 * Holds the reply that describes the current sales promotion scheme. parseJson reads the default
 * flag, name, picture URL and nested promotion details from the response JSON, and the getters,
 * setters and toString expose them. The nested details are parsed by SalesPromotionContent itself,
 * not by this class.
 */
package com.huawei.musicsdk.request.market.querycurrentsalespromotiontasks;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.SalesPromotionContent;

/**
 * 查询当前促销方案应答
 */
public class QueryCurrentSalesPromotionTasksRsp extends BaseResponse {

    /**
     * 是否默认促销方案（true：系统默认、false：非默认）
     */
    private boolean isDefaultFlag;
    
    /**
     * 促销方案名称
     */
    private String name;
    
    /**
     * 促销方案的图片URL地址
     */
    private String picutureURL;
    
    /**
     * 促销方案明细
     */
    private SalesPromotionContent salesPromotionContent;

    public String getName() {
        return name;
    }

    public String getPicutureURL() {
        return picutureURL;
    }

    public SalesPromotionContent getSalesPromotionContent() {
        return salesPromotionContent;
    }

    public boolean isDefaultFlag() {
        return isDefaultFlag;
    }

    @Override
    public void parseJson(JsonObject jObj) throws JsonException {

        // A null object leaves every field as it was. Each key is read only when it is present, so
        // absent keys keep their earlier values.
        if (null != jObj) {

            if (jObj.has("defaultFlag")) {
                // The flag arrives as an integer, and only 1 maps to true. For example,
                // defaultFlag 1 gives isDefaultFlag true, while 0, 2 or -1 all give false.
                int defaultFlagInt = jObj.getInt("defaultFlag");
                this.isDefaultFlag =  (1 == defaultFlagInt) ? true : false;
            }
            
            if (jObj.has("name")) {
                this.name = jObj.getString("name");
            }
            
            // The JSON key is read with the spelling picutureURL, so it must match the key used in
            // the response for the value to be picked up.
            if (jObj.has("picutureURL")) {
                this.picutureURL = jObj.getString("picutureURL");
            }
            
            // Each time the key is present, a fresh SalesPromotionContent replaces any earlier
            // one.
            if (jObj.has("salesPromotionContent")) {
                this.salesPromotionContent = new SalesPromotionContent();
                this.salesPromotionContent.parseJson(jObj.getJsonObject("salesPromotionContent"));
            }

        }

    }

    public void setDefaultFlag(boolean isDefaultFlag) {
        this.isDefaultFlag = isDefaultFlag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicutureURL(String picutureURL) {
        this.picutureURL = picutureURL;
    }

    public void setSalesPromotionContent(SalesPromotionContent salesPromotionContent) {
        this.salesPromotionContent = salesPromotionContent;
    }

    @Override
    public String toString() {
        return "QueryCurrentSalesPromotionTasksRsp [isDefaultFlag=" + isDefaultFlag + ", name=" + name
                + ", picutureURL=" + picutureURL + ", salesPromotionContent=" + salesPromotionContent + "]";
    }

}
