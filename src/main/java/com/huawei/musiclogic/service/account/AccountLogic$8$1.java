package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.schedule.base.ScheduleContext;
import com.huawei.musiclogic.schedule.extension.SimpleCallbackBridge;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;

class AccountLogic$8$1 extends SimpleCallbackBridge
{
  final ModifyProfileCommand this$1;

  AccountLogic$8$1(ModifyProfileCommand paramModifyProfileCommand, DownloadDispatcher paramDownloadDispatcher, CommandType paramCommandType)
  {
    super(paramDownloadDispatcher, paramCommandType);
    this.this$1 = paramModifyProfileCommand;
  }

  /**
   * Overrides without calling the base method. It binds getUserProfile to the command's request
   * rather than its context, then continues the chain.
   */
  @Override
  protected void postServerSuccess()
  {
    this.this$1.accountLogic.bindTo((ScheduleContext)this.this$1.request, "getUserProfile");
    this.this$1.executeNext(new Object[0]);
  }
}
