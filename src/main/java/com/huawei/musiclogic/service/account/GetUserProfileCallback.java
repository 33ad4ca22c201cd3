/*
 * Applies a fetched user profile to local storage and returns [userInfo, fromCache]. On a valid
 * reply with user info, it rebuilds the stored phone and "13"-type account entries from the
 * profile's user IDs and saves the internal user ID. It also caches the UserInfo and brand data,
 * sets the nickname flag on accountLogic and reports the brand to GaTracker. Otherwise nothing is
 * stored and the first attachment is null, while the fromCache flag is still passed on.
 */
package com.huawei.musiclogic.service.account;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.store.CacheManager;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.request.bean.MusicUserInfo;
import com.huawei.musicsdk.request.bean.NamePair;
import com.huawei.musicsdk.request.bean.UserID;
import com.huawei.musicsdk.request.bean.UserInfo;
import com.huawei.musicsdk.request.userinfo.getmusicuserinfo.GetMusicUserInfoRsp;

import java.util.Vector;

class GetUserProfileCallback extends SDKCallbackBridge
{
  final GetUserProfileCommand command;

  GetUserProfileCallback(GetUserProfileCommand command, DownloadDispatcher dispatcher, CommandType type)
  {
    super(dispatcher, type);
    this.command = command;
  }

  @Override
  protected Object[] adjust(BaseRequest request, DownloadRequest2 result)
  {
    GetMusicUserInfoRsp response = (GetMusicUserInfoRsp)request.getResponse();
    UserInfo userInfo = response.getUserInfo();
    // Stays "unknown" when the profile has no MusicUserInfo or no brand pair, and that value is
    // still sent to GaTracker.
    String brandName = "unknown";
    Object[] attachments;
    if ((userInfo != null) && (result.valid))
    {
      // Both account keys are cleared first, so an ID no longer listed in the profile does not
      // survive. Only IDs of type "0" and "13" are written back, and a later ID of the same type
      // overwrites an earlier one.
      SettingsManager.getInstance().clearValue("key_phonenum");
      SettingsManager.getInstance().clearValue("key_facebook_account");
      Vector userIds = userInfo.getUserIDs();
      if ((userIds != null) && (!userIds.isEmpty()))
      {
        for (UserID userId : (Vector<UserID>)userIds)
        {
          if ("0".equals(userId.getType()))
            SettingsManager.getInstance().putValueWithOptions("key_phonenum", userId.getId(), true, true);
          else if ("13".equals(userId.getType()))
            SettingsManager.getInstance().putValueWithOptions("key_facebook_account", userId.getId(), true, false);
        }
      }
      SettingsManager.getInstance().putValue("key_internalUserID", userInfo.getInternalUserID());
      attachments = new Object[2];
      attachments[0] = userInfo;
      attachments[1] = Boolean.valueOf(response.isFromCache());
      Logger2.debug("AccountLogic", "userInfo:" + userInfo);
      CacheManager.getInstance().putCache("key_user_info", userInfo);
      MusicUserInfo musicUserInfo = userInfo.getMusicUserInfo();
      if (musicUserInfo != null)
      {
        // The flag is true only when the nickname is non-empty.
        this.command.accountLogic.setNicknameFlag(!StringUtils.isEmpty(musicUserInfo.getNickName()));
        NamePair brandNamePair = musicUserInfo.getBrandNamePair();
        if (brandNamePair != null)
        {
          brandName = brandNamePair.getName();
          CacheManager.getInstance().putCache("key_user_brandid", brandNamePair.getCode());
          CacheManager.getInstance().putCache("key_user_brand_name", brandName);
        }
      }
      GaTracker.submitPhoneBrand(brandName);
    }
    else
    {
      attachments = new Object[2];
      attachments[0] = null;
      attachments[1] = Boolean.valueOf(response.isFromCache());
    }
    return attachments;
  }
}
