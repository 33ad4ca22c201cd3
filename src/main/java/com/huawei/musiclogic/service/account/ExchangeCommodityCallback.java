/*
 * Callback for a commodity exchange. It keeps the inherited result handling and, after server
 * success, binds a "getUserProfile" step to the command's context and continues the command.
 */
package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.schedule.extension.SimpleCallbackBridge;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;

class ExchangeCommodityCallback extends SimpleCallbackBridge
{
  final ExchangeCommodityCommand command;

  ExchangeCommodityCallback(ExchangeCommodityCommand command, DownloadDispatcher dispatcher, CommandType type)
  {
    super(dispatcher, type);
    this.command = command;
  }

  @Override
  protected Object[] adjust(BaseRequest request, DownloadRequest2 result)
  {
    // Delegates unchanged, so the attachments are whatever SimpleCallbackBridge builds for this
    // CommandType.
    return super.adjust(request, result);
  }

  @Override
  protected void postServerSuccess()
  {
    // The inherited success handling runs before the rebinding and executeNext.
    super.postServerSuccess();
    this.command.accountLogic.bindTo(this.command.context, "getUserProfile");
    this.command.executeNext(new Object[0]);
  }
}
