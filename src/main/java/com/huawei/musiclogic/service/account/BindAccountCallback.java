package com.huawei.musiclogic.service.account;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.ScheduleEvent;
import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.request.bean.UserID;
import com.huawei.musicsdk.request.login.bounduseraccount.BoundUserAccountRsp;

class BindAccountCallback extends SDKCallbackBridge
{
  final BindAccountCommand command;

  BindAccountCallback(BindAccountCommand paramBindAccountCommand, DownloadDispatcher paramDownloadDispatcher)
  {
    super(paramDownloadDispatcher);
    this.command = paramBindAccountCommand;
  }

  /**
   * Returns the three service fields plus a flag. The flag stays false for type 13 binds and for
   * failed requests.
   */
  @Override
  protected Object[] adjust(BaseRequest paramBaseRequest, DownloadRequest2 paramDownloadRequest2)
  {
    boolean bool = false;
    BoundUserAccountRsp localBoundUserAccountRsp = (BoundUserAccountRsp)paramBaseRequest.getResponse();
    Object[] arrayOfObject = new Object[4];
    arrayOfObject[0] = localBoundUserAccountRsp.getValidServiceID();
    arrayOfObject[1] = localBoundUserAccountRsp.getValidServiceName();
    arrayOfObject[2] = localBoundUserAccountRsp.getValidServiceDesc();
    arrayOfObject[3] = Boolean.valueOf(false);
    if (paramDownloadRequest2.valid)
    {
      if ("13".equals(this.command.bindAccountType))
      {
        SettingsManager.getInstance().putValueWithOptions("key_facebook_account", this.command.account, true, false);
      }
      else
      {
        SettingsManager.getInstance().putValueWithOptions("key_phonenum", this.command.account, true, true);
        // For non-13 binds, the result of access$1800 becomes the returned flag and decides below
        // whether BindSuccess is sent. BindSuccess goes out only when it is false.
        bool = this.command.accountLogic.updateProjectId2(localBoundUserAccountRsp.getProjectID(), true);
        arrayOfObject[3] = Boolean.valueOf(bool);
      }
      String str1 = localBoundUserAccountRsp.getInternalUserID();
      // The internal user ID and the SID replace stored values only when non-empty, so an empty
      // field keeps the previous value.
      if (!StringUtils.isEmpty(str1))
        SettingsManager.getInstance().putValue("key_internalUserID", str1);
      UserID localUserID = localBoundUserAccountRsp.getUserID();
      this.command.accountLogic.setCloudUserID(localUserID);
      String str2 = localBoundUserAccountRsp.getReplaceSID();
      if (!StringUtils.isEmpty(str2))
        SettingsManager.getInstance().putValue("key_sid", str2);
      if (!bool)
        this.command.accountLogic.dispatchEvent(ScheduleEvent.BindSuccess);
    }
    return arrayOfObject;
  }
}
