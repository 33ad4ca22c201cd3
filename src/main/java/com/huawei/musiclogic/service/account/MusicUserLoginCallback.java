/*
 * Records a login reply. adjust always returns [service ID, service name, service description]
 * from the MusicUserLoginRsp, and only when result.valid is true does it store account details,
 * update accountLogic and raise LoginSuccess. task.accountType decides which account keys and
 * GaTracker user ID are written. Type "13" stores the task account. Type "10" stores the phone
 * number from the response, plus the task account as the pseudo code. Any other type stores the
 * task account as both the phone number and the last login number.
 */
package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.schedule.api.ScheduleEvent;
import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.request.login.musicuserlogin.MusicUserLoginRsp;

class MusicUserLoginCallback extends SDKCallbackBridge
{
  final MusicUserLoginTask task;

  MusicUserLoginCallback(MusicUserLoginTask task, DownloadDispatcher dispatcher)
  {
    super(dispatcher);
    this.task = task;
  }

  @Override
  protected Object[] adjust(BaseRequest request, DownloadRequest2 result)
  {
    MusicUserLoginRsp response = (MusicUserLoginRsp)request.getResponse();
    Object[] attachments = new Object[3];
    attachments[0] = response.getValidServiceID();
    attachments[1] = response.getValidServiceName();
    attachments[2] = response.getValidServiceDesc();
    if (result.valid)
    {
      if ("13".equals(this.task.accountType))
      {
        SettingsManager.getInstance().putValueWithOptions("key_facebook_account", this.task.account, true, false);
        GaTracker.submitUserId("user:fb");
      }
      else if ("10".equals(this.task.accountType))
      {
        SettingsManager.getInstance().putValueWithOptions("key_phonenum", response.getPhoneNumber(), true, true);
        SettingsManager.getInstance().putValueWithOptions("key_pseudo_code", this.task.account, true, true);
        GaTracker.submitUserId("user:onestep");
      }
      else
      {
        SettingsManager.getInstance().putValueWithOptions("key_phonenum", this.task.account, true, true);
        SettingsManager.getInstance().putValueWithOptions("key_last_login_phone_number", this.task.account, true, true);
        GaTracker.submitUserId("user:phone");
        // Only this branch passes the project ID to updateProjectId2, with false as the second
        // argument.
        this.task.accountLogic.updateProjectId2(response.getProjectID(), false);
      }
      // The steps from here on run for every account type, after the type-specific keys are saved.
      this.task.accountLogic.setCloudUserID(response.getUserID());
      GaTracker.setLabel(response.getInternalUserID());
      // The raw accountType string is saved as "user_type", so whichever branch ran, the exact
      // task value persists.
      SettingsManager.getInstance().putValue("user_type", this.task.accountType);
      SettingsManager.getInstance().putValue("key_sid", response.getSID());
      SettingsManager.getInstance().putValue("key_internalUserID", response.getInternalUserID());
      SettingsManager.getInstance().putValue("key_valid_service_id", response.getValidServiceID());
      SettingsManager.getInstance().putValue("key_valid_service_name", response.getValidServiceName());
      SettingsManager.getInstance().putValue("key_valid_service_desc", response.getValidServiceDesc());
      // setSsoFlag(false) comes before dispatchEvent, so the flag is already cleared when
      // LoginSuccess goes out; PhoneBindCallback sets it to true on its path instead.
      this.task.accountLogic.setSsoFlag(false);
      this.task.accountLogic.dispatchEvent(ScheduleEvent.LoginSuccess);
    }
    return attachments;
  }
}
