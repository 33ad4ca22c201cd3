/*
 * Callback that forwards the UserInfo from a GetUserInfoByContentRsp as its only attachment, with
 * no storage side effects.
 */
package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.userinfo.getuserinfobycontent.GetUserInfoByContentRsp;

class GetUserInfoByContentCallback extends SDKCallbackBridge
{
  final GetUserInfoByContentCommand command;

  GetUserInfoByContentCallback(GetUserInfoByContentCommand command, DownloadDispatcher dispatcher)
  {
    super(dispatcher);
    this.command = command;
  }

  @Override
  protected Object[] adjust(BaseRequest request, DownloadRequest2 result)
  {
    // The user info is read whether or not result.valid is true, so a failed request still passes
    // on the response's user info as it stands.
    GetUserInfoByContentRsp response = (GetUserInfoByContentRsp)request.getResponse();
    return new Object[] { response.getUserInfo() };
  }
}
