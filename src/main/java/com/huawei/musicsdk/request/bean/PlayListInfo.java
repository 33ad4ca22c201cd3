/*
 * Reads a playlist summary from JSON: ID, name, counts, share flag, owner nickname and subtype. A
 * nested picture and a user relation are each parsed by their own bean. Fields change only for
 * keys that are present, so on a fresh bean the counts stay 0 and shareFlag stays false when their
 * keys are missing. packJson returns null, so the bean serves only as a parse target.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

public class PlayListInfo
  extends JsonBean
{
  /**
   * Read with getInt; stays 0 on a fresh bean when the key is absent.
   */
  private int contentCount;
  private int listenTimes;
  private String ownerNick;
  private PictureInfo picture;
  private String playListID;
  private String playListName;
  private UserContentRelation relation;
  private boolean shareFlag;
  private String subListType;
  
  public int getContentCount()
  {
    return this.contentCount;
  }
  
  public int getListenTimes()
  {
    return this.listenTimes;
  }
  
  public String getOwnerNick()
  {
    return this.ownerNick;
  }
  
  public PictureInfo getPicture()
  {
    return this.picture;
  }
  
  public String getPlayListID()
  {
    return this.playListID;
  }
  
  public String getPlayListName()
  {
    return this.playListName;
  }
  
  public UserContentRelation getRelation()
  {
    return this.relation;
  }
  
  public String getSubListType()
  {
    return this.subListType;
  }
  
  public boolean isShareFlag()
  {
    return this.shareFlag;
  }
  
  /**
   * Returns null instead of a JSON object.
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
      if (json.has("playListID")) {
        this.playListID = json.getString("playListID");
      }
      if (json.has("playListName")) {
        this.playListName = json.getString("playListName");
      }
      if (json.has("contentCount")) {
        this.contentCount = json.getInt("contentCount");
      }
      if (json.has("listenTimes")) {
        this.listenTimes = json.getInt("listenTimes");
      }
      // Only the exact string "1" turns the flag on; "0", "true" or any other text sets it false,
      // and an absent key leaves the previous value.
      if (json.has("shareFlag")) {
        this.shareFlag = "1".equals(json.getString("shareFlag"));
      }
      if (json.has("ownerNick")) {
        this.ownerNick = json.getString("ownerNick");
      }
      // A new PictureInfo is made on each parse. If getJsonObject yields null,
      // PictureInfo.parseJson leaves that new object empty instead of failing.
      if (json.has("picture"))
      {
        this.picture = new PictureInfo();
        this.picture.parseJson(json.getJsonObject("picture"));
      }
      // As with picture, a new UserContentRelation replaces any earlier one whenever the key
      // appears.
      if (json.has("relation"))
      {
        this.relation = new UserContentRelation();
        this.relation.parseJson(json.getJsonObject("relation"));
      }
      if (json.has("subListType")) {
        this.subListType = json.getString("subListType");
      }
    }
  }
  
  public void setContentCount(int contentCount)
  {
    this.contentCount = contentCount;
  }
  
  public void setListenTimes(int listenTimes)
  {
    this.listenTimes = listenTimes;
  }
  
  public void setOwnerNick(String ownerNick)
  {
    this.ownerNick = ownerNick;
  }
  
  public void setPicture(PictureInfo picture)
  {
    this.picture = picture;
  }
  
  public void setPlayListID(String playListID)
  {
    this.playListID = playListID;
  }
  
  public void setPlayListName(String playListName)
  {
    this.playListName = playListName;
  }
  
  public void setRelation(UserContentRelation relation)
  {
    this.relation = relation;
  }
  
  public void setShareFlag(boolean shareFlag)
  {
    this.shareFlag = shareFlag;
  }
  
  public void setSubListType(String subListType)
  {
    this.subListType = subListType;
  }
  
  @Override
  public String toString()
  {
    return "PlayListInfo [playListID=" + this.playListID + ", playListName=" + this.playListName + ", contentCount=" + this.contentCount + ", listenTimes=" + this.listenTimes + ", shareFlag=" + this.shareFlag + ", ownerNick=" + this.ownerNick + ", picture=" + this.picture + ", relation=" + this.relation + ", subListType=" + this.subListType + "]";
  }
}
