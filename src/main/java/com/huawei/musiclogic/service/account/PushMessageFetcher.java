package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.bean.NoticeMessageInfo;
import com.huawei.musicsdk.request.musicinfo.getpushmessage.GetPushMessageRsp;

import java.util.ArrayList;

class PushMessageFetcher extends DataFetcher<NoticeMessageInfo>
{
  final GetPushMessageCommand command;

  PushMessageFetcher(GetPushMessageCommand paramGetPushMessageCommand, int paramInt, DownloadDispatcher paramDownloadDispatcher)
  {
    super(paramInt, paramDownloadDispatcher);
    this.command = paramGetPushMessageCommand;
  }

  /**
   * Always returns a non-null list. It is empty when the response carries no notice messages;
   * otherwise it is a new list holding all of them.
   */
  @Override
  protected ArrayList<NoticeMessageInfo> transferData(BaseRequest paramBaseRequest)
  {
    GetPushMessageRsp localGetPushMessageRsp = (GetPushMessageRsp)paramBaseRequest.getResponse();
    ArrayList localArrayList = new ArrayList();
    if (localGetPushMessageRsp.getNoticeMessageInfoList() != null)
      localArrayList.addAll(localGetPushMessageRsp.getNoticeMessageInfoList());
    return localArrayList;
  }
}
