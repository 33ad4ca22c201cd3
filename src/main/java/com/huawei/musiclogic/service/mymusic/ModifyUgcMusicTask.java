/*
 * Sends an edit of an existing user-generated work's metadata. The music code, language, genre,
 * tag IDs, name and description are copied from a UgcInfo, and the reply goes to a
 * SimpleCallbackBridge built on the same dispatcher.
 */
package com.huawei.musiclogic.service.mymusic;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.schedule.extension.SimpleCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.mymusic.model.UgcInfo;
import com.huawei.musicsdk.request.musicinfo.modifyugcmusicfile.ModifyUgcMusicFileReq;

class ModifyUgcMusicTask
  extends Command
{
  final MyMusicLogic owner;
  final DownloadDispatcher context;
  /**
   * Only the reference is kept. Values are read when doExecute runs, so edits made to the UgcInfo
   * after construction still go out.
   */
  final UgcInfo ugcInfoProvider;
  
  ModifyUgcMusicTask(MyMusicLogic owner, DownloadDispatcher context, UgcInfo ugcInfo)
  {
    this.owner = owner;
    this.context = context;
    this.ugcInfoProvider = ugcInfo;
  }
  
  @Override
  protected void doExecute(Object... args)
  {
    // The dispatcher serves both as the request's context and as the base of its callback bridge.
    ModifyUgcMusicFileReq request = new ModifyUgcMusicFileReq(context, new SimpleCallbackBridge(context));
    request.setMusicCode(ugcInfoProvider.getMusicCode());
    request.setLanguage(ugcInfoProvider.getLanguage());
    request.setGenre(ugcInfoProvider.getGenre());
    request.setTagIDs(ugcInfoProvider.getTagIDs());
    request.setName(ugcInfoProvider.getName());
    request.setDescription(ugcInfoProvider.getDescription());
    request.send();
  }
}
