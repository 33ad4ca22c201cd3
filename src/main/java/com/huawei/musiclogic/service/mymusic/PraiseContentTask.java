package com.huawei.musiclogic.service.mymusic;

import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.UnloginCheckedTask;
import com.huawei.musicsdk.request.useroper.praisecontent.PraiseContentReq;

import java.util.List;
import java.util.Vector;

/**
 * Sends one praise command for a list of content codes that all share a single resource type.
 */
class PraiseContentTask
  extends UnloginCheckedTask
{
  final MyMusicLogic owner;
  final DownloadDispatcher context;
  final List contentCodes;
  final String command;
  final ResourceType contentType;
  
  PraiseContentTask(MyMusicLogic paramMyMusicLogic, CommandCallback paramCommandCallback, DownloadDispatcher paramDownloadDispatcher, List paramList, String paramString, ResourceType paramResourceType)
  {
    super(paramCommandCallback);
    this.owner = paramMyMusicLogic;
    this.context = paramDownloadDispatcher;
    this.contentCodes = paramList;
    this.command = paramString;
    this.contentType = paramResourceType;
  }
  
  @Override
  protected void execute2(Object... paramVarArgs)
  {
    PraiseContentReq localPraiseContentReq = new PraiseContentReq(context, new PraiseContentCallback(this, context));
    // The caller's list is copied into a new Vector when the task runs, so later edits to that
    // list are not sent. A null list makes addAll throw a NullPointerException.
    Vector localVector = new Vector();
    localVector.addAll(contentCodes);
    localPraiseContentReq.setCommand(command);
    localPraiseContentReq.setContentType(String.valueOf(contentType.getType()));
    localPraiseContentReq.setContentCodes(localVector);
    localPraiseContentReq.send();
  }
}
