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

  GetUserProfileCallback(GetUserProfileCommand paramGetUserProfileCommand, DownloadDispatcher paramDownloadDispatcher, CommandType paramCommandType)
  {
    super(paramDownloadDispatcher, paramCommandType);
    this.command = paramGetUserProfileCommand;
  }

  /**
   * On success with user info, this rebuilds the stored account IDs, caches the profile and brand,
   * and returns the user info with the from-cache flag. Otherwise it returns null and the flag,
   * leaving settings untouched.
   */
  @Override
  protected Object[] adjust(BaseRequest paramBaseRequest, DownloadRequest2 paramDownloadRequest2)
  {
    GetMusicUserInfoRsp localGetMusicUserInfoRsp = (GetMusicUserInfoRsp)paramBaseRequest.getResponse();
    UserInfo localUserInfo = localGetMusicUserInfoRsp.getUserInfo();
    String str = "unknown";
    Object[] arrayOfObject;
    if ((localUserInfo != null) && (paramDownloadRequest2.valid))
    {
      // Both account keys are cleared first so an ID removed from the profile does not survive. If
      // the ID list is null or empty, both stay cleared.
      SettingsManager.getInstance().clearValue("key_phonenum");
      SettingsManager.getInstance().clearValue("key_facebook_account");
      Vector localVector = localUserInfo.getUserIDs();
      if ((localVector != null) && (!localVector.isEmpty()))
      {
        for (UserID localUserID : (Vector<UserID>)localVector)
        {
          // Only types 0 and 13 are kept. With several IDs of one type, the last one in the list
          // wins.
          if ("0".equals(localUserID.getType()))
            SettingsManager.getInstance().putValueWithOptions("key_phonenum", localUserID.getId(), true, true);
          else if ("13".equals(localUserID.getType()))
            SettingsManager.getInstance().putValueWithOptions("key_facebook_account", localUserID.getId(), true, false);
        }
      }
      SettingsManager.getInstance().putValue("key_internalUserID", localUserInfo.getInternalUserID());
      arrayOfObject = new Object[2];
      arrayOfObject[0] = localUserInfo;
      arrayOfObject[1] = Boolean.valueOf(localGetMusicUserInfoRsp.isFromCache());
      Logger2.debug("AccountLogic", "userInfo:" + localUserInfo);
      CacheManager.getInstance().putCache("key_user_info", localUserInfo);
      MusicUserInfo localMusicUserInfo = localUserInfo.getMusicUserInfo();
      if (localMusicUserInfo != null)
      {
        // The nickname flag is updated only when music user info is present; otherwise it keeps
        // its prior value.
        this.command.accountLogic.setNicknameFlag(!StringUtils.isEmpty(localMusicUserInfo.getNickName()));
        NamePair localNamePair = localMusicUserInfo.getBrandNamePair();
        if (localNamePair != null)
        {
          str = localNamePair.getName();
          CacheManager.getInstance().putCache("key_user_brandid", localNamePair.getCode());
          CacheManager.getInstance().putCache("key_user_brand_name", str);
        }
      }
      // This is submitted on every success. The brand stays "unknown" unless a brand name pair was
      // present.
      GaTracker.submitPhoneBrand(str);
    }
    else
    {
      arrayOfObject = new Object[2];
      arrayOfObject[0] = null;
      arrayOfObject[1] = Boolean.valueOf(localGetMusicUserInfoRsp.isFromCache());
    }
    return arrayOfObject;
  }
}
