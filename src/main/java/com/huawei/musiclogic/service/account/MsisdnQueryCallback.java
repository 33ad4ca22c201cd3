/*
 * Reads the account from a GetMsisdnRsp, stores it under "key_wap_phonenum" and returns it as the
 * single attachment.
 */
package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.request.login.getmsisdn.GetMsisdnRsp;

class MsisdnQueryCallback extends SDKCallbackBridge
{
  final MsisdnQueryTask task;

  MsisdnQueryCallback(MsisdnQueryTask task, DownloadDispatcher dispatcher)
  {
    super(dispatcher);
    this.task = task;
  }

  @Override
  protected Object[] adjust(BaseRequest request, DownloadRequest2 result)
  {
    GetMsisdnRsp response = (GetMsisdnRsp)request.getResponse();
    // The account is stored regardless of result.valid, with both option flags false, unlike the
    // phone keys written elsewhere in this package with true, true.
    SettingsManager.getInstance().putValueWithOptions("key_wap_phonenum", response.getAccount(), false, false);
    return new Object[] { response.getAccount() };
  }
}
