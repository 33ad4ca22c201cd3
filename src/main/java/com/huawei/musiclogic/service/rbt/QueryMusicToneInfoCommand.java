/*
 * Looks up tone information for one music code. execute2 sends a QueryMusicToneInfoReq whose
 * bridge overrides adjust, turning a valid response into a one-element argument array that holds a
 * copied tone list.
 */
package com.huawei.musiclogic.service.rbt;

import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.schedule.extension.SimpleCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.PhoneBindCheckedTask;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.myrbt.querymusictoneinfo.QueryMusicToneInfoReq;
import com.huawei.musicsdk.request.myrbt.querymusictoneinfo.QueryMusicToneInfoRsp;

import java.util.ArrayList;

class QueryMusicToneInfoCommand extends PhoneBindCheckedTask
{
  final RbtServiceImpl     owner;
  final DownloadDispatcher context;
  final String             musicCode;
  
  QueryMusicToneInfoCommand(RbtServiceImpl impl, CommandCallback callback, DownloadDispatcher context , String code)
  {
    super(callback);
    this.owner = impl;
    this.context = context;
    this.musicCode = code;
  }
  
  @Override
  protected void execute2(Object... args)
  {
      QueryMusicToneInfoReq req = new QueryMusicToneInfoReq(this.context, new SimpleCallbackBridge(context)
      {
        @Override
        protected Object[] adjust(BaseRequest onInsProcess, DownloadRequest2 cancelRequest)
        {
          // For a request not marked valid, the bridge's default adjust decides the arguments.
          if ( ! cancelRequest.valid )
          {
            return super.adjust(onInsProcess, cancelRequest);
          }
          QueryMusicToneInfoRsp task = (QueryMusicToneInfoRsp)onInsProcess.getResponse();
          // Stays null when the response has no tone list, so the result is {null}; the query
          // fetchers instead return an empty list.
          ArrayList musicToneInfo = null;
          if (task.getToneInfos() != null)
          {
            musicToneInfo = new ArrayList();
            musicToneInfo.addAll(task.getToneInfos());
          }
          return new Object[]{musicToneInfo};
        }
      });
    // musicCode is passed on unchecked, so a null code reaches the request as is.
    req.setMusicCode(musicCode);
    req.send();
  }
}
