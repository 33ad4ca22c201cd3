/*
 * After a music account is opened, saves the task's phone number and the returned session and
 * service fields to settings, returns them and raises LoginSuccess. A failed request returns an
 * empty array and changes nothing.
 */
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

  OpenMusicAccountCallback(OpenMusicAccountTask task, DownloadDispatcher dispatcher)
  {
    super(dispatcher);
    this.task = task;
  }

  @Override
  protected Object[] adjust(BaseRequest request, DownloadRequest2 result)
  {
    if (!result.valid)
      return new Object[0];
    OpenMusicAccountRsp response = (OpenMusicAccountRsp)request.getResponse();
    // The phone number comes from the task, not the response, and is written as both the current
    // and the last login number.
    SettingsManager.getInstance().putValueWithOptions("key_phonenum", this.task.phoneNum, true, true);
    SettingsManager.getInstance().putValueWithOptions("key_last_login_phone_number", this.task.phoneNum, true, true);
    SettingsManager.getInstance().putValue("key_sid", response.getSID());
    SettingsManager.getInstance().putValue("key_valid_service_id", response.getValidServiceID());
    SettingsManager.getInstance().putValue("key_valid_service_name", response.getValidServiceName());
    SettingsManager.getInstance().putValue("key_valid_service_desc", response.getValidServiceDesc());
    // The attachments are [SID, service ID, service name, service description], read from the same
    // getters as the values just stored.
    Object[] attachments = new Object[4];
    attachments[0] = response.getSID();
    attachments[1] = response.getValidServiceID();
    attachments[2] = response.getValidServiceName();
    attachments[3] = response.getValidServiceDesc();
    // Storage finishes before LoginSuccess is dispatched, so the new SID and service keys are
    // already saved when the event goes out.
    this.task.accountLogic.dispatchEvent(ScheduleEvent.LoginSuccess);
    return attachments;
  }
}
