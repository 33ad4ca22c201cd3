/*
 * Reads one notice message from JSON. Its ID, status and creation time are plain strings, while
 * two user profiles, a content message and a jump page are each parsed by their own bean. Only the
 * parse direction works, because packJson returns null instead of an object.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

public class NoticeMessageInfo
  extends JsonBean
{
  private ContentMessage contentMessage;
  private UserProfile contentOwner;
  private String createTime;
  /**
   * Filled from the JSON key "jumpContent", not from a key named "jumpPage".
   */
  private JumpPage jumpPage;
  private String messageID;
  private String status;
  private UserProfile userProfile;
  
  public ContentMessage getContentMessage()
  {
    return this.contentMessage;
  }
  
  public UserProfile getContentOwner()
  {
    return this.contentOwner;
  }
  
  public String getCreateTime()
  {
    return this.createTime;
  }
  
  public JumpPage getJumpPage()
  {
    return this.jumpPage;
  }
  
  public String getMessageID()
  {
    return this.messageID;
  }
  
  public String getStatus()
  {
    return this.status;
  }
  
  public UserProfile getUserProfile()
  {
    return this.userProfile;
  }
  
  /**
   * Returns null rather than a JSON object.
   */
  @Override
  public JsonObject packJson()
  {
    return null;
  }
  
  /**
   * A null argument changes nothing. Absent keys leave fields as they were, and each nested key
   * that is present builds a fresh object that replaces the previous one.
   */
  @Override
  public void parseJson(JsonObject json)
    throws JsonException
  {
    if (json != null)
    {
      if (json.has("messageID")) {
        this.messageID = json.getString("messageID");
      }
      if (json.has("status")) {
        this.status = json.getString("status");
      }
      // One local is reused for every nested object; each branch assigns it before use, so no
      // value carries over between branches.
      JsonObject childJson;
      if (json.has("userProfile"))
      {
        childJson = json.getJsonObject("userProfile");
        this.userProfile = new UserProfile();
        this.userProfile.parseJson(childJson);
      }
      if (json.has("contentMessage"))
      {
        childJson = json.getJsonObject("contentMessage");
        this.contentMessage = new ContentMessage();
        this.contentMessage.parseJson(childJson);
      }
      if (json.has("jumpContent"))
      {
        childJson = json.getJsonObject("jumpContent");
        this.jumpPage = new JumpPage();
        this.jumpPage.parseJson(childJson);
      }
      if (json.has("createTime")) {
        this.createTime = json.getString("createTime");
      }
      // contentOwner and userProfile share the UserProfile type but come from separate keys and
      // stay separate objects.
      if (json.has("contentOwner"))
      {
        childJson = json.getJsonObject("contentOwner");
        this.contentOwner = new UserProfile();
        this.contentOwner.parseJson(childJson);
      }
    }
  }
  
  public void setContentMessage(ContentMessage contentMessage)
  {
    this.contentMessage = contentMessage;
  }
  
  public void setContentOwner(UserProfile contentOwner)
  {
    this.contentOwner = contentOwner;
  }
  
  public void setCreateTime(String createTime)
  {
    this.createTime = createTime;
  }
  
  public void setJumpPage(JumpPage jumpPage)
  {
    this.jumpPage = jumpPage;
  }
  
  public void setMessageID(String messageID)
  {
    this.messageID = messageID;
  }
  
  public void setStatus(String status)
  {
    this.status = status;
  }
  
  public void setUserProfile(UserProfile userProfile)
  {
    this.userProfile = userProfile;
  }
}
