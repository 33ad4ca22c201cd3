/*
 * Prepares a tone search by name or by singer and delivers it, wrapped in a DataFetcher and a
 * DownloadRequest2, to the context's callback without sending it. The fetcher converts each
 * response to a list of ToneInfo, which may be empty.
 */
package com.huawei.musiclogic.service.rbt;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.UnloginCheckedTask;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.bean.ToneInfo;
import com.huawei.musicsdk.request.myrbt.querytone.QueryToneReq;
import com.huawei.musicsdk.request.myrbt.querytone.QueryToneRsp;

import java.util.ArrayList;

class QueryToneCommand extends UnloginCheckedTask
{
  
  /**
   * 0 searches by tone name and 1 by singer. Any other value, such as 2, leaves both unset, and
   * the keyword is ignored.
   */
  int searchType;
  
  String searchKeyword;
  
  DownloadDispatcher context;

  @Override
  protected void execute2(Object... args)
  {
    QueryToneReq req = new QueryToneReq(context, null);
    if (searchType == 0)
    {
      req.setToneName(searchKeyword);
    }
    else if (1 == searchType)
    {
      req.setSingerName(searchKeyword);
    }
    req.setCacheStrategy(1);
    DataFetcher<ToneInfo> fetcher = new DataFetcher<ToneInfo>(10, context)
    {
      @Override
      protected ArrayList<ToneInfo> transferData(BaseRequest reqReturnObj)
      {
        ArrayList rbt = new ArrayList();
        QueryToneRsp response = (QueryToneRsp)reqReturnObj.getResponse();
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

  /**
   * Passes a null callback. Callers fill searchType, searchKeyword and context afterwards, and a
   * null context fails at getCallback().
   */
  protected QueryToneCommand()
  {
    super(null);
  }

}
