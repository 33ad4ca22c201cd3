package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.schedule.extension.SimpleCallbackBridge;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;

class EditUserInfoCallback extends SimpleCallbackBridge
{
  final EditUserInfoTask this$1;

  EditUserInfoCallback(EditUserInfoTask paramEditUserInfoTask, DownloadDispatcher paramDownloadDispatcher, CommandType paramCommandType)
  {
    super(paramDownloadDispatcher, paramCommandType);
    this.this$1 = paramEditUserInfoTask;
  }

  /**
   * Overrides without calling the base method. It binds getUserProfile to the command's request
   * rather than its context, then continues the chain.
   */
  @Override
  protected void postServerSuccess()
  {
    this.this$1.accountLogic2.bindTo(this.this$1.request, "getUserProfile");
    this.this$1.executeNext(new Object[0]);
  }
}
