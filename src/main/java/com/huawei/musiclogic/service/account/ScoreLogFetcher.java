/*
 * Paged fetcher that returns the ScoreOperationInfo entries of a GetUserScoreLogRsp, with the page
 * size and dispatcher handled by DataFetcher.
 */
package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.bean.ScoreOperationInfo;
import com.huawei.musicsdk.request.useroper.getuserscorelog.GetUserScoreLogRsp;

import java.util.ArrayList;

class ScoreLogFetcher extends DataFetcher<ScoreOperationInfo>
{
  final GetScoreLogCommand command;

  ScoreLogFetcher(GetScoreLogCommand command, int pageSize, DownloadDispatcher dispatcher)
  {
    super(pageSize, dispatcher);
    this.command = command;
  }

  @Override
  protected ArrayList<ScoreOperationInfo> transferData(BaseRequest request)
  {
    GetUserScoreLogRsp response = (GetUserScoreLogRsp)request.getResponse();
    // A response without score operations produces an empty page rather than null, and the
    // response's elements are added to a new list.
    ArrayList list = new ArrayList();
    if (response.getScoreOperationInfos() != null)
      list.addAll(response.getScoreOperationInfos());
    return list;
  }
}
