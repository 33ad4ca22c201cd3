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

  ScoreLogFetcher(GetScoreLogCommand paramGetScoreLogCommand, int paramInt, DownloadDispatcher paramDownloadDispatcher)
  {
    super(paramInt, paramDownloadDispatcher);
    this.command = paramGetScoreLogCommand;
  }

  /**
   * Always returns a non-null list. It is empty when the response carries no score operations;
   * otherwise it is a new list holding all of them.
   */
  @Override
  protected ArrayList<ScoreOperationInfo> transferData(BaseRequest paramBaseRequest)
  {
    GetUserScoreLogRsp localGetUserScoreLogRsp = (GetUserScoreLogRsp)paramBaseRequest.getResponse();
    ArrayList localArrayList = new ArrayList();
    if (localGetUserScoreLogRsp.getScoreOperationInfos() != null)
      localArrayList.addAll(localGetUserScoreLogRsp.getScoreOperationInfos());
    return localArrayList;
  }
}
