package com.huawei.musiclogic.service.mymusic.model;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.request.bean.UserID;

/**
 * Holds the editable fields of a user-made song and builds the ugcInfo JSON sent in the upload and
 * modify forms.
 */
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
  
  public void setMusicCode(String paramString)
  {
    musicCode = paramString;
  }
  
  public String getName()
  {
    return name;
  }
  
  public void setName(String paramString)
  {
    name = paramString;
  }
  
  public String getDescription()
  {
    return description;
  }
  
  public void setDescription(String paramString)
  {
    description = paramString;
  }
  
  public String getLanguage()
  {
    return language;
  }
  
  public void setLanguage(String paramString)
  {
    language = paramString;
  }
  
  public String getGenre()
  {
    return genre;
  }
  
  public void setGenre(String paramString)
  {
    genre = paramString;
  }
  
  public String getTagIDs()
  {
    return tagIDs;
  }
  
  public void setTagIDs(String paramString)
  {
    tagIDs = paramString;
  }
  
  /**
   * Builds a new object on every call. Each field appears only when non-empty, and userID only
   * when one resolves. For example, with only name "A" set and no stored account, the result is
   * {"name":"A"}.
   */
  public JsonObject buildUgcInfo()
  {
    JsonObject localJsonObject = new JsonObject();
    try
    {
      UserID localUserID = resolveUserId();
      if (localUserID != null) {
        localJsonObject.put("userID", localUserID.packJson());
      }
      if (!StringUtils.isEmpty(musicCode)) {
        localJsonObject.put("musicCode", musicCode);
      }
      if (!StringUtils.isEmpty(name)) {
        localJsonObject.put("name", name);
      }
      if (!StringUtils.isEmpty(description)) {
        localJsonObject.put("description", description);
      }
      if (!StringUtils.isEmpty(language)) {
        localJsonObject.put("language", language);
      }
      if (!StringUtils.isEmpty(genre)) {
        localJsonObject.put("genre", genre);
      }
      if (!StringUtils.isEmpty(tagIDs)) {
        localJsonObject.put("tagIDs", tagIDs);
      }
      return localJsonObject;
    }
    catch (JsonException localJsonException)
    {
      localJsonException.getMessage();
    }
    return localJsonObject;
  }
  
  /**
   * Reads stored settings in a fixed priority order and returns the first ID found. Returns null
   * when nothing is stored.
   */
  protected UserID resolveUserId()
  {
    String localObject1 = SettingsManager.getInstance().getValue("real_user_id", true, true, true);
    String localObject2 = SettingsManager.getInstance().getString("real_user_type");
    UserID localUserID;
    // The real user ID is used only when both ID and type are stored. These are checked for null
    // only, so empty stored strings still win over the fallbacks.
    if ((localObject1 != null) && (localObject2 != null))
    {
      localUserID = new UserID();
      localUserID.setId(localObject1);
      localUserID.setType(localObject2);
      return localUserID;
    }
    // Fall back to the phone number, then the Facebook account, then the TrueID account
    localUserID = null;
    localObject2 = SettingsManager.getInstance().getString("user_type");
    localObject1 = SettingsManager.getInstance().getValue("key_phonenum", true, true, true);
    if (!StringUtils.isEmpty(localObject1))
    {
      localUserID = new UserID();
      localUserID.setId(localObject1);
      // A phone-number ID whose stored user type is "13" is sent with type "0" instead. A null
      // user type leaves the type unset.
      if (isFacebookType(localObject2)) {
        localObject2 = "0";
      }
      if (localObject2 != null) {
        localUserID.setType(localObject2);
      }
      return localUserID;
    }
    localObject1 = SettingsManager.getInstance().get("key_facebook_account", true, false);
    if (!StringUtils.isEmpty(localObject1))
    {
      localUserID = new UserID();
      localUserID.setId(localObject1);
      // The type here is fixed and never read from user_type.
      localUserID.setType("13");
      return localUserID;
    }
    localObject1 = SettingsManager.getInstance().get("key_trueid_account", true, false);
    if (!StringUtils.isEmpty(localObject1))
    {
      localUserID = new UserID();
      localUserID.setId(localObject1);
      // If no source has a value, the result stays null and buildUgcInfo omits userID.
      localUserID.setType("14");
    }
    return localUserID;
  }
  
  /**
   * "13" is the same code given to the key_facebook_account path.
   */
  private boolean isFacebookType(String paramString)
  {
    return "13".equals(paramString);
  }
}
