/*
 * Paged fetcher that turns a QueryExchangeCommodityLogRsp into a list of UserExchangeLog entries,
 * passing the page size and dispatcher to DataFetcher.
 */
package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.bean.UserExchangeLog;
import com.huawei.musicsdk.request.useroper.queryexchangedommoditylog.QueryExchangeCommodityLogRsp;

import java.util.ArrayList;

class ExchangeLogFetcher extends DataFetcher<UserExchangeLog>
{
  final QueryExchangeLogTask task;

  ExchangeLogFetcher(QueryExchangeLogTask task, int pageSize, DownloadDispatcher dispatcher)
  {
    super(pageSize, dispatcher);
    this.task = task;
  }

  @Override
  protected ArrayList<UserExchangeLog> transferData(BaseRequest request)
  {
    QueryExchangeCommodityLogRsp response = (QueryExchangeCommodityLogRsp)request.getResponse();
    // A missing log list gives an empty page, never null. Entries are added to a new list instead
    // of exposing the response's own collection.
    ArrayList list = new ArrayList();
    if (response.getUserExchangeLogs() != null)
      list.addAll(response.getUserExchangeLogs());
    return list;
  }
}
