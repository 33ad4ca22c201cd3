/*
 * Holds editable metadata for a user-generated work and turns it into the JSON sent by the upload
 * and modify tasks. buildUgcInfo writes only the fields that are non-empty, and it adds a userID
 * that resolveUserId looks up from stored settings through a chain of fallbacks. The setters store
 * values as given, with no checks.
 */
package com.huawei.musiclogic.service.mymusic.model;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.request.bean.UserID;

public class UgcInfo
{
  private String musicCode;
  private String name;
  private String description;
  private String language;
  private String genre;
  private String tagIDs;
  
  public String getMusicCode()
  {
    return musicCode;
  }
  
  public void setMusicCode(String value)
  {
    musicCode = value;
  }
  
  public String getName()
  {
    return name;
  }
  
  public void setName(String value)
  {
    name = value;
  }
  
  public String getDescription()
  {
    return description;
  }
  
  public void setDescription(String value)
  {
    description = value;
  }
  
  public String getLanguage()
  {
    return language;
  }
  
  public void setLanguage(String value)
  {
    language = value;
  }
  
  public String getGenre()
  {
    return genre;
  }
  
  public void setGenre(String value)
  {
    genre = value;
  }
  
  public String getTagIDs()
  {
    return tagIDs;
  }
  
  public void setTagIDs(String value)
  {
    tagIDs = value;
  }
  
  /**
   * Each key is written only for a non-empty value. With only name "A" set and no account found,
   * the result is {"name":"A"}. If a put throws JsonException, the object is returned as filled up
   * to that point.
   */
  public JsonObject buildUgcInfo()
  {
    JsonObject json = new JsonObject();
    try
    {
      // A null result leaves userID out of the JSON entirely.
      UserID userId = resolveUserId();
      if (userId != null) {
        json.put("userID", userId.packJson());
      }
      if (!StringUtils.isEmpty(musicCode)) {
        json.put("musicCode", musicCode);
      }
      if (!StringUtils.isEmpty(name)) {
        json.put("name", name);
      }
      if (!StringUtils.isEmpty(description)) {
        json.put("description", description);
      }
      if (!StringUtils.isEmpty(language)) {
        json.put("language", language);
      }
      if (!StringUtils.isEmpty(genre)) {
        json.put("genre", genre);
      }
      if (!StringUtils.isEmpty(tagIDs)) {
        json.put("tagIDs", tagIDs);
      }
      return json;
    }
    catch (JsonException e)
    {
      // The exception is not rethrown; the partly filled object is returned below.
      e.getMessage();
    }
    return json;
  }
  
  /**
   * First uses real_user_id with real_user_type if both are non-null. Next it tries the phone
   * number with user_type, then key_facebook_account with type "13", then key_trueid_account with
   * type "14". It returns null when none of these gives a non-empty account.
   */
  protected UserID resolveUserId()
  {
    String account = SettingsManager.getInstance().getValue("real_user_id", true, true, true);
    String userType = SettingsManager.getInstance().getString("real_user_type");
    UserID userId;
    // Only null is checked here, so empty strings pass. The later branches reject empty accounts
    // with isEmpty.
    if ((account != null) && (userType != null))
    {
      userId = new UserID();
      userId.setId(account);
      userId.setType(userType);
      return userId;
    }
    // Fall back to the phone number, then the Facebook account, then the TrueID account
    userId = null;
    userType = SettingsManager.getInstance().getString("user_type");
    account = SettingsManager.getInstance().getValue("key_phonenum", true, true, true);
    if (!StringUtils.isEmpty(account))
    {
      userId = new UserID();
      userId.setId(account);
      // For example, phone account "x" with user_type "13" is sent with type "0".
      if (isFacebookType(userType)) {
        userType = "0";
      }
      // If user_type is not stored, the id is returned with no type set.
      if (userType != null) {
        userId.setType(userType);
      }
      return userId;
    }
    account = SettingsManager.getInstance().get("key_facebook_account", true, false);
    if (!StringUtils.isEmpty(account))
    {
      userId = new UserID();
      userId.setId(account);
      // This is the same value that isFacebookType tests for in the phone branch.
      userId.setType("13");
      return userId;
    }
    account = SettingsManager.getInstance().get("key_trueid_account", true, false);
    if (!StringUtils.isEmpty(account))
    {
      userId = new UserID();
      userId.setId(account);
      userId.setType("14");
    }
    return userId;
  }
  
  private boolean isFacebookType(String userType)
  {
    return "13".equals(userType);
  }
}
