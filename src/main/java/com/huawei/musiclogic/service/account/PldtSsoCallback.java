/*
 * Returns [forwardURL, body] from a MusicPLDTSSOCommandRsp when the request is valid, and an empty
 * array otherwise. adjust stores nothing and does not use logic.
 */
package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.login.pldt.MusicPLDTSSOCommandRsp;

class PldtSsoCallback extends SDKCallbackBridge
{
  final AccountLogic logic;

  PldtSsoCallback(AccountLogic logic, DownloadDispatcher dispatcher)
  {
    super(dispatcher);
    this.logic = logic;
  }

  @Override
  protected Object[] adjust(BaseRequest request, DownloadRequest2 result)
  {
    // Receivers must check the array length, since a failed request gives zero elements rather
    // than two nulls.
    if (!result.valid)
      return new Object[0];
    MusicPLDTSSOCommandRsp response = (MusicPLDTSSOCommandRsp)request.getResponse();
    return new Object[] { response.getForwardURL(), response.getBody() };
  }
}
