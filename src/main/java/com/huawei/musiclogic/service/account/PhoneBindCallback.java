package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.schedule.api.ScheduleEvent;
import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.request.bean.UserID;
import com.huawei.musicsdk.request.login.pldt.PLDTActionRsp;

class PhoneBindCallback extends SDKCallbackBridge
{
  final PhoneBindCommand command;

  PhoneBindCallback(PhoneBindCommand paramPhoneBindCommand, DownloadDispatcher paramDownloadDispatcher)
  {
    super(paramDownloadDispatcher);
    this.command = paramPhoneBindCommand;
  }

  /**
   * On failure this returns an empty array and stores nothing. On success it persists the session
   * fields, records a cloud user ID and returns userId, then userType.
   */
  @Override
  protected Object[] adjust(BaseRequest paramBaseRequest, DownloadRequest2 paramDownloadRequest2)
  {
    if (!paramDownloadRequest2.valid)
      return new Object[0];
    GaTracker.submitUserId("user:pldt");
    PLDTActionRsp localPLDTActionRsp = (PLDTActionRsp)paramBaseRequest.getResponse();
    SettingsManager.getInstance().putValue("key_sid", localPLDTActionRsp.getSID());
    SettingsManager.getInstance().putValue("key_internalUserID", localPLDTActionRsp.getInternalUserID());
    SettingsManager.getInstance().putValue("key_valid_service_id", localPLDTActionRsp.getValidServiceID());
    SettingsManager.getInstance().putValue("key_valid_service_name", localPLDTActionRsp.getValidServiceName());
    SettingsManager.getInstance().putValue("key_valid_service_desc", localPLDTActionRsp.getValidServiceDesc());
    // The user type stored here and the type set on the cloud UserID below are the same literal,
    // so keep them in step.
    SettingsManager.getInstance().putValue("user_type", "12");
    SettingsManager.getInstance().putValueWithOptions("key_pldt_user_id", localPLDTActionRsp.getUserId(), true, true);
    UserID localUserID = new UserID();
    localUserID.setId(localPLDTActionRsp.getUserId());
    localUserID.setType("12");
    this.command.accountLogic.setCloudUserID(localUserID);
    Object[] arrayOfObject = new Object[2];
    arrayOfObject[0] = localPLDTActionRsp.getUserId();
    arrayOfObject[1] = localPLDTActionRsp.getUserType();
    // The SSO flag is set and the cloud user ID recorded before LoginSuccess is dispatched.
    this.command.accountLogic.setSsoFlag(true);
    this.command.accountLogic.dispatchEvent(ScheduleEvent.LoginSuccess);
    return arrayOfObject;
  }
}
