/*
 * Pairs a music code with a list of MusicDownInfo records and converts both to and from a
 * JsonObject, packing each list element through MusicDownInfo.packJson and rebuilding the elements
 * with MusicDownInfo.parseJson in array order.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

import java.util.Vector;

public class MusicDownObject
  extends JsonBean
{
  private String musicCode;
  /**
   * This is a raw Vector, and packJson casts each element to MusicDownInfo, so storing any other
   * type through the setter makes packJson throw ClassCastException.
   */
  private Vector provisionDownInfoList;
  
  public String getMusicCode()
  {
    return this.musicCode;
  }
  
  public Vector getProvisionDownInfoList()
  {
    return this.provisionDownInfoList;
  }
  
  @Override
  public JsonObject packJson()
    throws JsonException
  {
    JsonObject json = new JsonObject();
    // musicCode is put even when null, unlike the list, whose key is left out when the list is
    // null or empty.
    json.put("musicCode", this.musicCode);
    if ((this.provisionDownInfoList != null) && (!this.provisionDownInfoList.isEmpty()))
    {
      JsonArray array = new JsonArray();
      int i = 0;
      // The loop ends by returning from inside once i reaches the size; two elements give an array
      // of two packed objects in index order.
      for (;;)
      {
        if (i >= this.provisionDownInfoList.size())
        {
          json.put("provisionDownInfoList", array);
          return json;
        }
        array.put(((MusicDownInfo)this.provisionDownInfoList.elementAt(i)).packJson());
        i += 1;
      }
    }
    return json;
  }
  
  @Override
  public void parseJson(JsonObject json)
    throws JsonException
  {
    if (json != null)
    {
      if (json.has("musicCode")) {
        this.musicCode = json.getString("musicCode");
      }
      if (json.has("provisionDownInfoList"))
      {
        JsonArray array = json.getJsonArray("provisionDownInfoList");
        // A null or empty array leaves provisionDownInfoList untouched, so a fresh bean keeps
        // null. Otherwise a new Vector replaces any earlier list instead of being appended to.
        if ((array != null) && (array.length() > 0))
        {
          this.provisionDownInfoList = new Vector();
          for (int i = 0; i < array.length(); i++)
          {
            MusicDownInfo info = new MusicDownInfo();
            info.parseJson(array.getJsonObject(i));
            this.provisionDownInfoList.addElement(info);
          }
        }
      }
    }
  }
  
  public void setMusicCode(String musicCode)
  {
    this.musicCode = musicCode;
  }
  
  public void setProvisionDownInfoList(Vector provisionDownInfoList)
  {
    this.provisionDownInfoList = provisionDownInfoList;
  }
  
  @Override
  public String toString()
  {
    return "MusicDownObject [musicCode=" + this.musicCode + ", provisionDownInfoList=" + this.provisionDownInfoList + "]";
  }
}
