/*
 * Turns a successful phone-validation response into a stored login session, writing the session
 * fields and user type "12" to settings, setting the SSO flag and dispatching LoginSuccess. The
 * adjust method returns the response's user ID and user type.
 */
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

  PhoneValidateCallback(PhoneValidateCommand command, DownloadDispatcher dispatcher)
  {
    super(dispatcher);
    this.command = command;
  }

  /**
   * This follows the same flow as the PldtLoginCommand callback, except that no cloud UserID is
   * set here. A failed request returns an empty array with nothing stored.
   */
  @Override
  protected Object[] adjust(BaseRequest request, DownloadRequest2 result)
  {
    // The valid flag is checked before the response is cast, so a failed request never reads the
    // response.
    if (!result.valid)
      return new Object[0];
    GaTracker.submitUserId("user:pldt");
    PLDTActionRsp response = (PLDTActionRsp)request.getResponse();
    SettingsManager.getInstance().putValue("key_sid", response.getSID());
    SettingsManager.getInstance().putValue("key_internalUserID", response.getInternalUserID());
    SettingsManager.getInstance().putValue("key_valid_service_id", response.getValidServiceID());
    SettingsManager.getInstance().putValue("key_valid_service_name", response.getValidServiceName());
    SettingsManager.getInstance().putValue("key_valid_service_desc", response.getValidServiceDesc());
    // This is the same literal PhoneBindCallback stores, so both paths leave the same user type.
    SettingsManager.getInstance().putValue("user_type", "12");
    SettingsManager.getInstance().putValueWithOptions("key_pldt_user_id", response.getUserId(), true, true);
    // Every setting and the SSO flag are written before LoginSuccess is dispatched.
    this.command.accountLogic.setSsoFlag(true);
    // Consumers read these by position: index 0 is the user ID and index 1 is the user type.
    Object[] attachments = new Object[2];
    attachments[0] = response.getUserId();
    attachments[1] = response.getUserType();
    this.command.accountLogic.dispatchEvent(ScheduleEvent.LoginSuccess);
    return attachments;
  }
}
