package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.schedule.api.ScheduleEvent;
import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.request.login.openmusicaccount.OpenMusicAccountRsp;

class OpenMusicAccountCallback extends SDKCallbackBridge
{
  final OpenMusicAccountTask task;

  OpenMusicAccountCallback(OpenMusicAccountTask paramOpenMusicAccountTask, DownloadDispatcher paramDownloadDispatcher)
  {
    super(paramDownloadDispatcher);
    this.task = paramOpenMusicAccountTask;
  }

  /**
   * A failed request returns an empty array and stores nothing. On success the phone number is
   * taken from the command, not the response, and the session fields follow.
   */
  @Override
  protected Object[] adjust(BaseRequest paramBaseRequest, DownloadRequest2 paramDownloadRequest2)
  {
    if (!paramDownloadRequest2.valid)
      return new Object[0];
    OpenMusicAccountRsp localOpenMusicAccountRsp = (OpenMusicAccountRsp)paramBaseRequest.getResponse();
    SettingsManager.getInstance().putValueWithOptions("key_phonenum", this.task.phoneNum, true, true);
    SettingsManager.getInstance().putValueWithOptions("key_last_login_phone_number", this.task.phoneNum, true, true);
    SettingsManager.getInstance().putValue("key_sid", localOpenMusicAccountRsp.getSID());
    SettingsManager.getInstance().putValue("key_valid_service_id", localOpenMusicAccountRsp.getValidServiceID());
    SettingsManager.getInstance().putValue("key_valid_service_name", localOpenMusicAccountRsp.getValidServiceName());
    SettingsManager.getInstance().putValue("key_valid_service_desc", localOpenMusicAccountRsp.getValidServiceDesc());
    // The returned order is SID, service ID, name, description. LoginSuccess is dispatched after
    // the settings are written. The internal user ID and SSO flag are not touched here.
    Object[] arrayOfObject = new Object[4];
    arrayOfObject[0] = localOpenMusicAccountRsp.getSID();
    arrayOfObject[1] = localOpenMusicAccountRsp.getValidServiceID();
    arrayOfObject[2] = localOpenMusicAccountRsp.getValidServiceName();
    arrayOfObject[3] = localOpenMusicAccountRsp.getValidServiceDesc();
    this.task.accountLogic.dispatchEvent(ScheduleEvent.LoginSuccess);
    return arrayOfObject;
  }
}
