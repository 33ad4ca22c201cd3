/*
 * Holds one exchange-log record: a commodity with its id, name, type and value, a score, a log
 * time and the user the record belongs to. packJson writes each string field under a key of the
 * same name and nests the UserID as its own object. parseJson reads the same keys back. A new
 * object plus parseJson builds one from a response, while the setters fill one for packing.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

public class UserExchangeLog extends JsonBean {
  private String commodityID;
  private String commodityName;
  private String commodityType;
  private String commodityValue;
  private String logID;
  private String logTime;
  private String score;
  /**
   * Optional nested identity. packJson skips the userID key when this is null, but it puts the
   * string fields whatever their value.
   */
  private UserID userID;
  
  public String getCommodityID()
  {
    return this.commodityID;
  }
  
  public String getCommodityName()
  {
    return this.commodityName;
  }
  
  public String getCommodityType()
  {
    return this.commodityType;
  }
  
  public String getCommodityValue()
  {
    return this.commodityValue;
  }
  
  public String getLogID()
  {
    return this.logID;
  }
  
  public String getLogTime()
  {
    return this.logTime;
  }
  
  public String getScore()
  {
    return this.score;
  }
  
  public UserID getUserID()
  {
    return this.userID;
  }
  
  @Override
  public JsonObject  packJson()
    throws JsonException
  {
    JsonObject jo = new JsonObject();
    jo.put("logID", this.logID);
    if (this.userID != null) {
      jo.put("userID", this.userID.packJson());
    }
    jo.put("commodityID", this.commodityID);
    jo.put("commodityName", this.commodityName);
    jo.put("commodityType", this.commodityType);
    jo.put("commodityValue", this.commodityValue);
    jo.put("score", this.score);
    jo.put("logTime", this.logTime);
    return jo;
  }
  
  @Override
  public void parseJson(JsonObject jo)
    throws JsonException
  {
    if (jo != null)
    {
      // Each key is read only if it is present, so absent keys leave the field as it was. For
      // example, parsing {"logID":"7","score":"20"} into a new object sets only logID and score
      // and leaves the other six fields null.
      if (jo.has("logID")) {
        this.logID = jo.getString("logID");
      }
      if (jo.has("userID"))
      {
        // A new UserID replaces any earlier one and is filled from the nested object. If that
        // object has no type key, the UserID keeps its default type.
        this.userID = new UserID();
        JsonObject jtemp = jo.getJsonObject("userID");
        this.userID.parseJson(jtemp);
      }
      if (jo.has("commodityID")) {
        this.commodityID = jo.getString("commodityID");
      }
      if (jo.has("commodityName")) {
        this.commodityName = jo.getString("commodityName");
      }
      if (jo.has("commodityType")) {
        this.commodityType = jo.getString("commodityType");
      }
      if (jo.has("commodityValue")) {
        this.commodityValue = jo.getString("commodityValue");
      }
      if (jo.has("score")) {
        this.score = jo.getString("score");
      }
      if (jo.has("logTime")) {
        this.logTime = jo.getString("logTime");
      }
    }
  }
  
  public void setCommodityID(String commodityID)
  {
    this.commodityID = commodityID;
  }
  
  public void setCommodityName(String commodityName)
  {
    this.commodityName = commodityName;
  }
  
  public void setCommodityType(String commodityType)
  {
    this.commodityType = commodityType;
  }
  
  public void setCommodityValue(String commodityValue)
  {
    this.commodityValue = commodityValue;
  }
  
  public void setLogID(String logID)
  {
    this.logID = logID;
  }
  
  public void setLogTime(String logTime)
  {
    this.logTime = logTime;
  }
  
  public void setScore(String score)
  {
    this.score = score;
  }
  
  public void setUserID(UserID userID)
  {
    this.userID = userID;
  }
  
  @Override
  public String toString()
  {
    // userID is printed through UserID.toString, so this part reads like userID=UserID [type=0,
    // id=...].
    return "UserExchangeLog [logID=" + this.logID + ", userID=" + this.userID + ", commodityID=" + this.commodityID + ", commodityName=" + this.commodityName + ", commodityType=" + this.commodityType + ", commodityValue=" + this.commodityValue + ", score=" + this.score + ", logTime=" + this.logTime + "]";
  }
}
