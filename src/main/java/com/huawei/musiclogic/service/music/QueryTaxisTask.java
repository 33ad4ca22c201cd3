/*
 * Builds a paged taxis query from contentType and taxis and delivers it to the dispatcher's
 * callback, inside a TaxisFetcher with page size 30 and a DownloadRequest2. The fields are
 * package-private and there is no constructor, so all three must be set before the command runs.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.request.bean.TaxisInfo;
import com.huawei.musicsdk.request.musicinfo.querytaxis.QueryTaxisReq;


class QueryTaxisTask extends Command {
   DownloadDispatcher context;
   String contentType;
   String taxis;

   @Override
   protected void doExecute(Object... args) {
      QueryTaxisReq req = new QueryTaxisReq(this.context, null);
      req.setContentType(this.contentType);
      req.setTaxis(this.taxis);
      req.setCacheStrategy(1);
      DataFetcher<TaxisInfo> fetcher = new TaxisFetcher(this, 30, this.context);
      fetcher.setRequest(req);
      DownloadRequest2 request = new DownloadRequest2(this.context);
      request.fetcher = fetcher;
      this.context.getCallback().deliverResult(request);
   }
}
