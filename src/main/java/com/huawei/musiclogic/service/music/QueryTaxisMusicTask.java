/*
 * Builds a paged query for the music under one taxis ID and hands it to the dispatcher's callback
 * instead of sending it, inside a TaxisMusicFetcher with page size 30 and a DownloadRequest2.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.request.bean.ContentSeqInfo;
import com.huawei.musicsdk.request.musicinfo.querytaxismusic.QueryTaxisMusicReq;


class QueryTaxisMusicTask extends Command {
   final MusicLogic logic;
   final DownloadDispatcher context;
   final String taxisId;

   QueryTaxisMusicTask(MusicLogic logic, DownloadDispatcher context, String taxisId) {
      this.logic = logic;
      this.context = context;
      this.taxisId = taxisId;
   }

   @Override
   protected void doExecute(Object... args) {
      QueryTaxisMusicReq req = new QueryTaxisMusicReq(this.context, null);
      req.setTaxisID(this.taxisId);
      // Taxis "5" and content type "4" are fixed for every query; only taxisId changes from caller
      // to caller.
      req.setTaxis("5");
      req.setContentType("4");
      req.setCacheStrategy(1);
      DataFetcher<ContentSeqInfo> fetcher = new TaxisMusicFetcher(this, 30, this.context);
      fetcher.setRequest(req);
      DownloadRequest2 request = new DownloadRequest2(this.context);
      request.fetcher = fetcher;
      this.context.getCallback().deliverResult(request);
   }
}
