/*
 * Holds a package profile's ID, picture URL and description, which parseJson fills from JSON. Only
 * keys present in the input overwrite fields, and a null input changes nothing. packJson returns
 * null, so the bean serves only as a parse target.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

public class PackageProfile
  extends JsonBean
{
  private String description;
  private String packageProfileID;
  private String pictureURL;
  
  public String getDescription()
  {
    return this.description;
  }
  
  public String getPackageProfileID()
  {
    return this.packageProfileID;
  }
  
  public String getPictureURL()
  {
    return this.pictureURL;
  }
  
  /**
   * Returns null instead of building a JSON object.
   */
  @Override
  public JsonObject packJson()
  {
    return null;
  }
  
  @Override
  public void parseJson(JsonObject json)
    throws JsonException
  {
    if (json != null)
    {
      if (json.has("packageProfileID")) {
        this.packageProfileID = json.getString("packageProfileID");
      }
      if (json.has("pictureURL")) {
        this.pictureURL = json.getString("pictureURL");
      }
      if (json.has("description")) {
        this.description = json.getString("description");
      }
    }
  }
  
  public void setDescription(String description)
  {
    this.description = description;
  }
  
  public void setPackageProfileID(String packageProfileID)
  {
    this.packageProfileID = packageProfileID;
  }
  
  public void setPictureURL(String pictureURL)
  {
    this.pictureURL = pictureURL;
  }
  
  /**
   * Shows all three fields, each as null when it was never set or parsed.
   */
  @Override
  public String toString()
  {
    return "PackageProfile [packageProfileID=" + this.packageProfileID + ",pictureURL =" + this.pictureURL + ",description=" + this.description + "]";
  }
}
