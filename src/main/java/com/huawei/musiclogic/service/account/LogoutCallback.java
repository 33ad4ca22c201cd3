/*
 * Callback for a logout request. Its only attachment is the MusicUserLogoutRsp, cast from the
 * request's response regardless of result.valid, and no stored account state changes here.
 */
package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.login.musicuserlogout.MusicUserLogoutRsp;

class LogoutCallback extends SDKCallbackBridge
{
  final LogoutCommand command;

  LogoutCallback(LogoutCommand command, DownloadDispatcher dispatcher)
  {
    super(dispatcher);
    this.command = command;
  }

  @Override
  protected Object[] adjust(BaseRequest request, DownloadRequest2 result)
  {
    return new Object[] { (MusicUserLogoutRsp)request.getResponse() };
  }
}
