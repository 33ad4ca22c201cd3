package com.huawei.musiclogic.service.mymusic;

import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.UnloginCheckedTask;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.request.bean.UGCOprInfo;
import com.huawei.musicsdk.request.musicinfo.querymyugcoprinfo.QueryMyUgcOprInfoReq;

/**
 * Fetches the current user's operation info for user-made songs after the login check. The reply
 * goes to a fetcher submitted to the dispatcher.
 */
class QueryMyUgcOprInfoTask
  extends UnloginCheckedTask
{
  final MyMusicLogic owner;
  final DownloadDispatcher context;
  
  QueryMyUgcOprInfoTask(MyMusicLogic paramMyMusicLogic, CommandCallback paramCommandCallback, DownloadDispatcher paramDownloadDispatcher)
  {
    super(paramCommandCallback);
    this.owner = paramMyMusicLogic;
    this.context = paramDownloadDispatcher;
  }
  
  @Override
  protected void execute2(Object... paramVarArgs)
  {
    // The request gets no callback of its own; the fetcher built next receives the response.
    QueryMyUgcOprInfoReq localRequest = new QueryMyUgcOprInfoReq(context, null);
    DataFetcher<UGCOprInfo> localFetcher = new UgcOprInfoFetcher(this, 30, context);
    localFetcher.setRequest(localRequest);
    DownloadRequest2 localFetchRequest = new DownloadRequest2(context);
    localFetchRequest.fetcher = localFetcher;
    context.getCallback().deliverResult(localFetchRequest);
  }
}
