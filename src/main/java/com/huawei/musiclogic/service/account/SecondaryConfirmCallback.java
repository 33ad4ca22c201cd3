/*
 * Stores the server's needConfirmed answer on accountLogic and returns that shared value as the
 * single attachment.
 */
package com.huawei.musiclogic.service.account;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.useroper.secondaryconfirm.SecondaryConfirmRsp;

class SecondaryConfirmCallback extends SDKCallbackBridge
{
  final SecondaryConfirmCommand command;

  SecondaryConfirmCallback(SecondaryConfirmCommand command, DownloadDispatcher dispatcher)
  {
    super(dispatcher);
    this.command = command;
  }

  @Override
  protected Object[] adjust(BaseRequest request, DownloadRequest2 result)
  {
    SecondaryConfirmRsp response = (SecondaryConfirmRsp)request.getResponse();
    Logger2.debug("AccountLogic", "onQuerySecondaryConfirm Success.");
    // A null response keeps the previous needConfirmed on accountLogic, so the returned value may
    // come from an earlier query rather than this one.
    if (response != null)
    {
      this.command.accountLogic.needConfirmed = response.getNeedConfirmed();
      Logger2.debug("AccountLogic", "null!=response, needConfirmed = " + this.command.accountLogic.needConfirmed);
    }
    // The value is read back from accountLogic rather than from the response, so both paths return
    // the same shared state.
    return new Object[] { this.command.accountLogic.needConfirmed };
  }
}
