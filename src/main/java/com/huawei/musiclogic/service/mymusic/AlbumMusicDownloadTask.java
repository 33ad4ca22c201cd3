package com.huawei.musiclogic.service.mymusic;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.UnloginCheckedTask;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.tools.config.ResourceType;
import com.huawei.musicsdk.request.bean.MusicDownObject;
import com.huawei.musicsdk.request.userinfo.queryalbummusicdownInfo.QueryAlbumMusicDownInfoReq;

/**
 * Queries download info for the full-track songs of one album order. The reply goes to a data
 * fetcher submitted to the dispatcher, not to a callback on the request.
 */
class AlbumMusicDownloadTask
  extends UnloginCheckedTask
{
  DownloadDispatcher context;
  String orderId;
  
  @Override
  protected void execute2(Object... paramVarArgs)
  {
    QueryAlbumMusicDownInfoReq localRequest = new QueryAlbumMusicDownInfoReq(context, null);
    // The request takes the music type as the decimal string of the FullTrack code, not the enum
    // itself.
    localRequest.setMusicType(String.valueOf(ResourceType.FullTrack.getCode()));
    localRequest.setOrderID(orderId);
    localRequest.setCacheStrategy(1);
    DataFetcher<MusicDownObject> localFetcher = new AlbumMusicDownInfoFetcher(this, 30, context);
    localFetcher.setRequest(localRequest);
    DownloadRequest2 localFetchRequest = new DownloadRequest2(context);
    localFetchRequest.fetcher = localFetcher;
    context.getCallback().deliverResult(localFetchRequest);
  }
  
  protected AlbumMusicDownloadTask()
  {
    // Built with no command callback.
    super(null);
  }
}
