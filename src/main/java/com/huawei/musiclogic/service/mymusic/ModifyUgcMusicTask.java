package com.huawei.musiclogic.service.mymusic;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.schedule.extension.SimpleCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.mymusic.model.UgcInfo;
import com.huawei.musicsdk.request.musicinfo.modifyugcmusicfile.ModifyUgcMusicFileReq;

/**
 * Updates the text fields of an existing user-made song through the SDK request class, with no
 * files. The reply goes to a SimpleCallbackBridge on the dispatcher.
 */
class ModifyUgcMusicTask
  extends Command
{
  final MyMusicLogic owner;
  final DownloadDispatcher context;
  final UgcInfo ugcInfoProvider;
  
  ModifyUgcMusicTask(MyMusicLogic paramMyMusicLogic, DownloadDispatcher paramDownloadDispatcher, UgcInfo paramUgcInfo)
  {
    this.owner = paramMyMusicLogic;
    this.context = paramDownloadDispatcher;
    this.ugcInfoProvider = paramUgcInfo;
  }
  
  @Override
  protected void doExecute(Object... paramVarArgs)
  {
    ModifyUgcMusicFileReq localRequest = new ModifyUgcMusicFileReq(context, new SimpleCallbackBridge(context));
    // Values are passed as they are, null or empty included. buildUgcInfo, by contrast, drops
    // empty fields.
    localRequest.setMusicCode(ugcInfoProvider.getMusicCode());
    localRequest.setLanguage(ugcInfoProvider.getLanguage());
    localRequest.setGenre(ugcInfoProvider.getGenre());
    localRequest.setTagIDs(ugcInfoProvider.getTagIDs());
    localRequest.setName(ugcInfoProvider.getName());
    localRequest.setDescription(ugcInfoProvider.getDescription());
    localRequest.send();
  }
}
