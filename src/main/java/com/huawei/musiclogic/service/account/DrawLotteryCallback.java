/*
 * Handles the reply to a lottery draw. On success it returns the awarded item, and after the
 * server step succeeds it binds a "getUserProfile" step and continues the command chain.
 */
package com.huawei.musiclogic.service.account;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.extension.SimpleCallbackBridge;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.useroper.drawlottery.DrawLotteryRsp;

class DrawLotteryCallback extends SimpleCallbackBridge
{
  final DrawLotteryCommand command;

  DrawLotteryCallback(DrawLotteryCommand command, DownloadDispatcher dispatcher, CommandType type)
  {
    super(dispatcher, type);
    this.command = command;
  }

  @Override
  protected Object[] adjust(BaseRequest request, DownloadRequest2 result)
  {
    // Failed requests fall back to the inherited SimpleCallbackBridge result, so DrawLotteryRsp is
    // only cast and read for valid replies.
    if (!result.valid)
      return super.adjust(request, result);
    DrawLotteryRsp response = (DrawLotteryRsp)request.getResponse();
    Logger2.debug("AccountLogic", "AwardItem = " + response.getAwardItem());
    return new Object[] { response.getAwardItem() };
  }

  @Override
  protected void postServerSuccess()
  {
    // The inherited success handling runs first; bindTo is then called before executeNext, which
    // receives an empty argument array.
    super.postServerSuccess();
    this.command.accountLogic.bindTo(this.command.context, "getUserProfile");
    this.command.executeNext(new Object[0]);
  }
}
