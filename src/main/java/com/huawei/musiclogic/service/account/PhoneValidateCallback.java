package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.schedule.api.ScheduleEvent;
import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.request.login.pldt.PLDTActionRsp;

class PhoneValidateCallback extends SDKCallbackBridge
{
  final PhoneValidateCommand command;

  PhoneValidateCallback(PhoneValidateCommand paramPhoneValidateCommand, DownloadDispatcher paramDownloadDispatcher)
  {
    super(paramDownloadDispatcher);
    this.command = paramPhoneValidateCommand;
  }

  /**
   * This follows the same flow as the PldtLoginCommand callback, except that no cloud UserID is
   * set here. A failed request returns an empty array with nothing stored.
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
    SettingsManager.getInstance().putValue("user_type", "12");
    SettingsManager.getInstance().putValueWithOptions("key_pldt_user_id", localPLDTActionRsp.getUserId(), true, true);
    // Every setting and the SSO flag are written before LoginSuccess is dispatched.
    this.command.accountLogic.setSsoFlag(true);
    Object[] arrayOfObject = new Object[2];
    arrayOfObject[0] = localPLDTActionRsp.getUserId();
    arrayOfObject[1] = localPLDTActionRsp.getUserType();
    this.command.accountLogic.dispatchEvent(ScheduleEvent.LoginSuccess);
    return arrayOfObject;
  }
}
