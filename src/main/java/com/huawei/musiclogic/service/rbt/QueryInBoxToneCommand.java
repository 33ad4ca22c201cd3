/*
 * Prepares an inbox tone query but does not send it. It builds a QueryInBoxToneReq and wraps it in
 * a DataFetcher that turns each response into a list of ToneInfo. It then delivers that fetcher
 * inside a DownloadRequest2 to the context's callback. Unlike the checked tasks, it extends
 * Command directly.
 */
package com.huawei.musiclogic.service.rbt;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.bean.ToneInfo;
import com.huawei.musicsdk.request.myrbt.queryinboxtone.QueryInBoxToneReq;
import com.huawei.musicsdk.request.myrbt.queryinboxtone.QueryInBoxToneRsp;

import java.util.ArrayList;

class  QueryInBoxToneCommand extends Command {
  
  public QueryInBoxToneCommand(DownloadDispatcher context) {
    // context must be non-null, because doExecute calls getCallback on it.
    this.context = context;
  }

  private DownloadDispatcher context;

  @Override
  protected void doExecute(Object... objects)
  {
    QueryInBoxToneReq req = new QueryInBoxToneReq(context, null);
    req.setResourceType("1");
    req.setCacheStrategy(1);
    DataFetcher<ToneInfo> fetcher = new DataFetcher<ToneInfo>(10, context)
    {
      @Override
      protected ArrayList<ToneInfo> transferData(BaseRequest reqReturnObj)
      {
        ArrayList rbt = new ArrayList();
        QueryInBoxToneRsp response = (QueryInBoxToneRsp)reqReturnObj.getResponse();
        // A null tone list yields an empty list rather than null.
        if (response.getToneInfos() != null)
        {
          rbt.addAll(response.getToneInfos());
        }
        return rbt;
      }
    };
    fetcher.setRequest(req);
    DownloadRequest2 download = new DownloadRequest2(context);
    download.fetcher = fetcher;

    context.getCallback().deliverResult(download);
  }
}
