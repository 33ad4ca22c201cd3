/*
 * Completes a phone-bind login from a PLDTActionRsp. On a valid reply it stores the session,
 * internal ID, service fields and user ID, registers the user ID with type "12" as the cloud user
 * ID, sets the SSO flag and raises LoginSuccess. It returns [userId, userType]; an invalid reply
 * returns an empty array with no side effects.
 */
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

  PhoneBindCallback(PhoneBindCommand command, DownloadDispatcher dispatcher)
  {
    super(dispatcher);
    this.command = command;
  }

  @Override
  protected Object[] adjust(BaseRequest request, DownloadRequest2 result)
  {
    if (!result.valid)
      return new Object[0];
    // The GaTracker user ID is submitted before the response is read, and only on the valid path.
    GaTracker.submitUserId("user:pldt");
    PLDTActionRsp response = (PLDTActionRsp)request.getResponse();
    SettingsManager.getInstance().putValue("key_sid", response.getSID());
    SettingsManager.getInstance().putValue("key_internalUserID", response.getInternalUserID());
    SettingsManager.getInstance().putValue("key_valid_service_id", response.getValidServiceID());
    SettingsManager.getInstance().putValue("key_valid_service_name", response.getValidServiceName());
    SettingsManager.getInstance().putValue("key_valid_service_desc", response.getValidServiceDesc());
    SettingsManager.getInstance().putValue("user_type", "12");
    SettingsManager.getInstance().putValueWithOptions("key_pldt_user_id", response.getUserId(), true, true);
    // The cloud user ID is assembled here from the response's user ID and type "12", the same
    // value saved as "user_type" above.
    UserID userId = new UserID();
    userId.setId(response.getUserId());
    userId.setType("12");
    this.command.accountLogic.setCloudUserID(userId);
    Object[] attachments = new Object[2];
    attachments[0] = response.getUserId();
    attachments[1] = response.getUserType();
    // Unlike MusicUserLoginCallback, this path sets the SSO flag to true before dispatching
    // LoginSuccess.
    this.command.accountLogic.setSsoFlag(true);
    this.command.accountLogic.dispatchEvent(ScheduleEvent.LoginSuccess);
    return attachments;
  }
}
