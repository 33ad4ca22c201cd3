/*
 * Sends a praise request for a list of content codes, with a caller-given command and content
 * type. It runs under the base class's unlogin check, and the reply is handled by a
 * PraiseContentCallback tied to this task.
 */
package com.huawei.musiclogic.service.mymusic;

import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.UnloginCheckedTask;
import com.huawei.musicsdk.request.useroper.praisecontent.PraiseContentReq;

import java.util.List;
import java.util.Vector;

class PraiseContentTask
  extends UnloginCheckedTask
{
  final MyMusicLogic owner;
  final DownloadDispatcher context;
  /**
   * A raw list, and its elements are passed to the request unchanged.
   */
  final List contentCodes;
  final String command;
  final ResourceType contentType;
  
  PraiseContentTask(MyMusicLogic owner, CommandCallback callback, DownloadDispatcher context, List contentCodes, String command, ResourceType contentType)
  {
    super(callback);
    this.owner = owner;
    this.context = context;
    this.contentCodes = contentCodes;
    this.command = command;
    this.contentType = contentType;
  }
  
  @Override
  protected void execute2(Object... args)
  {
    PraiseContentReq request = new PraiseContentReq(context, new PraiseContentCallback(this, context));
    // Copies the codes into a new Vector, so the request does not share the caller's list. A null
    // list makes addAll throw here.
    Vector codes = new Vector();
    codes.addAll(contentCodes);
    request.setCommand(command);
    // The type goes out as the decimal string of getType().
    request.setContentType(String.valueOf(contentType.getType()));
    request.setContentCodes(codes);
    request.send();
  }
}
