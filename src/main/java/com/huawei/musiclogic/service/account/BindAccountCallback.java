/*
 * Turns the server reply to an account-bind request into a four-element result and, on success,
 * records the bound account in persistent settings. adjust always builds [service ID, service
 * name, service description, flag] from the BoundUserAccountRsp, so callers get the service fields
 * even when the bind failed. The flag starts as false. When result.valid is true, it stores the
 * account under a key chosen by command.bindAccountType, updates the internal user ID, cloud user
 * ID and SID, and may raise BindSuccess through command.accountLogic.
 */
package com.huawei.musiclogic.service.account;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.ScheduleEvent;
import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.request.login.bounduseraccount.BoundUserAccountRsp;

class BindAccountCallback extends SDKCallbackBridge
{
  /**
   * Supplies the bindAccountType, account and accountLogic that adjust reads.
   */
  final BindAccountCommand command;

  BindAccountCallback(BindAccountCommand command, DownloadDispatcher dispatcher)
  {
    super(dispatcher);
    this.command = command;
  }

  @Override
  protected Object[] adjust(BaseRequest request, DownloadRequest2 result)
  {
    boolean projectChanged = false;
    BoundUserAccountRsp response = (BoundUserAccountRsp)request.getResponse();
    // Index 3 stays false for failed binds and for type "13"; only the non-"13" branch overwrites
    // it.
    Object[] attachments = new Object[4];
    attachments[0] = response.getValidServiceID();
    attachments[1] = response.getValidServiceName();
    attachments[2] = response.getValidServiceDesc();
    attachments[3] = Boolean.valueOf(false);
    if (result.valid)
    {
      if ("13".equals(this.command.bindAccountType))
      {
        SettingsManager.getInstance().putValueWithOptions("key_facebook_account", this.command.account, true, false);
      }
      else
      {
        SettingsManager.getInstance().putValueWithOptions("key_phonenum", this.command.account, true, true);
        // For non-13 binds, the result of updateProjectId2 becomes the returned flag and decides below
        // whether BindSuccess is sent. BindSuccess goes out only when it is false.
        projectChanged = this.command.accountLogic.updateProjectId2(response.getProjectID(), true);
        attachments[3] = Boolean.valueOf(projectChanged);
      }
      // When StringUtils.isEmpty is true for the internal user ID or replacement SID, the stored
      // value is left as it was instead of being overwritten with nothing.
      String internalUserId = response.getInternalUserID();
      if (!StringUtils.isEmpty(internalUserId))
        SettingsManager.getInstance().putValue("key_internalUserID", internalUserId);
      this.command.accountLogic.setCloudUserID(response.getUserID());
      String replaceSid = response.getReplaceSID();
      if (!StringUtils.isEmpty(replaceSid))
        SettingsManager.getInstance().putValue("key_sid", replaceSid);
      if (!projectChanged)
        this.command.accountLogic.dispatchEvent(ScheduleEvent.BindSuccess);
    }
    return attachments;
  }
}
