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

  SecondaryConfirmCallback(SecondaryConfirmCommand paramSecondaryConfirmCommand, DownloadDispatcher paramDownloadDispatcher)
  {
    super(paramDownloadDispatcher);
    this.command = paramSecondaryConfirmCommand;
  }

  /**
   * When the response is null the field keeps its previous value, and that value is still
   * returned. Callers therefore always get one element, never an empty array.
   */
  @Override
  protected Object[] adjust(BaseRequest paramBaseRequest, DownloadRequest2 paramDownloadRequest2)
  {
    SecondaryConfirmRsp localSecondaryConfirmRsp = (SecondaryConfirmRsp)paramBaseRequest.getResponse();
    Logger2.debug("AccountLogic", "onQuerySecondaryConfirm Success.");
    if (localSecondaryConfirmRsp != null)
    {
      this.command.accountLogic.needConfirmed = localSecondaryConfirmRsp.getNeedConfirmed();
      Logger2.debug("AccountLogic", "null!=response, needConfirmed = " + this.command.accountLogic.needConfirmed);
    }
    return new Object[] { this.command.accountLogic.needConfirmed };
  }
}
