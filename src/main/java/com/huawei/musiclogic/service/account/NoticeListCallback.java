/*
 * Updates inbox indicators from a QueryNoticeMsgRsp and returns the unread count as an Integer. If
 * the command's messageType equals accountLogic.serviceTypeTwo, the comment keys and tip are used;
 * any other value uses the mention keys and tip. A non-empty message list sets the "inboxcomment"
 * or "inboxmention" marker, and an empty or null list removes it. An unread count above zero also
 * stores the count as a string, shows the matching tip and sends a local
 * "unread_inbox_message_changed" broadcast.
 */
package com.huawei.musiclogic.service.account;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.tools.tip.TipManager;
import com.huawei.musiclogic.tools.tip.TipType;
import com.huawei.musicsdk.ability.config.SdkConfig;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.request.musicinfo.querynoticemsg.QueryNoticeMsgRsp;

import java.util.Vector;

class NoticeListCallback extends SDKCallbackBridge
{
  final QueryNoticeListCommand command;

  NoticeListCallback(QueryNoticeListCommand command, DownloadDispatcher dispatcher)
  {
    super(dispatcher);
    this.command = command;
  }

  @Override
  protected Object[] adjust(BaseRequest request, DownloadRequest2 result)
  {
    QueryNoticeMsgRsp response = (QueryNoticeMsgRsp)request.getResponse();
    Vector messages = response.getNoticeMessageInfoList();
    if ((messages != null) && (!messages.isEmpty()))
    {
      if (this.command.accountLogic.serviceTypeTwo.equals(this.command.messageType))
        SettingsManager.getInstance().putValue("inboxcomment", this.command.accountLogic.serviceTypeTwo);
      else
        SettingsManager.getInstance().putValue("inboxmention", this.command.accountLogic.serviceTypeOne);
    }
    else if (this.command.accountLogic.serviceTypeTwo.equals(this.command.messageType))
      SettingsManager.getInstance().removeValue("inboxcomment");
    else
      SettingsManager.getInstance().removeValue("inboxmention");
    // A count of zero or below leaves the stored counts and tips as they were and sends no
    // broadcast. For example, 3 unread comments store "3" under "inboxcommentnum".
    int unreadNum = response.getUnReadNum();
    if (unreadNum > 0)
    {
      if (this.command.accountLogic.serviceTypeTwo.equals(this.command.messageType))
      {
        SettingsManager.getInstance().putValue("inboxcommentnum", String.valueOf(unreadNum));
        TipManager.getInstance().setTipShown(TipType.inbox_comment_tip, null, true);
      }
      else
      {
        SettingsManager.getInstance().putValue("inboxmentionnum", String.valueOf(unreadNum));
        TipManager.getInstance().setTipShown(TipType.inbox_mention_tip, null, true);
      }
      Intent intent = new Intent("unread_inbox_message_changed");
      // The broadcast goes through LocalBroadcastManager on the context held by SdkConfig, so it
      // reaches only receivers registered locally in this process.
      LocalBroadcastManager.getInstance((Context)SdkConfig.getInstance().getContext()).sendBroadcast(intent);
    }
    return new Object[] { Integer.valueOf(response.getUnReadNum()) };
  }
}
