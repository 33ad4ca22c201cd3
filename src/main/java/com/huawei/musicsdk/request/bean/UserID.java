/*
 * A user identity made of an id and a type code. packJson writes it as {id, type} and parseJson
 * reads it back from the same keys. packRoleJson writes the same pair in a different shape, under
 * role keys.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

public class UserID extends JsonBean {
  /**
   * Named type codes. The default type below is the same string as TYPE_PHONENUM.
   */
  public static final String TYPE_TRUEID = "14";
  public static final String TYPE_PLDT = "12";
  public static final String TYPE_PSEUDO = "10";
  public static final String TYPE_PHONENUM = "0";
  public static final String TYPE_FACEBOOK = "13";
  private String id;
  /**
   * Starts as "0", so a UserID whose JSON has no type key still holds this value after parseJson.
   */
  private String type = "0";
  
  public UserID() {}
  
  public String getId()
  {
    return this.id;
  }
  
  public String getType()
  {
    return this.type;
  }
  
  @Override
  public JsonObject packJson()
    throws JsonException
  {
    JsonObject jo = new JsonObject();
    jo.put("id", this.id);
    jo.put("type", this.type);
    return jo;
  }
  
  public JsonObject packRoleJson()
    throws JsonException
  {
    // role is always the fixed string "1". roleCodeType carries type and roleCode carries id.
    JsonObject chargeResult = new JsonObject();
    chargeResult.put("role", "1");
    chargeResult.put("roleCodeType", this.type);
    chargeResult.put("roleCode", this.id);
    return chargeResult;
  }
  
  @Override
  public void parseJson(JsonObject jo)
    throws JsonException
  {
    if (jo != null)
    {
      if (jo.has("type")) {
        this.type = jo.getString("type");
      }
      if (jo.has("id")) {
        this.id = jo.getString("id");
      }
    }
  }
  
  public void setId(String id)
  {
    this.id = id;
  }
  
  public void setType(String type)
  {
    this.type = type;
  }
  
  @Override
  public String toString()
  {
    return "UserID [type=" + this.type + ", id=" + this.id + "]";
  }
}
