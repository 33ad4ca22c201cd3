/*
 * Hands the channel query to the dispatcher rather than sending it. The request, which has no
 * callback of its own and uses cache strategy 1, goes into a fetcher with page size 20; the
 * fetcher is wrapped in a DownloadRequest2 and delivered through context.getCallback(). The
 * channel ID is fixed at construction.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.request.bean.LiveRadioInfo;
import com.huawei.musicsdk.request.liveradio.queryliveradioinfo.QueryLiveRadioInfoReq;

/**
 * Command that fetches the details of one live radio channel through LiveRadioFetcher.
 */
class QueryLiveRadioTask extends Command {
   final MusicLogic logic;
   final DownloadDispatcher context;
   final String channelId;

   QueryLiveRadioTask(MusicLogic logic, DownloadDispatcher context, String channelId) {
      this.logic = logic;
      this.context = context;
      this.channelId = channelId;
   }

   @Override
   protected void doExecute(Object... args) {
      QueryLiveRadioInfoReq req = new QueryLiveRadioInfoReq(this.context, null);
      req.setChannelID(this.channelId);
      req.setCacheStrategy(1);
      // The page size here is 20, against 30 in most other fetcher-based tasks in this package.
      DataFetcher<LiveRadioInfo> fetcher = new LiveRadioFetcher(this, 20, this.context);
      fetcher.setRequest(req);
      DownloadRequest2 request = new DownloadRequest2(this.context);
      request.fetcher = fetcher;
      this.context.getCallback().deliverResult(request);
   }
}
