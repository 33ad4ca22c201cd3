/*
 * Callback for a password-check request. Its adjust passes the whole DownloadRequest2 result on as
 * the single attachment without reading the server response, so receivers check validity
 * themselves.
 */
package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;

class CheckUserPasswordCallback extends SDKCallbackBridge
{
  final CheckUserPasswordCommand command;

  CheckUserPasswordCallback(CheckUserPasswordCommand command, DownloadDispatcher dispatcher)
  {
    super(dispatcher);
    this.command = command;
  }

  @Override
  protected Object[] adjust(BaseRequest request, DownloadRequest2 result)
  {
    return new Object[] { result };
  }
}
