/*
 * Holds one download record, made of account, product, provision and timing values plus a nested
 * UserID and MusicContent, and converts it to and from a JsonObject. packJson writes each field
 * under a key equal to its field name and recurses into the two nested beans. parseJson reads the
 * same keys back, so packing a bean and parsing the result into a fresh instance gives the same
 * field values. Getters and setters give direct access with no checks, and MusicDownObject builds
 * its list of records from instances of this class.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

public class MusicDownInfo
  extends JsonBean
{
  /**
   * The eight int fields default to 0 and packJson writes all of them unconditionally, so an unset
   * count or type goes out as 0 and cannot be told apart from an explicit 0. The String and bean
   * fields start null and are left out of the JSON while they stay null.
   */
  private String acceptUserAccount;
  private int acceptUserAccountType;
  private String downTime;
  private int limitTimes;
  private MusicContent musicContent;
  private int musicType;
  private int operateType;
  /**
   * The key "operatorAccout" is spelled the same way in packJson, parseJson and toString; changing
   * it in only one of them breaks the round trip between packJson and parseJson.
   */
  private String operatorAccout;
  private int operatorType;
  private String productCode;
  private String productProvisionCode;
  private int productType;
  private String provisionCode;
  private String sendUserAccount;
  private int sendUserAccountType;
  private String transactionID;
  private UserID userID;
  private int validDownTimes;
  private String validTime;
  
  public String getAcceptUserAccount()
  {
    return this.acceptUserAccount;
  }
  
  public int getAcceptUserAccountType()
  {
    return this.acceptUserAccountType;
  }
  
  public String getDownTime()
  {
    return this.downTime;
  }
  
  public int getLimitTimes()
  {
    return this.limitTimes;
  }
  
  public MusicContent getMusicContent()
  {
    return this.musicContent;
  }
  
  public int getMusicType()
  {
    return this.musicType;
  }
  
  public int getOperateType()
  {
    return this.operateType;
  }
  
  public String getOperatorAccout()
  {
    return this.operatorAccout;
  }
  
  public int getOperatorType()
  {
    return this.operatorType;
  }
  
  public String getProductCode()
  {
    return this.productCode;
  }
  
  public String getProductProvisionCode()
  {
    return this.productProvisionCode;
  }
  
  public int getProductType()
  {
    return this.productType;
  }
  
  public String getProvisionCode()
  {
    return this.provisionCode;
  }
  
  public String getSendUserAccount()
  {
    return this.sendUserAccount;
  }
  
  public int getSendUserAccountType()
  {
    return this.sendUserAccountType;
  }
  
  public String getTransactionID()
  {
    return this.transactionID;
  }
  
  public UserID getUserID()
  {
    return this.userID;
  }
  
  public int getValidDownTimes()
  {
    return this.validDownTimes;
  }
  
  public String getValidTime()
  {
    return this.validTime;
  }
  
  @Override
  public JsonObject packJson()
    throws JsonException
  {
    // A fresh object is built on every call, so packing never changes this bean and repeated calls
    // share no state.
    JsonObject json = new JsonObject();
    // Nested beans are packed through their own packJson and stored as JSON objects; a null userID
    // leaves the key out rather than writing an empty object.
    if (this.userID != null) {
      json.put("userID", this.userID.packJson());
    }
    // Ints are written without a guard: a bean with only provisionCode "p" set packs to
    // operateType 0, musicType 0, provisionCode "p", and the six later int keys all set to 0, with
    // no userID key.
    json.put("operateType", this.operateType);
    json.put("musicType", this.musicType);
    if (this.provisionCode != null) {
      json.put("provisionCode", this.provisionCode);
    }
    if (this.downTime != null) {
      json.put("downTime", this.downTime);
    }
    if (this.transactionID != null) {
      json.put("transactionID", this.transactionID);
    }
    if (this.validTime != null) {
      json.put("validTime", this.validTime);
    }
    json.put("validDownTimes", this.validDownTimes);
    json.put("operatorType", this.operatorType);
    if (this.operatorAccout != null) {
      json.put("operatorAccout", this.operatorAccout);
    }
    if (this.acceptUserAccount != null) {
      json.put("acceptUserAccount", this.acceptUserAccount);
    }
    json.put("acceptUserAccountType", this.acceptUserAccountType);
    if (this.sendUserAccount != null) {
      json.put("sendUserAccount", this.sendUserAccount);
    }
    json.put("sendUserAccountType", this.sendUserAccountType);
    if (this.productCode != null) {
      json.put("productCode", this.productCode);
    }
    json.put("productType", this.productType);
    json.put("limitTimes", this.limitTimes);
    if (this.productProvisionCode != null) {
      json.put("productProvisionCode", this.productProvisionCode);
    }
    // If the nested packJson throws JsonException, it propagates out of this method and no
    // partially built object is returned.
    if (this.musicContent != null) {
      json.put("musicContent", this.musicContent.packJson());
    }
    return json;
  }
  
  @Override
  public void parseJson(JsonObject json)
    throws JsonException
  {
    // A null argument is ignored and leaves every field as it was, without throwing.
    if (json != null)
    {
      // Each key is read only when present, so keys missing from the JSON keep the bean's current
      // values; parsing into a reused instance mixes old and new data unless the caller starts
      // from a new object.
      if (json.has("userID"))
      {
        // A new UserID replaces any earlier one before its fields are filled, so nested values
        // from a previous parse are not carried over.
        this.userID = new UserID();
        this.userID.parseJson(json.getJsonObject("userID"));
      }
      if (json.has("operateType")) {
        // If a typed read throws JsonException, parsing stops at that key and fields assigned
        // earlier in this method keep their new values.
        this.operateType = json.getInt("operateType");
      }
      if (json.has("musicType")) {
        this.musicType = json.getInt("musicType");
      }
      if (json.has("provisionCode")) {
        this.provisionCode = json.getString("provisionCode");
      }
      if (json.has("downTime")) {
        this.downTime = json.getString("downTime");
      }
      if (json.has("transactionID")) {
        this.transactionID = json.getString("transactionID");
      }
      if (json.has("validTime")) {
        this.validTime = json.getString("validTime");
      }
      if (json.has("validDownTimes")) {
        this.validDownTimes = json.getInt("validDownTimes");
      }
      if (json.has("operatorType")) {
        this.operatorType = json.getInt("operatorType");
      }
      if (json.has("operatorAccout")) {
        this.operatorAccout = json.getString("operatorAccout");
      }
      if (json.has("acceptUserAccount")) {
        this.acceptUserAccount = json.getString("acceptUserAccount");
      }
      if (json.has("acceptUserAccountType")) {
        this.acceptUserAccountType = json.getInt("acceptUserAccountType");
      }
      if (json.has("sendUserAccount")) {
        this.sendUserAccount = json.getString("sendUserAccount");
      }
      if (json.has("sendUserAccountType")) {
        this.sendUserAccountType = json.getInt("sendUserAccountType");
      }
      if (json.has("productCode")) {
        this.productCode = json.getString("productCode");
      }
      if (json.has("productType")) {
        this.productType = json.getInt("productType");
      }
      if (json.has("limitTimes")) {
        this.limitTimes = json.getInt("limitTimes");
      }
      if (json.has("productProvisionCode")) {
        this.productProvisionCode = json.getString("productProvisionCode");
      }
      if (json.has("musicContent"))
      {
        // As with userID, a fresh MusicContent replaces the previous one before it is filled.
        this.musicContent = new MusicContent();
        this.musicContent.parseJson(json.getJsonObject("musicContent"));
      }
    }
  }
  
  /**
   * Setters store the argument as given, with no validation or copying, so a UserID or
   * MusicContent passed in stays the same instance the caller holds.
   */
  public void setAcceptUserAccount(String acceptUserAccount)
  {
    this.acceptUserAccount = acceptUserAccount;
  }
  
  public void setAcceptUserAccountType(int acceptUserAccountType)
  {
    this.acceptUserAccountType = acceptUserAccountType;
  }
  
  public void setDownTime(String downTime)
  {
    this.downTime = downTime;
  }
  
  public void setLimitTimes(int limitTimes)
  {
    this.limitTimes = limitTimes;
  }
  
  public void setMusicContent(MusicContent musicContent)
  {
    this.musicContent = musicContent;
  }
  
  public void setMusicType(int musicType)
  {
    this.musicType = musicType;
  }
  
  public void setOperateType(int operateType)
  {
    this.operateType = operateType;
  }
  
  public void setOperatorAccout(String operatorAccout)
  {
    this.operatorAccout = operatorAccout;
  }
  
  public void setOperatorType(int operatorType)
  {
    this.operatorType = operatorType;
  }
  
  public void setProductCode(String productCode)
  {
    this.productCode = productCode;
  }
  
  public void setProductProvisionCode(String productProvisionCode)
  {
    this.productProvisionCode = productProvisionCode;
  }
  
  public void setProductType(int productType)
  {
    this.productType = productType;
  }
  
  public void setProvisionCode(String provisionCode)
  {
    this.provisionCode = provisionCode;
  }
  
  public void setSendUserAccount(String sendUserAccount)
  {
    this.sendUserAccount = sendUserAccount;
  }
  
  public void setSendUserAccountType(int sendUserAccountType)
  {
    this.sendUserAccountType = sendUserAccountType;
  }
  
  public void setTransactionID(String transactionID)
  {
    this.transactionID = transactionID;
  }
  
  public void setUserID(UserID userID)
  {
    this.userID = userID;
  }
  
  public void setValidDownTimes(int validDownTimes)
  {
    this.validDownTimes = validDownTimes;
  }
  
  public void setValidTime(String validTime)
  {
    this.validTime = validTime;
  }
  
  @Override
  public String toString()
  {
    // userID and musicContent are rendered through their own toString, null fields print as
    // "null", and the fields appear in the same order that packJson writes them.
    return "MusicDownInfo [userID=" + this.userID + ", operateType=" + this.operateType + ", musicType=" + this.musicType + ", provisionCode=" + this.provisionCode + ", downTime=" + this.downTime + ", transactionID=" + this.transactionID + ", validTime=" + this.validTime + ", validDownTimes=" + this.validDownTimes + ", operatorType=" + this.operatorType + ", operatorAccout=" + this.operatorAccout + ", acceptUserAccount=" + this.acceptUserAccount + ", acceptUserAccountType=" + this.acceptUserAccountType + ", sendUserAccount=" + this.sendUserAccount + ", sendUserAccountType=" + this.sendUserAccountType + ", productCode=" + this.productCode + ", productType=" + this.productType + ", limitTimes=" + this.limitTimes + ", productProvisionCode=" + this.productProvisionCode + ", musicContent=" + this.musicContent + "]";
  }
}
