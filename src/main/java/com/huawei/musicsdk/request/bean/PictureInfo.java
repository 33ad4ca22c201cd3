/*
 * Holds a picture's name and its icon URLs: one web URL, four WAP sizes and two terminal variants.
 * It converts them both ways with JSON, using the same eight keys in each direction. packJson
 * writes all eight keys, while parseJson copies only those that are present. As a result, packing
 * after a parse carries over every value the input held.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

public class PictureInfo
  extends JsonBean
{
  private String largeWapIconURL;
  private String middleWapIconURL;
  private String pictureName;
  private String smallWapIconURL;
  /**
   * This field and softTerminalIconURL have no getter or setter; only parseJson sets them, and
   * only packJson and toString read them.
   */
  private String softLargeTerminalIconURL;
  private String softTerminalIconURL;
  private String webIconURL;
  private String xlargeWapIconURL;
  
  public String getLargeWapIconURL()
  {
    return this.largeWapIconURL;
  }
  
  public String getMiddleWapIconURL()
  {
    return this.middleWapIconURL;
  }
  
  public String getPictureName()
  {
    return this.pictureName;
  }
  
  public String getSmallWapIconURL()
  {
    return this.smallWapIconURL;
  }
  
  public String getWebIconURL()
  {
    return this.webIconURL;
  }
  
  /**
   * The accessor name has a lower-case x after "get", and it pairs with setxLargeWapIconURL and
   * the JSON key "xlargeWapIconURL".
   */
  public String getxLargeWapIconURL()
  {
    return this.xlargeWapIconURL;
  }
  
  /**
   * Every key is written whether or not its field is set; no field is checked for null before put.
   */
  @Override
  public JsonObject packJson()
    throws JsonException
  {
    JsonObject json = new JsonObject();
    json.put("pictureName", this.pictureName);
    json.put("webIconURL", this.webIconURL);
    json.put("smallWapIconURL", this.smallWapIconURL);
    json.put("middleWapIconURL", this.middleWapIconURL);
    json.put("largeWapIconURL", this.largeWapIconURL);
    json.put("xlargeWapIconURL", this.xlargeWapIconURL);
    json.put("softLargeTerminalIconURL", this.softLargeTerminalIconURL);
    json.put("softTerminalIconURL", this.softTerminalIconURL);
    return json;
  }
  
  /**
   * A null argument is ignored, and absent keys keep their current values, so parsing partial
   * input into a reused bean keeps the older URLs.
   */
  @Override
  public void parseJson(JsonObject json)
    throws JsonException
  {
    if (json != null)
    {
      if (json.has("pictureName")) {
        this.pictureName = json.getString("pictureName");
      }
      if (json.has("webIconURL")) {
        this.webIconURL = json.getString("webIconURL");
      }
      if (json.has("smallWapIconURL")) {
        this.smallWapIconURL = json.getString("smallWapIconURL");
      }
      if (json.has("middleWapIconURL")) {
        this.middleWapIconURL = json.getString("middleWapIconURL");
      }
      if (json.has("largeWapIconURL")) {
        this.largeWapIconURL = json.getString("largeWapIconURL");
      }
      if (json.has("xlargeWapIconURL")) {
        this.xlargeWapIconURL = json.getString("xlargeWapIconURL");
      }
      if (json.has("softLargeTerminalIconURL")) {
        this.softLargeTerminalIconURL = json.getString("softLargeTerminalIconURL");
      }
      if (json.has("softTerminalIconURL")) {
        this.softTerminalIconURL = json.getString("softTerminalIconURL");
      }
    }
  }
  
  public void setLargeWapIconURL(String largeWapIconURL)
  {
    this.largeWapIconURL = largeWapIconURL;
  }
  
  public void setMiddleWapIconURL(String middleWapIconURL)
  {
    this.middleWapIconURL = middleWapIconURL;
  }
  
  public void setPictureName(String pictureName)
  {
    this.pictureName = pictureName;
  }
  
  public void setSmallWapIconURL(String smallWapIconURL)
  {
    this.smallWapIconURL = smallWapIconURL;
  }
  
  public void setWebIconURL(String webIconURL)
  {
    this.webIconURL = webIconURL;
  }
  
  public void setxLargeWapIconURL(String xlargeWapIconURL)
  {
    this.xlargeWapIconURL = xlargeWapIconURL;
  }
  
  /**
   * Lists all eight fields, including the two terminal URLs that have no accessors.
   */
  @Override
  public String toString()
  {
    return "PictureInfo [pictureName=" + this.pictureName + ", webIconURL=" + this.webIconURL + ", smallWapIconURL=" + this.smallWapIconURL + ", middleWapIconURL=" + this.middleWapIconURL + ", largeWapIconURL=" + this.largeWapIconURL + ", xlargeWapIconURL=" + this.xlargeWapIconURL + ", softLargeTerminalIconURL=" + this.softLargeTerminalIconURL + ", softTerminalIconURL=" + this.softTerminalIconURL + "]";
  }
}
