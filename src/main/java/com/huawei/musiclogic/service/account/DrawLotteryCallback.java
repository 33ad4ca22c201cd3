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

  DrawLotteryCallback(DrawLotteryCommand paramDrawLotteryCommand, DownloadDispatcher paramDownloadDispatcher, CommandType paramCommandType)
  {
    super(paramDownloadDispatcher, paramCommandType);
    this.command = paramDrawLotteryCommand;
  }

  /**
   * On failure this falls back to the base result. On success the award item is returned as the
   * only element and nothing is stored.
   */
  @Override
  protected Object[] adjust(BaseRequest paramBaseRequest, DownloadRequest2 paramDownloadRequest2)
  {
    if (!paramDownloadRequest2.valid)
      return super.adjust(paramBaseRequest, paramDownloadRequest2);
    DrawLotteryRsp localDrawLotteryRsp = (DrawLotteryRsp)paramBaseRequest.getResponse();
    Logger2.debug("AccountLogic", "AwardItem = " + localDrawLotteryRsp.getAwardItem());
    return new Object[] { localDrawLotteryRsp.getAwardItem() };
  }

  /**
   * The base handling runs first. Then getUserProfile is bound to the command's context and the
   * chain continues with no arguments, which refreshes the profile after a draw.
   */
  @Override
  protected void postServerSuccess()
  {
    super.postServerSuccess();
    this.command.accountLogic.bindTo(this.command.context, "getUserProfile");
    this.command.executeNext(new Object[0]);
  }
}
