/*
 * Holds a project's ID, name, alias, carrier share ratio, app ID and nested country info, and
 * converts them both ways with JSON. The string fields start as empty strings, so packJson writes
 * every string key even on a fresh bean. Its null checks drop a key only after a setter or a parse
 * has stored null there. parseJson overwrites only the keys that are present, so the empty
 * defaults remain for any keys that are missing.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

public class ProjectInfo
  extends JsonBean
{
  /**
   * Empty-string default, like the other string fields here, rather than null.
   */
  private String appID = "";
  private String carrierShareRatio = "";
  /**
   * The only field with no initial value; it starts null, so packJson omits the key until it is
   * set.
   */
  private CountryInfo countryInfo;
  private String projectAlias = "";
  private String projectID = "";
  private String projectName = "";
  
  public String getAppID()
  {
    return this.appID;
  }
  
  public String getCarrierShareRatio()
  {
    return this.carrierShareRatio;
  }
  
  public CountryInfo getCountryInfo()
  {
    return this.countryInfo;
  }
  
  public String getProjectAlias()
  {
    return this.projectAlias;
  }
  
  public String getProjectID()
  {
    return this.projectID;
  }
  
  public String getProjectName()
  {
    return this.projectName;
  }
  
  /**
   * Example: a new bean with only setProjectID("p1") packs to projectID "p1" plus empty strings
   * for projectName, projectAlias, carrierShareRatio and appID, and has no countryInfo key.
   */
  @Override
  public JsonObject packJson()
    throws JsonException
  {
    JsonObject json = new JsonObject();
    if (this.projectID != null) {
      json.put("projectID", this.projectID);
    }
    if (this.projectName != null) {
      json.put("projectName", this.projectName);
    }
    if (this.projectAlias != null) {
      json.put("projectAlias", this.projectAlias);
    }
    if (this.countryInfo != null) {
      json.put("countryInfo", this.countryInfo.packJson());
    }
    if (this.carrierShareRatio != null) {
      json.put("carrierShareRatio", this.carrierShareRatio);
    }
    if (this.appID != null) {
      json.put("appID", this.appID);
    }
    return json;
  }
  
  @Override
  public void parseJson(JsonObject json)
    throws JsonException
  {
    // A null argument leaves every field, including the empty-string defaults, unchanged.
    if (json != null)
    {
      if (json.has("projectID")) {
        this.projectID = json.getString("projectID");
      }
      if (json.has("projectName")) {
        this.projectName = json.getString("projectName");
      }
      if (json.has("projectAlias")) {
        this.projectAlias = json.getString("projectAlias");
      }
      // A fresh CountryInfo replaces any earlier one whenever the key appears.
      if (json.has("countryInfo"))
      {
        this.countryInfo = new CountryInfo();
        this.countryInfo.parseJson(json.getJsonObject("countryInfo"));
      }
      if (json.has("carrierShareRatio")) {
        this.carrierShareRatio = json.getString("carrierShareRatio");
      }
      if (json.has("appID")) {
        this.appID = json.getString("appID");
      }
    }
  }
  
  public void setAppID(String appID)
  {
    this.appID = appID;
  }
  
  public void setCarrierShareRatio(String carrierShareRatio)
  {
    this.carrierShareRatio = carrierShareRatio;
  }
  
  public void setCountryInfo(CountryInfo countryInfo)
  {
    this.countryInfo = countryInfo;
  }
  
  public void setProjectAlias(String projectAlias)
  {
    this.projectAlias = projectAlias;
  }
  
  public void setProjectID(String projectID)
  {
    this.projectID = projectID;
  }
  
  public void setProjectName(String projectName)
  {
    this.projectName = projectName;
  }
  
  @Override
  public String toString()
  {
    return "ProjectInfo{projectID=" + this.projectID + ", projectName=" + this.projectName + ", projectAlias=" + this.projectAlias + ", countryInfo=" + this.countryInfo + ", carrierShareRatio=" + this.carrierShareRatio + ", appID=" + this.appID + '}';
  }
}
