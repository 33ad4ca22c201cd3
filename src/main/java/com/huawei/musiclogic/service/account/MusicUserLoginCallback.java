package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.schedule.api.ScheduleEvent;
import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.request.bean.UserID;
import com.huawei.musicsdk.request.login.musicuserlogin.MusicUserLoginRsp;

class MusicUserLoginCallback extends SDKCallbackBridge
{
  final MusicUserLoginTask task;

  MusicUserLoginCallback(MusicUserLoginTask paramMusicUserLoginTask, DownloadDispatcher paramDownloadDispatcher)
  {
    super(paramDownloadDispatcher);
    this.task = paramMusicUserLoginTask;
  }

  /**
   * The three service fields are returned on every outcome. Storage, analytics and LoginSuccess
   * happen only when the request succeeded.
   */
  @Override
  protected Object[] adjust(BaseRequest paramBaseRequest, DownloadRequest2 paramDownloadRequest2)
  {
    MusicUserLoginRsp localMusicUserLoginRsp = (MusicUserLoginRsp)paramBaseRequest.getResponse();
    Object[] arrayOfObject = new Object[3];
    arrayOfObject[0] = localMusicUserLoginRsp.getValidServiceID();
    arrayOfObject[1] = localMusicUserLoginRsp.getValidServiceName();
    arrayOfObject[2] = localMusicUserLoginRsp.getValidServiceDesc();
    if (paramDownloadRequest2.valid)
    {
      // The account type decides the storage. Type 13 goes under key_facebook_account. Type 10
      // stores the account as key_pseudo_code plus the response phone number. Anything else stores
      // the account as the phone number.
      if ("13".equals(this.task.accountType))
      {
        SettingsManager.getInstance().putValueWithOptions("key_facebook_account", this.task.account, true, false);
        GaTracker.submitUserId("user:fb");
      }
      else if ("10".equals(this.task.accountType))
      {
        SettingsManager.getInstance().putValueWithOptions("key_phonenum", localMusicUserLoginRsp.getPhoneNumber(), true, true);
        SettingsManager.getInstance().putValueWithOptions("key_pseudo_code", this.task.account, true, true);
        GaTracker.submitUserId("user:onestep");
      }
      else
      {
        SettingsManager.getInstance().putValueWithOptions("key_phonenum", this.task.account, true, true);
        SettingsManager.getInstance().putValueWithOptions("key_last_login_phone_number", this.task.account, true, true);
        GaTracker.submitUserId("user:phone");
        // Only this branch passes the project ID to access$1800, with false as the second
        // argument.
        this.task.accountLogic.updateProjectId2(localMusicUserLoginRsp.getProjectID(), false);
      }
      UserID localUserID = localMusicUserLoginRsp.getUserID();
      this.task.accountLogic.setCloudUserID(localUserID);
      GaTracker.setLabel(localMusicUserLoginRsp.getInternalUserID());
      String str1 = this.task.accountType;
      SettingsManager.getInstance().putValue("user_type", str1);
      SettingsManager.getInstance().putValue("key_sid", localMusicUserLoginRsp.getSID());
      SettingsManager.getInstance().putValue("key_internalUserID", localMusicUserLoginRsp.getInternalUserID());
      SettingsManager.getInstance().putValue("key_valid_service_id", localMusicUserLoginRsp.getValidServiceID());
      SettingsManager.getInstance().putValue("key_valid_service_name", localMusicUserLoginRsp.getValidServiceName());
      SettingsManager.getInstance().putValue("key_valid_service_desc", localMusicUserLoginRsp.getValidServiceDesc());
      // The SSO flag is reset to false after all session settings are written and before
      // LoginSuccess is dispatched.
      this.task.accountLogic.setSsoFlag(false);
      this.task.accountLogic.dispatchEvent(ScheduleEvent.LoginSuccess);
    }
    return arrayOfObject;
  }
}
