/*
 * Paged fetcher that extracts the commodity list from a BatchQueryCommodityInfoRsp; the page size
 * and dispatcher go straight to DataFetcher.
 */
package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.bean.CommodityInfo;
import com.huawei.musicsdk.request.useroper.batchquerycommodityinfo.BatchQueryCommodityInfoRsp;

import java.util.ArrayList;

class CommodityInfoFetcher extends DataFetcher<CommodityInfo>
{
  final BatchQueryCommodityCommand command;

  CommodityInfoFetcher(BatchQueryCommodityCommand command, int pageSize, DownloadDispatcher dispatcher)
  {
    super(pageSize, dispatcher);
    this.command = command;
  }

  @Override
  protected ArrayList<CommodityInfo> transferData(BaseRequest request)
  {
    BatchQueryCommodityInfoRsp response = (BatchQueryCommodityInfoRsp)request.getResponse();
    // A fresh list is returned on each call, so a response without commodity infos yields an empty
    // page rather than null. The response's elements are added to this new list rather than its
    // own collection being returned.
    ArrayList list = new ArrayList();
    if (response.getCommodityInfos() != null)
      list.addAll(response.getCommodityInfos());
    return list;
  }
}
