/*
 * Builds a query for the full-track download details of one album order and does not send it
 * itself. The query is wrapped in an AlbumMusicDownInfoFetcher inside a DownloadRequest2 and
 * handed to the dispatcher's callback. The context and orderId fields are left unset by the
 * constructor, so both must be assigned before execution starts.
 */
package com.huawei.musiclogic.service.mymusic;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.UnloginCheckedTask;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.tools.config.ResourceType;
import com.huawei.musicsdk.request.bean.MusicDownObject;
import com.huawei.musicsdk.request.userinfo.queryalbummusicdownInfo.QueryAlbumMusicDownInfoReq;

class AlbumMusicDownloadTask
  extends UnloginCheckedTask
{
  /**
   * Read at four points in execute2; if it is still null when the task runs, the first use throws.
   */
  DownloadDispatcher context;
  String orderId;
  
  @Override
  protected void execute2(Object... args)
  {
    QueryAlbumMusicDownInfoReq request = new QueryAlbumMusicDownInfoReq(context, null);
    request.setMusicType(String.valueOf(ResourceType.FullTrack.getCode()));
    request.setOrderID(orderId);
    request.setCacheStrategy(1);
    DataFetcher<MusicDownObject> fetcher = new AlbumMusicDownInfoFetcher(this, 30, context);
    fetcher.setRequest(request);
    DownloadRequest2 downloadRequest = new DownloadRequest2(context);
    downloadRequest.fetcher = fetcher;
    // The request is not sent here. The whole DownloadRequest2, carrying its fetcher, leaves
    // through the dispatcher's callback.
    context.getCallback().deliverResult(downloadRequest);
  }
  
  protected AlbumMusicDownloadTask()
  {
    // No CommandCallback is given to the base class; the result leaves through deliverResult
    // instead.
    super(null);
  }
}
