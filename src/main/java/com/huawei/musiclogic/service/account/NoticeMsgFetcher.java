/*
 * Paged fetcher for notice messages. Besides returning each page, it marks the inbox type as
 * having messages and records the unread count as the fetcher's extra object.
 */
package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.request.bean.NoticeMessageInfo;
import com.huawei.musicsdk.request.musicinfo.querynoticemsg.QueryNoticeMsgRsp;

import java.util.ArrayList;

class NoticeMsgFetcher extends DataFetcher<NoticeMessageInfo>
{
  final QueryNoticeMsgCommand command;

  NoticeMsgFetcher(QueryNoticeMsgCommand command, int pageSize, DownloadDispatcher dispatcher)
  {
    super(pageSize, dispatcher);
    this.command = command;
  }

  @Override
  protected ArrayList<NoticeMessageInfo> transferData(BaseRequest request)
  {
    QueryNoticeMsgRsp response = (QueryNoticeMsgRsp)request.getResponse();
    ArrayList list = new ArrayList();
    int unreadNum = response.getUnReadNum();
    if (response.getNoticeMessageInfoList() != null)
    {
      // A non-null list, even an empty one, sets the marker chosen by comparing messageType with
      // serviceTypeTwo; a null list leaves settings untouched.
      if (this.command.accountLogic.serviceTypeTwo.equals(this.command.messageType))
        SettingsManager.getInstance().putValue("inboxcomment", this.command.accountLogic.serviceTypeTwo);
      else
        SettingsManager.getInstance().putValue("inboxmention", this.command.accountLogic.serviceTypeOne);
      list.addAll(response.getNoticeMessageInfoList());
    }
    // Set on every call, so the extra object always holds the latest response's unread count as a
    // string, for example "5".
    setExtraObj(String.valueOf(unreadNum));
    return list;
  }
}
