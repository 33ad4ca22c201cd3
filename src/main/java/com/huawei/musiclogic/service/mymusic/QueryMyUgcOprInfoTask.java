/*
 * Queries the user's UGC operation info in the same way as the album download task. Instead of
 * sending the query, it wraps it in a UgcOprInfoFetcher and a DownloadRequest2 and delivers that
 * through the dispatcher's callback. The CommandCallback given to the constructor goes to the base
 * class.
 */
package com.huawei.musiclogic.service.mymusic;

import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.UnloginCheckedTask;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.request.bean.UGCOprInfo;
import com.huawei.musicsdk.request.musicinfo.querymyugcoprinfo.QueryMyUgcOprInfoReq;

class QueryMyUgcOprInfoTask
  extends UnloginCheckedTask
{
  final MyMusicLogic owner;
  final DownloadDispatcher context;
  
  QueryMyUgcOprInfoTask(MyMusicLogic owner, CommandCallback callback, DownloadDispatcher context)
  {
    super(callback);
    this.owner = owner;
    this.context = context;
  }
  
  @Override
  protected void execute2(Object... args)
  {
    // The request gets no callback of its own here; it is handed to the fetcher below.
    QueryMyUgcOprInfoReq request = new QueryMyUgcOprInfoReq(context, null);
    DataFetcher<UGCOprInfo> fetcher = new UgcOprInfoFetcher(this, 30, context);
    fetcher.setRequest(request);
    DownloadRequest2 downloadRequest = new DownloadRequest2(context);
    downloadRequest.fetcher = fetcher;
    // Nothing is sent here. The receiver of deliverResult gets the fetcher holding the request.
    context.getCallback().deliverResult(downloadRequest);
  }
}
