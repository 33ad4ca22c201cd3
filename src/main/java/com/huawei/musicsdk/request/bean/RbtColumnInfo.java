/*
 * Reads one column entry, which is a tone record plus column data: carrier and column type, update
 * time and an optional nested picture. parseJson fills the four fields declared here and also the
 * inherited tone fields. It reads each key itself instead of calling super.parseJson, so only the
 * keys named in that method are taken from the input. Every value except the picture is kept as a
 * plain string, including prices and counts. packJson returns null, and toString prints only the
 * four column fields.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

public class RbtColumnInfo extends ToneInfo
{
    
    private String carrierType;
    
    private String columnType;
    
    /**
     * Null until the input carries a pictureInfo key or setPictureInfo is called.
     */
    private PictureInfo pictureInfo;
    
    private String updateTime;
    
    
    public String getCarrierType()
    {
        return carrierType;
    }
    
    public String getColumnType()
    {
        return columnType;
    }
    
    public PictureInfo getPictureInfo()
    {
        return pictureInfo;
    }
    
    public String getUpdateTime()
    {
        return updateTime;
    }
    
    @Override
    public JsonObject packJson()
    {
        return null;
    }
    
    /**
     * Each block runs only when its key is present, so absent keys leave the current value in
     * place, and a null object changes nothing.
     */
    @Override
    public void parseJson(JsonObject jo) throws JsonException
    {
        if (null != jo)
        {
            if (jo.has("carrierType"))
            {
                carrierType = jo.getString("carrierType");
            }
            
            if (jo.has("columnType"))
            {
                columnType = jo.getString("columnType");
            }
            
            if (jo.has("updateTime"))
            {
                updateTime = jo.getString("updateTime");
            }
            
            // Whenever the key is present, a new PictureInfo replaces the old one and parses the
            // nested object. Its own parseJson decides how a null or empty nested value is
            // handled.
            if (jo.has("pictureInfo"))
            {
                JsonObject joPictureInfo = jo.getJsonObject("pictureInfo");
                pictureInfo = new PictureInfo();
                pictureInfo.parseJson(joPictureInfo);
            }
            
            // From here the keys fill inherited fields. A key not named in this method is ignored,
            // since the parent's parser is never called.
            if (jo.has("toneCode"))
            {
                toneCode = jo.getString("toneCode");
            }
            
            if (jo.has("toneID"))
            {
                toneID = jo.getString("toneID");
            }
            
            if (jo.has("category"))
            {
                category = jo.getString("category");
            }
            
            if (jo.has("categoryName"))
            {
                categoryName = jo.getString("categoryName");
            }
            
            // Prices and amounts such as price, clubPrice and recurrentAmount are kept as text,
            // and converting them to numbers is left to the caller.
            if (jo.has("price"))
            {
                price = jo.getString("price");
            }
            
            if (jo.has("tonePreListenAddress"))
            {
                tonePreListenAddress = jo.getString("tonePreListenAddress");
            }
            
            if (jo.has("tonePath"))
            {
                tonePath = jo.getString("tonePath");
            }
            
            if (jo.has("tonePreListenPath"))
            {
                tonePreListenPath = jo.getString("tonePreListenPath");
            }
            
            if (jo.has("toneNamePath"))
            {
                toneNamePath = jo.getString("toneNamePath");
            }
            
            if (jo.has("toneName"))
            {
                toneName = jo.getString("toneName");
            }
            
            if (jo.has("singerName"))
            {
                singerName = jo.getString("singerName");
            }
            if (jo.has("info"))
            {
                info = jo.getString("info");
            }
            
            if (jo.has("status"))
            {
                status = jo.getString("status");
            }
            
            if (jo.has("personID"))
            {
                personID = jo.getString("personID");
            }
            
            // Times and dates in this group are stored exactly as received, with no parsing or
            // format check.
            if (jo.has("relativeTime"))
            {
                relativeTime = jo.getString("relativeTime");
            }
            
            if (jo.has("enabledDate"))
            {
                enabledDate = jo.getString("enabledDate");
            }
            
            if (jo.has("downTime"))
            {
                downTime = jo.getString("downTime");
            }
            if (jo.has("clubPrice"))
            {
                clubPrice = jo.getString("clubPrice");
            }
            if (jo.has("clubRelativeTime"))
            {
                clubRelativeTime = jo.getString("clubRelativeTime");
            }
            if (jo.has("recurrentAmount"))
            {
                recurrentAmount = jo.getString("recurrentAmount");
            }
            if (jo.has("album"))
            {
                album = jo.getString("album");
            }
            
            if (jo.has("availableDateTime"))
            {
                availableDateTime = jo.getString("availableDateTime");
            }
            if (jo.has("orderTimes"))
            {
                orderTimes = jo.getString("orderTimes");
            }
            
        }
    }
    
    public void setCarrierType(String carrierType)
    {
        this.carrierType = carrierType;
    }
    
    public void setColumnType(String columnType)
    {
        this.columnType = columnType;
    }
    
    public void setPictureInfo(PictureInfo pictureInfo)
    {
        this.pictureInfo = pictureInfo;
    }
    
    public void setUpdateTime(String updateTime)
    {
        this.updateTime = updateTime;
    }
    
    /**
     * Leaves out all inherited tone fields, so two entries with the same column data but different
     * tones print alike.
     */
    @Override
    public String toString()
    {
        return "RbtColumnInfo [carrierType=" + carrierType + ", columnType="
        		+ columnType + ", pictureInfo=" + pictureInfo + ", updateTime="
        		+ updateTime + "]";
    }
    
}
