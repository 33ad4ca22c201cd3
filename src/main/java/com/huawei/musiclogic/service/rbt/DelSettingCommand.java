/*
 * Deletes one setting by id through DelSettingReq and continues with executeNext on server
 * success; RbtServiceImpl chains a QuerySettingCommand after it.
 */
package com.huawei.musiclogic.service.rbt;

import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.schedule.extension.SimpleCallbackBridge;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.PhoneBindCheckedTask;
import com.huawei.musicsdk.request.myrbt.delsetting.DelSettingReq;

class DelSettingCommand extends PhoneBindCheckedTask
{

  final RbtServiceImpl     owner;

  final DownloadDispatcher context;

  final String             settingId;

  DelSettingCommand(RbtServiceImpl impl, CommandCallback callback,DownloadDispatcher context, String settingId)
  {
    super(callback);
    this.owner = impl;
    this.context = context;
    this.settingId = settingId;
  }

  @Override
  protected void execute2(Object... args)
  {
    DelSettingReq req = new DelSettingReq(context, new SimpleCallbackBridge(context, CommandType.ForUpdateCommand)
    {
      @Override
      protected void postServerSuccess() {
    	  DelSettingCommand.this.executeNext(new Object[0]);
      }
    });
    // The id goes in as given; no null or empty check is made here.
    req.setSettingID(settingId);
    // Of the commands shown, only this one sets setCallbackOnMainThread(true) before send.
    req.setCallbackOnMainThread(true);
    req.send();
  }

}
