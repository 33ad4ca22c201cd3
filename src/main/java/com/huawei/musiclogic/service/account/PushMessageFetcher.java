/*
 * Paged fetcher that lists the notice messages from a GetPushMessageRsp; unlike NoticeMsgFetcher,
 * it writes no inbox markers and sets no extra object.
 */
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

  PushMessageFetcher(GetPushMessageCommand command, int pageSize, DownloadDispatcher dispatcher)
  {
    super(pageSize, dispatcher);
    this.command = command;
  }

  @Override
  protected ArrayList<NoticeMessageInfo> transferData(BaseRequest request)
  {
    GetPushMessageRsp response = (GetPushMessageRsp)request.getResponse();
    // A null message list yields an empty page; otherwise the elements are added to a new list.
    ArrayList list = new ArrayList();
    if (response.getNoticeMessageInfoList() != null)
      list.addAll(response.getNoticeMessageInfoList());
    return list;
  }
}
