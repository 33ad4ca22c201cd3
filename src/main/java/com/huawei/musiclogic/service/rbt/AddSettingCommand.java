/*
 * Sends one AddSettingReq with the tone codes given at construction. Only when the bridge reports
 * server success through postServerSuccess does it call executeNext, so that a command chained
 * with appendNext can follow.
 */
package com.huawei.musiclogic.service.rbt;

import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.schedule.extension.SimpleCallbackBridge;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.PhoneBindCheckedTask;
import com.huawei.musicsdk.request.myrbt.addsetting.AddSettingReq;

import java.util.List;
import java.util.Vector;

class AddSettingCommand extends PhoneBindCheckedTask
{

  final RbtServiceImpl owner;

  final DownloadDispatcher context;

  final List settingIDs;

  AddSettingCommand(RbtServiceImpl impl, CommandCallback callback, DownloadDispatcher context, List list)
  {
    super(callback);
    this.owner = impl;
    this.context = context;
    this.settingIDs = list;
  }

  @Override
  protected void execute2(Object... args)
  {
    AddSettingReq req = new AddSettingReq(context, new SimpleCallbackBridge(context, CommandType.ForUpdateCommand)
    {
      @Override
      protected void postServerSuccess()
      {
    	AddSettingCommand.this.executeNext(new Object[0]);
      }
    });
    // The list is copied into a Vector for setToneCodes; settingIDs must be non-null, since
    // Vector.addAll throws NullPointerException on null.
    Vector toneCodes = new Vector();
    toneCodes.addAll(AddSettingCommand.this.settingIDs);
    req.setToneCodes(toneCodes);
    req.send();
  }
}
