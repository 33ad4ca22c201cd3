/*
 * Sends one DelInBoxToneReq with the given person ids and, on server success, calls executeNext to
 * continue to any command chained with appendNext; RbtServiceImpl appends a QueryInBoxToneCommand.
 */
package com.huawei.musiclogic.service.rbt;

import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.schedule.extension.SimpleCallbackBridge;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.UnloginCheckedTask;
import com.huawei.musicsdk.request.myrbt.delinboxtone.DelInBoxToneReq;

import java.util.List;
import java.util.Vector;

class DelInBoxToneCommand extends UnloginCheckedTask
{

  final RbtServiceImpl owner;
  final DownloadDispatcher context;
  final List personIds;

  DelInBoxToneCommand(RbtServiceImpl impl, CommandCallback callback, DownloadDispatcher context, final List ids  )
  {
	  super(callback);
	  this.owner = impl;
	  this.context = context;
	  this.personIds = ids;
  }

  @Override
  protected void execute2(Object... args)
  {
	  DelInBoxToneReq req = new DelInBoxToneReq(context, new SimpleCallbackBridge(context, CommandType.ForUpdateCommand)
	  {
	    @Override
	    protected void postServerSuccess()
	    {
	    	DelInBoxToneCommand.this.executeNext(new Object[0]);
	    }
	  });
	  // The ids are copied into a new Vector for setPersonIDList; a null ids list throws
	  // NullPointerException here, before any request is sent.
	  Vector idVector = new Vector();
	  idVector.addAll(personIds);
	  req.setPersonIDList(idVector);
	  req.send();
  }

}
