/*
 * execute2 only runs a new QueryInBoxToneCommand for the stored context; the callback goes to the
 * base class.
 */
package com.huawei.musiclogic.service.rbt;

import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.UnloginCheckedTask;

class RbtFetchAllCommand extends UnloginCheckedTask {

  final RbtServiceImpl owner;

  final DownloadDispatcher context;

  RbtFetchAllCommand(RbtServiceImpl impl, CommandCallback callback, DownloadDispatcher context) {
    super(callback);
    this.owner   = impl;
    this.context = context;
  }

  @Override
  protected void execute2(Object... args) {
    // The query delivers its fetcher through context.getCallback().
    new QueryInBoxToneCommand( this.context ).execute();
  }
}
