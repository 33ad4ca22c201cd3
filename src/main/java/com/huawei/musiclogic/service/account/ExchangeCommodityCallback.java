package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.schedule.extension.SimpleCallbackBridge;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;

class ExchangeCommodityCallback extends SimpleCallbackBridge
{
  final ExchangeCommodityCommand this$1;

  ExchangeCommodityCallback(ExchangeCommodityCommand paramExchangeCommodityCommand, DownloadDispatcher paramDownloadDispatcher, CommandType paramCommandType)
  {
    super(paramDownloadDispatcher, paramCommandType);
    this.this$1 = paramExchangeCommodityCommand;
  }

  /**
   * Adds nothing to the base result.
   */
  @Override
  protected Object[] adjust(BaseRequest paramBaseRequest, DownloadRequest2 paramDownloadRequest2)
  {
    return super.adjust(paramBaseRequest, paramDownloadRequest2);
  }

  /**
   * The base handling runs first. Then getUserProfile is bound to the context and run next, so the
   * edited profile is reloaded.
   */
  @Override
  protected void postServerSuccess()
  {
    super.postServerSuccess();
    this.this$1.accountLogic.bindTo(this.this$1.context, "getUserProfile");
    this.this$1.executeNext(new Object[0]);
  }
}
