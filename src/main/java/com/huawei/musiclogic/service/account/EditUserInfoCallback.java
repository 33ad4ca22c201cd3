/*
 * After a user-info edit succeeds, binds a "getUserProfile" step to the task's request and
 * continues the task with no arguments.
 */
package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.schedule.extension.SimpleCallbackBridge;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;

class EditUserInfoCallback extends SimpleCallbackBridge
{
  final EditUserInfoTask task;

  EditUserInfoCallback(EditUserInfoTask task, DownloadDispatcher dispatcher, CommandType type)
  {
    super(dispatcher, type);
    this.task = task;
  }

  @Override
  protected void postServerSuccess()
  {
    // This override does not call super.postServerSuccess; only these two steps run.
    this.task.accountLogic2.bindTo(this.task.request, "getUserProfile");
    this.task.executeNext(new Object[0]);
  }
}
